// Stand-in for the Audience Network SDK's InterstitialAd: a show is reported displayed, then
// dismissed.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd implements Ad {

    private InterstitialAdExtendedListener listener;
    private boolean loaded = false;

    public InterstitialAd(Context context, int placementId) {
    }

    public LoadAdConfig buildLoadAdConfig() {
        return new LoadAdConfig();
    }

    public void loadAd(LoadAdConfig config) {
        listener = (InterstitialAdExtendedListener) config.listener;
        config.load(this, () -> loaded = true);
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    /**
     * No ad screen opens here; the dismissal comes on the next main-looper turn, not when a user
     * closes the ad.
     */
    public void show() {
        loaded = false;
        listener.onInterstitialDisplayed(this);
        new Handler(Looper.getMainLooper()).post(() -> listener.onInterstitialDismissed(this));
    }
}
