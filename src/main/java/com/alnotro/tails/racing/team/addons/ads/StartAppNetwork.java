/*
 * Adapts the StartApp SDK to AdNetwork. Each load method initialises the SDK with the Publicidad's
 * id and turns off its splash before creating an ad, passing true from loadBanner and false from
 * loadInterstitial as the third init argument. The banner listener sets the inherited loaded flag
 * that getBannerView checks. Interstitial events come from two places: the load listener reports
 * loaded or failed, and the display listener passed at show time reports shown, clicked, closed or
 * not displayed.
 */
package com.alnotro.tails.racing.team.addons.ads;

import android.app.Activity;
import android.view.View;

import com.alnotro.tails.racing.team.addons.pojos.Publicidad;
import com.startapp.android.publish.ads.banner.Banner;
import com.startapp.android.publish.ads.banner.BannerListener;
import com.startapp.android.publish.adsCommon.Ad;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;
import com.startapp.android.publish.adsCommon.adListeners.AdDisplayListener;
import com.startapp.android.publish.adsCommon.adListeners.AdEventListener;

public class StartAppNetwork extends AdNetwork
{
    private Banner           banner;
    /**
     * Set by loadInterstitial; showInterstitial calls isReady on it directly, so a load must come
     * first.
     */
    private StartAppAd       interstitial;

    @Override
    public void loadBanner(final Activity ac, Publicidad publicidad) {

        // Runs on every banner load, not once per app, so the SDK is initialised again with this
        // Publicidad's id each time.
        StartAppSDK.init(ac, publicidad.getId(), true);

        StartAppAd.disableSplash();

        // Cleared before the new banner so getBannerView returns null until onReceiveAd fires.
        loaded = false;
        banner = new Banner( ac );
        banner.setBannerListener(new BannerListener() {
            @Override
            public void onClick(View view) {
                bannerListener.onBannerClicked( publicidad );
            }

            @Override
            public void onFailedToReceiveAd(View view) {
                bannerListener.onBannerFailed( publicidad );
            }

            @Override
            public void onReceiveAd(View view) {
                loaded = true;
                bannerListener.onBannerLoaded( publicidad );
            }
        }); // Call to load an ad

        banner.loadAd();
    }

    @Override
    public void loadInterstitial(Activity ac, Publicidad publicidad) {
        StartAppSDK.init(ac, publicidad.getId() ,false);

        StartAppAd.disableSplash();

        interstitial = new StartAppAd(ac);

        // Only load success or failure is reported here; show-time events need the listener given
        // to showAd.
        interstitial.loadAd(new AdEventListener() {
            @Override
            public void onReceiveAd(Ad ad) {
                interstitialListener.onInterstitialLoaded( publicidad );
            }

            @Override
            public void onFailedToReceiveAd(Ad ad) {
                interstitialListener.onInterstitialFailed( publicidad );
            }
        });
    }

    @Override
    public View getBannerView(Publicidad publicidad) {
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
        if( interstitial.isReady() ) {
            interstitial.showAd(new AdDisplayListener() {
                // Sent when ad is hidden
                @Override
                public void adHidden(Ad ad) {
                    interstitialListener.onInterstitialClosed( publicidad );
                }

                // Sent when ad has been clicked
                @Override
                public void adClicked(Ad ad) {
                    interstitialListener.onInterstitialClicked( publicidad );
                }

                // Sent when ad is not displayed
                @Override
                public void adNotDisplayed(Ad ad) {
                    // An ad that passed isReady but is not displayed is reported as failed, unlike
                    // the not-ready case, which reports not shown.
                    interstitialListener.onInterstitialFailed( publicidad );
                }

                // Sent when ad is displayed
                @Override
                public void adDisplayed(Ad ad) {
                    interstitialListener.onInterstitialShown( publicidad );
                }
            });

        }
        else
            interstitialListener.onInterstitialNotShown( publicidad );
    }

}
