/*
 * Relays the dismissed, failed-to-show and shown events of one loaded AdMob interstitial to the
 * network's interstitialListener. Each event is tagged with the Publicidad held by the
 * AdMobLoadCallback that created this callback.
 */
package com.alnotro.tails.racing.team.addons.ads;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

class AdMobFullScreenCallback extends FullScreenContentCallback {

    final AdMobLoadCallback loadCallback;

    AdMobFullScreenCallback(AdMobLoadCallback loadCallback) {
        this.loadCallback = loadCallback;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        // The listener is read from the network when each event fires, not captured when the ad
        // loaded.
        loadCallback.network.interstitialListener.onInterstitialClosed(loadCallback.publicidad);
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        loadCallback.network.interstitialListener.onInterstitialNotShown(loadCallback.publicidad);
    }

    @Override
    public void onAdShowedFullScreenContent() {
        loadCallback.network.interstitialListener.onInterstitialShown(loadCallback.publicidad);
    }

}
