/*
 * Default methods turn each network event into tier-level callbacks, so an implementer overrides
 * only what it cares about and the rest stay no-ops. A banner event calls one primary-tier method.
 * An interstitial event calls the secondary-tier method and then the matching general onAd method.
 * Overriding a banner or interstitial method without calling the interface default cuts off the
 * callbacks it would have reached.
 */
package com.alnotro.tails.racing.team.addons.listeners;

import com.alnotro.tails.racing.team.addons.pojos.Publicidad;

/**
 * Events of the ad networks. The networks report banner and interstitial events; banner events
 * reach the primary tier, interstitial events the secondary tier and the splash's ad events. A
 * method that an implementer doesn't override does nothing.
 */
public interface AdEventListener2 {

    default void onBannerLoaded(Publicidad ad) {
        onPrimaryAdLoaded(ad);
    }

    default void onBannerFailed(Publicidad ad) {
        onPrimaryAdFailed(ad);
    }

    default void onBannerShown(Publicidad ad) {
        onPrimaryAdShowed(ad);
    }

    default void onBannerClosed(Publicidad ad) {
        onPrimaryAdClosed(ad);
    }

    default void onBannerClicked(Publicidad ad) {
        // A banner click is reported as the primary tier's opened event, since there is no primary
        // clicked callback.
        onPrimaryAdOpened(ad);
    }

    /**
     * Has no tier counterpart, so by default nothing hears of it.
     */
    default void onBannerNotReady(Publicidad ad) {
    }

    default void onInterstitialLoaded(Publicidad ad) {
        // For implementers that override both, the secondary callback runs before the general one.
        onSecondaryAdLoaded(ad);
        onAdLoaded(ad);
    }

    default void onInterstitialFailed(Publicidad ad) {
        onSecondaryAdFailed(ad);
        onAdFailed(ad);
    }

    default void onInterstitialShown(Publicidad ad) {
        onSecondaryAdShowed(ad);
        onAdShowed(ad);
    }

    default void onInterstitialClosed(Publicidad ad) {
        onSecondaryAdClosed(ad);
        onAdClosed(ad);
    }

    default void onInterstitialClicked(Publicidad ad) {
        onSecondaryAdOpened(ad);
        onAdOpened(ad);
    }

    default void onInterstitialNotShown(Publicidad ad) {
    }

    /**
     * No default in this interface calls the Init callbacks, or any general callback other than
     * loaded, failed, showed, closed and opened; those are reached only by a direct call.
     */
    default void onPrimaryAdInit(Publicidad ad) {}
    default void onPrimaryAdLoaded(Publicidad ad) {}
    default void onPrimaryAdFailed(Publicidad ad) {}
    default void onPrimaryAdShowed(Publicidad ad) {}
    default void onPrimaryAdClosed(Publicidad ad) {}
    default void onPrimaryAdOpened(Publicidad ad) {}

    default void onSecondaryAdInit(Publicidad ad) {}
    default void onSecondaryAdLoaded(Publicidad ad) {}
    default void onSecondaryAdFailed(Publicidad ad) {}
    default void onSecondaryAdShowed(Publicidad ad) {}
    default void onSecondaryAdClosed(Publicidad ad) {}
    default void onSecondaryAdOpened(Publicidad ad) {}

    default void onAdInitialized(Publicidad ad) {}
    default void onAdLoaded(Publicidad ad) {}
    default void onAdFailed(Publicidad ad) {}
    default void onAdShowed(Publicidad ad) {}
    default void onAdClosed(Publicidad ad) {}
    default void onAdOpened(Publicidad ad) {}
    default void onAdClicked(Publicidad ad) {}
    default void onAdCompleted(Publicidad ad) {}
    default void onAdRewarded(Publicidad ad) {}
    default void onAdExpired(Publicidad ad) {}
    default void onAdPaused(Publicidad ad) {}
    default void onAdResumed(Publicidad ad) {}
    default void onAdsExhausted() {}
}
