// Stand-in for the AdMob SDK's FullScreenContentCallback: events of a shown full-screen ad.
package com.google.android.gms.ads;

public class FullScreenContentCallback {

    /** Dismissed. */
    public void a() {}

    /** Shown. */
    public void d() {}

    public void onAdFailedToShowFullScreenContent(AdError error) {}
}
