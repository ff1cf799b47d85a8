/*
 * Turns the outcome of an AdMob interstitial load into listener events for one Publicidad. On
 * success it hands the ad to the network and wires up the ad's later show and dismiss events.
 */
package com.alnotro.tails.racing.team.addons.ads;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.alnotro.tails.racing.team.addons.pojos.Publicidad;

class AdMobLoadCallback extends InterstitialAdLoadCallback {

    final AdMobNetwork network;
    final Publicidad publicidad;

    AdMobLoadCallback(AdMobNetwork network, Publicidad p) {
        this.network = network;
        this.publicidad = p;
    }

    @Override
    public void onAdFailedToLoad(LoadAdError adError) {
        network.interstitialListener.onInterstitialFailed( publicidad );
    }

    @Override
    public void onAdLoaded(InterstitialAd interstitialAd) {
        // Stored before the listener is notified, so a listener that calls showInterstitial from
        // onInterstitialLoaded finds a non-null ad.
        network.interstitial = interstitialAd;

        network.interstitialListener.onInterstitialLoaded(publicidad);

        network.interstitial.setFullScreenContentCallback(new AdMobFullScreenCallback(this));
    }

}
