/*
 * Application entry point: keeps a static handle to itself, starts the Mobile Ads SDK, then
 * creates the app open ad manager that watches activity and process lifecycle.
 */
package com.alnotro.tails.racing.team.addons;

import androidx.multidex.MultiDexApplication;

import com.google.android.gms.ads.MobileAds;

public class BaseApp extends MultiDexApplication {

    public static BaseApp instance;
    private static AppOpenManager appOpenManager;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        MobileAds.initialize(this);
        appOpenManager = new AppOpenManager(this);
       
    }

}
