/*
 * Abstract base for ad-network adapters: load a banner or interstitial for a Publicidad, then get
 * the banner view or show the interstitial, with outcomes reported through the listener fields.
 */
package com.alnotro.tails.racing.team.addons.ads;

import android.app.Activity;
import android.view.View;

import com.alnotro.tails.racing.team.addons.listeners.AdEventListener2;
import com.alnotro.tails.racing.team.addons.pojos.Publicidad;

public abstract class AdNetwork {

    public abstract void loadBanner(Activity ac, Publicidad publicidad);
    public abstract void loadInterstitial(Activity ac, Publicidad publicidad);
    public abstract View getBannerView(Publicidad publicidad);
    public abstract void showInterstitial(Publicidad publicidad);

    /**
     * Adapters call these from SDK callbacks without null checks, so assign them before loading.
     */
    public AdEventListener2 interstitialListener = null;
    public AdEventListener2 bannerListener      = null;

    // Set once the banner has finished loading
    protected boolean loaded = false;

}
