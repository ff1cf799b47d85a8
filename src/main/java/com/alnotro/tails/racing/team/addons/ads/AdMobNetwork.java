/*
 * Adapts the Google Mobile Ads SDK to AdNetwork. loadBanner builds an adaptive-width AdView whose
 * AdListener sets the inherited loaded flag and relays events to bannerListener, and getBannerView
 * hands the view out only after that. loadInterstitial starts an asynchronous load whose
 * AdMobLoadCallback fills the interstitial field that showInterstitial checks. The Activity from
 * either load is kept for sizing and showing.
 */
package com.alnotro.tails.racing.team.addons.ads;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.alnotro.tails.racing.team.addons.pojos.Publicidad;

public class AdMobNetwork extends AdNetwork
{
    /**
     * Last Activity given to a load method; getAdSize and showInterstitial need it, so a load must
     * run before either of them.
     */
    private Activity            activity;
    private AdView            banner;
    /**
     * Package-private so AdMobLoadCallback can set it; it stays null until the first successful
     * interstitial load.
     */
    InterstitialAd   interstitial;

    @Override
    public void loadBanner(Activity ac, Publicidad publicidad)  {
        this.activity = ac;
        // Reset before the new load so getBannerView reports not-ready until this banner's
        // onAdLoaded fires.
        loaded = false;
        banner = new AdView(ac);
        banner.setAdUnitId( publicidad.getId() );

        AdRequest adRequest = new AdRequest.Builder().build();
        AdSize adSize = getAdSize();

        banner.setAdSize( adSize );
        banner.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                bannerListener.onBannerClosed( publicidad );
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);
                bannerListener.onBannerFailed( publicidad );
            }

            @Override
            public void onAdImpression() {
                super.onAdImpression();
                bannerListener.onBannerShown( publicidad );
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                loaded = true;
                bannerListener.onBannerLoaded( publicidad );
            }

            // An open and a swipe-gesture click both count as a click for the listener.
            @Override
            public void onAdOpened() {
                super.onAdOpened();
                bannerListener.onBannerClicked( publicidad );
            }

            @Override
            public void onAdSwipeGestureClicked() {
                super.onAdSwipeGestureClicked();
                bannerListener.onBannerClicked(publicidad);
            }

        });

        banner.loadAd( adRequest );
    }

    @Override
    public void loadInterstitial(Activity ac, Publicidad publicidad) {
        this.activity = ac;

        AdRequest adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(ac,
                publicidad.getId(), adRequest, new AdMobLoadCallback( this, publicidad ));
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
        // Null means no load has succeeded yet, so the listener is told the ad was not shown.
        if(interstitial != null) {
            interstitial.show( activity );
            interstitialListener.onInterstitialShown( publicidad );
        }
        else
            interstitialListener.onInterstitialNotShown( publicidad );
    }

    private AdSize getAdSize() {

        Display display = activity.getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        // Converts pixels to density-independent width: for example, 1080 px at density 2.75 gives
        // 392.7, truncated to 392 dp, the full-screen width the adaptive size is computed for.
        int adWidth = (int) (widthPixels / density);

        return AdSize
                .getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity, adWidth);
    }

}
