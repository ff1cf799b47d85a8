// Stand-in for the AdMob SDK's AdListener: banner events, each doing nothing unless overridden.
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdClosed() {}

    public void onAdImpression() {}

    public void onAdLoaded() {}

    public void onAdOpened() {}

    public void onAdSwipeGestureClicked() {}

    public void onAdFailedToLoad(LoadAdError error) {}
}
