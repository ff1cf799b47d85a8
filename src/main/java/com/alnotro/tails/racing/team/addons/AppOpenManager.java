package com.alnotro.tails.racing.team.addons;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

import java.util.Date;

/** Prefetches App Open Ads. */
public class AppOpenManager implements LifecycleObserver, Application.ActivityLifecycleCallbacks {

     /**
     * Keep track of the time an app open ad is loaded to ensure you don't show an expired ad.
     */
    private long loadTime = 0;
    /**
     * Static, so the showing state is shared by every instance in the process.
     */
    private static boolean isShowingAd = false;
    private Activity currentActivity;
    private final BaseApp myApplication;
    private AppOpenAd appOpenAd = null;
  private AppOpenAd.AppOpenAdLoadCallback loadCallback;
    /** Constructor. */
    public AppOpenManager(BaseApp myApplication) {
        this.myApplication = myApplication;
        this.myApplication.registerActivityLifecycleCallbacks(this);
        // Registers this observer; ON_START reaches onStart below.
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
    }

    /** Request an ad. */
    public void loadAd() {
        // Do not load ad if there is an unused ad that is still fresh.
        if (isAdAvailable()) {
            return;
        }

        // A failed load leaves appOpenAd as it was, so the next loadAd call simply tries again.
        loadCallback =
                new AppOpenAd.AppOpenAdLoadCallback() {
                    /**
                     * Called when an app open ad has loaded.
                     *
                     * @param ad the loaded app open ad.
                     */
                    @Override
                    public void onAdLoaded(AppOpenAd ad) {
                        appOpenAd = ad;
                        loadTime = (new Date()).getTime();
                        

                    }

                    /**
                     * Called when an app open ad has failed to load.
                     *
                     * @param loadAdError the error.
                     */
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {

                    }
                };
        AdRequest request = createAdRequest();
        AppOpenAd.load(
                myApplication, myApplication.getString(R.string.admob_open_ad), request, AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, this.loadCallback);
    }
    
     /**
     * Creates and returns ad request.
     */
    private AdRequest createAdRequest() {
        return new AdRequest.Builder().build();
    }
    
     /**
     * Check if ad was loaded less than n hours ago.
     */
    private boolean isLoadFresh(long numHours) {
        // Long arithmetic avoids int overflow. For 4 hours the limit is 4 * 3600 * 1000 =
        // 14,400,000 ms since loadTime.
        return (new Date()).getTime() - this.loadTime < numHours * 3600L * 1000L;
    }

    /** Check if ad exists and can be shown. */
    public boolean isAdAvailable() {
        // The null check must come first, because loadTime stays 0 until the first successful
        // load.
        return appOpenAd != null && isLoadFresh(4L);
    }

    /** Shows the ad if one isn't already showing. */
    public void showAdIfAvailable() {
        // Only show ad if there is not already an app open ad currently showing
        // and an ad is available.
        if (!isShowingAd && isAdAvailable()) {
            Log.d( "AppOpenManager","Will show ad.");
            // On dismissal the ad and the showing flag are cleared and the next ad is requested;
            // once shown, the ad is marked as showing.
            FullScreenContentCallback fullScreenContentCallback =
                    new FullScreenContentCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            // Called when fullscreen content is dismissed.
                            // Set the reference to null so isAdAvailable() returns false.
                            appOpenAd = null;
                            isShowingAd = false;
                            loadAd();
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(AdError adError) {

                        }

                        @Override
                        public void onAdShowedFullScreenContent() {
                            // Called when fullscreen content is shown.
                            isShowingAd = true;
                        }
                    };
            appOpenAd.setFullScreenContentCallback(fullScreenContentCallback);
            // The ad is shown over whichever activity was most recently started or resumed.
            appOpenAd.show(this.currentActivity);
        } else {
            Log.d("AppOpenManager","Can not show ad.");
            // A new request is made here so that a later start can show an ad. loadAd returns
            // early while a fresh ad is still held.
            loadAd();
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {}

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Cleared so that no reference to a destroyed activity is kept.
        currentActivity= null;
    }

    @Override
    public void onActivityPaused(Activity activity) {}

    @Override
    public void onActivityResumed(Activity activity) {
        this.currentActivity = activity;
    }
    
    @Override
    public void onActivityStarted(Activity activity) {
        currentActivity = activity;
    }
    
    @Override
    public void onActivityStopped(Activity activity) {}

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {}

    /** LifecycleObserver methods */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {
        // Runs on every ON_START, so each start either shows an ad or requests one.
        showAdIfAvailable();
        Log.d("AppOpenManager", "onStart");
    }


}
