// Stand-in for the AdMob SDK's AdListener: banner events, each doing nothing unless overridden.
package com.google.android.gms.ads;

public abstract class AdListener {

    /** Closed. */
    public void g() {}

    /** Shown. */
    public void k() {}

    /** Loaded. */
    public void p() {}

    /** Clicked. */
    public void s() {}

    /** Clicked. */
    public void z() {}

    public void onAdFailedToLoad(LoadAdError error) {}
}
