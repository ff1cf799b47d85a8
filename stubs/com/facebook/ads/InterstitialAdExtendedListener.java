// Stand-in for the Audience Network SDK's InterstitialAdExtendedListener.
package com.facebook.ads;

public interface InterstitialAdExtendedListener extends AdListener {
    void onInterstitialDisplayed(Ad ad);

    void onInterstitialDismissed(Ad ad);

    void onInterstitialActivityDestroyed();

    void onRewardedAdServerSucceeded();

    void onRewardedAdServerFailed();

    void onRewardedAdCompleted();
}
