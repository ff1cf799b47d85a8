/*
 * Adapts the AppNext SDK to AdNetwork. loadBanner creates a standard-size BannerView whose
 * listener sets the inherited loaded flag and relays impression, click, load and error events to
 * bannerListener, and getBannerView returns the view only once loaded. loadInterstitial builds,
 * loads and wires up a fresh Interstitial. showInterstitial asks that object whether it is loaded
 * before showing it.
 */
package com.alnotro.tails.racing.team.addons.ads;

import android.app.Activity;
import android.view.View;

import com.appnext.ads.interstitial.Interstitial;
import com.appnext.banners.BannerAdRequest;
import com.appnext.banners.BannerListener;
import com.appnext.banners.BannerSize;
import com.appnext.banners.BannerView;
import com.appnext.core.AppnextAdCreativeType;
import com.appnext.core.AppnextError;
import com.appnext.core.callbacks.OnAdClicked;
import com.appnext.core.callbacks.OnAdClosed;
import com.appnext.core.callbacks.OnAdError;
import com.appnext.core.callbacks.OnAdLoaded;
import com.alnotro.tails.racing.team.addons.pojos.Publicidad;

public class AppNextNetwork extends AdNetwork
{
    /**
     * Replaced on every loadBanner; getBannerView returns whichever view was created last.
     */
    private BannerView banner;
    /**
     * showInterstitial dereferences this, so loadInterstitial must run before it.
     */
    private Interstitial interstitial;

    @Override
    public void loadBanner(Activity ac, Publicidad publicidad)  {
        // Cleared first so getBannerView reports not-ready until this new view's onAdLoaded runs.
        loaded = false;
        this.banner = new BannerView( ac );
        this.banner.setPlacementId( publicidad.getId() );
        this.banner.setBannerSize( BannerSize.BANNER );

        this.banner.setBannerListener(new BannerListener(){

            @Override
            public void adImpression() {
                super.adImpression();
                bannerListener.onBannerShown( publicidad );
            }

            @Override
            public void onAdClicked() {
                super.onAdClicked();
                bannerListener.onBannerClicked( publicidad );
            }

            @Override
            public void onAdLoaded(java.lang.String s, AppnextAdCreativeType appnextAdCreativeType) {
                super.onAdLoaded(s, appnextAdCreativeType);
                loaded = true;
                bannerListener.onBannerLoaded( publicidad );
            }

            @Override
            public void onError(AppnextError error) {
                super.onError(error);
                bannerListener.onBannerFailed( publicidad );
            }

        });

        this.banner.loadAd( new BannerAdRequest() );
    }

    @Override
    public void loadInterstitial(Activity ac, Publicidad p) {
        // Each call builds a fresh Interstitial bound to the Publicidad's id, replacing the
        // previous one.
        this.interstitial = new Interstitial(ac, p.getId() );
        this.interstitial.loadAd();

        this.interstitial.setOnAdErrorCallback(new OnAdError() {
            @Override
            public void adError(String s) {
                // The error string is not passed on; the listener only learns which Publicidad
                // failed.
                interstitialListener.onInterstitialFailed( p );
            }
        });

        this.interstitial.setOnAdClosedCallback(new OnAdClosed() {
            @Override
            public void onAdClosed() {
                interstitialListener.onInterstitialClosed( p );
            }
        });

        this.interstitial.setOnAdClickedCallback(new OnAdClicked() {
            @Override
            public void adClicked() {
                interstitialListener.onInterstitialClicked( p );
            }
        });

        this.interstitial.setOnAdLoadedCallback(new OnAdLoaded() {
            @Override
            public void adLoaded(String s, AppnextAdCreativeType appnextAdCreativeType) {
                interstitialListener.onInterstitialLoaded( p );
            }
        });
    }

    @Override
    public View getBannerView(Publicidad publicidad) {
        // Handing out a loaded view is itself reported as shown, separately from the SDK's
        // adImpression event.
        if( loaded ) {
            bannerListener.onBannerShown( publicidad );
            return banner;
        }
        else {
            bannerListener.onBannerNotReady( publicidad );
            return null;
        }
    }

    @Override
    public void showInterstitial(Publicidad publicidad) {
        // Asks the SDK rather than a local flag, so readiness follows the Interstitial's own
        // loaded state.
        if( interstitial.isAdLoaded() ) {
            interstitial.showAd();
            // Shown is reported right after showAd returns, because no display callback is
            // registered for this network.
            interstitialListener.onInterstitialShown( publicidad );
        } else
            interstitialListener.onInterstitialNotShown( publicidad );
    }

}
