// Stand-in for the AdMob SDK's FullScreenContentCallback: events of a shown full-screen ad.
package com.google.android.gms.ads;

public class FullScreenContentCallback {

    public void onAdDismissedFullScreenContent() {}

    public void onAdShowedFullScreenContent() {}

    public void onAdFailedToShowFullScreenContent(AdError error) {}
}
