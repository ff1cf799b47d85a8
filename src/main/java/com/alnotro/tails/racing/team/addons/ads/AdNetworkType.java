/*
 * Lists the ad network kinds, each carrying its own name as a code string.
 */
package com.alnotro.tails.racing.team.addons.ads;

public enum AdNetworkType {
    ADMOB("ADMOB"),
    FACEBOOK("FACEBOOK"),
    STARTAPP("STARTAPP"),
    APPNEXT("APPNEXT"),
    APPLOVIN("APPLOVIN"),
    DUMMY("DUMMY");

    private final String code;

    AdNetworkType(String code) {
        this.code = code;
    }
}
