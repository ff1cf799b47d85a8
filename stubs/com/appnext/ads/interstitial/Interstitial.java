// Stand-in for the AppNext SDK's Interstitial: a show is reported closed right after.
package com.appnext.ads.interstitial;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.appnext.core.AppnextAdCreativeType;
import com.appnext.core.AppnextError;
import com.appnext.core.callbacks.OnAdClicked;
import com.appnext.core.callbacks.OnAdClosed;
import com.appnext.core.callbacks.OnAdError;
import com.appnext.core.callbacks.OnAdLoaded;

public class Interstitial {

    private final int placementId;
    private boolean loaded = false;
    private OnAdLoaded onAdLoaded;
    private OnAdError onAdError;
    private OnAdClosed onAdClosed;

    public Interstitial(Context context, int placementId) {
        this.placementId = placementId;
    }

    /**
     * Reports the load on the main looper, so callbacks set right after this call hear it:
     * loaded, or failed when AppnextError.failLoads is set.
     */
    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (AppnextError.failLoads) {
                onAdError.adError("No Ads");
            } else {
                loaded = true;
                onAdLoaded.adLoaded(String.valueOf(placementId), AppnextAdCreativeType.STATIC);
            }
        });
    }

    public void setOnAdLoadedCallback(OnAdLoaded onAdLoaded) {
        this.onAdLoaded = onAdLoaded;
    }

    public void setOnAdErrorCallback(OnAdError onAdError) {
        this.onAdError = onAdError;
    }

    public void setOnAdClosedCallback(OnAdClosed onAdClosed) {
        this.onAdClosed = onAdClosed;
    }

    /** Nothing is clicked on a placeholder, so the callback is not kept. */
    public void setOnAdClickedCallback(OnAdClicked onAdClicked) {}

    public boolean isAdLoaded() {
        return loaded;
    }

    public void showAd() {
        loaded = false;
        new Handler(Looper.getMainLooper()).post(onAdClosed::onAdClosed);
    }
}
