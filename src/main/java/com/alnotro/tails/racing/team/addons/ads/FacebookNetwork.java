/*
 * Adapts the Facebook Audience Network SDK to AdNetwork. loadBanner creates a 50-dp-high AdView
 * and loads it with a listener that sets the inherited loaded flag and relays errors, loads and
 * clicks to bannerListener. loadInterstitial builds a fresh InterstitialAd per call and loads it
 * with an extended listener whose display, dismiss, error, load and click events go to
 * interstitialListener. showInterstitial shows only a non-null, loaded ad, and the shown event
 * then comes from onInterstitialDisplayed.
 */
package com.alnotro.tails.racing.team.addons.ads;

import android.app.Activity;
import android.view.View;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdExtendedListener;
import com.alnotro.tails.racing.team.addons.pojos.Publicidad;

public class FacebookNetwork extends AdNetwork
{
    /**
     * Replaced on each loadBanner; only the latest view is returned by getBannerView.
     */
    private AdView banner;
    /**
     * Null until the first loadInterstitial, which showInterstitial checks for.
     */
    private InterstitialAd interstitial;

    @Override
    public void loadBanner(Activity ac, Publicidad publicidad) {
        // Cleared before the new view loads so getBannerView returns null until onAdLoaded sets
        // it.
        loaded = false;
        banner = new AdView(ac, publicidad.getId(), AdSize.BANNER_HEIGHT_50 );
        banner.loadAd( banner.buildLoadAdConfig()
                .withAdListener(new AdListener() {
                    @Override
                    public void onError(Ad ad, AdError adError) {
                        bannerListener.onBannerFailed( publicidad );
                    }

                    @Override
                    public void onAdLoaded(Ad ad) {
                        loaded = true;
                        bannerListener.onBannerLoaded( publicidad );
                    }

                    @Override
                    public void onAdClicked(Ad ad) {
                        bannerListener.onBannerClicked( publicidad );
                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {

                    }
                })
                .build() );
    }

    @Override
    public void loadInterstitial(Activity ac, Publicidad novel) {
        // Create the interstitial unit with a placement ID.
        this.interstitial = new InterstitialAd(ac, novel.getId() );

        // Set listeners for the Interstitial Ad
        InterstitialAdExtendedListener listener = new InterstitialAdExtendedListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                // Interstitial ad displayed callback
                interstitialListener.onInterstitialShown( novel );
            }
            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Interstitial dismissed callback
                interstitialListener.onInterstitialClosed( novel );
            }
            @Override
            public void onError(Ad ad, AdError adError) {
                // Ad error callback
                interstitialListener.onInterstitialFailed( novel );
            }
            @Override
            public void onAdLoaded(Ad ad) {
                // Interstitial ad is loaded and ready to be displayed
                interstitialListener.onInterstitialLoaded( novel );
            }
            @Override
            public void onAdClicked(Ad ad) {
                // Ad clicked callback
                interstitialListener.onInterstitialClicked( novel );
            }
            @Override
            public void onLoggingImpression(Ad ad) {
                // Ad impression logged callback
            }
            // The activity-destroyed and rewarded-ad callbacks are required by the extended
            // listener interface and are left empty, so none of them reaches interstitialListener.
            @Override
            public void onInterstitialActivityDestroyed() {
            }

            @Override
            public void onRewardedAdServerSucceeded() {

            }

            @Override
            public void onRewardedAdServerFailed() {

            }

            @Override
            public void onRewardedAdCompleted() {

            }
        };

        // The listener is attached through the load config, so each load carries its own listener
        // bound to this call's Publicidad.
        interstitial.loadAd(
                interstitial.buildLoadAdConfig()
                        .withAdListener(listener)
                        .build());
    }

    @Override
    public View getBannerView(Publicidad publicidad) {
        // Handing out the view is what reports onBannerShown here, since the impression callback
        // is empty.
        if( loaded ){
            bannerListener.onBannerShown( publicidad );
            return banner;
        }
        else {
            bannerListener.onBannerNotReady( publicidad );
            return null;
        }
    }

    /**
     * No shown event is sent from here: a successful show is reported by onInterstitialDisplayed,
     * while a missing or unloaded ad gives onInterstitialNotShown.
     */
    @Override
    public void showInterstitial(Publicidad publicidad) {
        // Show the ad when it's ready
        if( interstitial != null && interstitial.isAdLoaded() )
            interstitial.show();
        else
            interstitialListener.onInterstitialNotShown( publicidad );
    }

}
