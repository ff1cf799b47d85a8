// Stand-in for the AdMob SDK's AdView: a placeholder banner showing the word "Ad".
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

public class AdView extends TextView {

    private AdListener listener;

    public AdView(Context context) {
        super(context);
        setText("Ad");
    }

    /** No ad service is asked, so the unit id is not used. */
    public void setAdUnitId(int adUnitId) {}

    public void setAdSize(AdSize adSize) {}

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    /** Reports the load on the main looper: loaded, or failed when MobileAds.failLoads is set. */
    public void loadAd(AdRequest request) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (MobileAds.failLoads) {
                listener.onAdFailedToLoad(new LoadAdError());
            } else {
                listener.onAdLoaded();
            }
        });
    }
}
