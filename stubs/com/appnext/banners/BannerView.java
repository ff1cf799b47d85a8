// Stand-in for the AppNext SDK's BannerView: a placeholder banner showing the word "Ad".
package com.appnext.banners;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

import com.appnext.core.AppnextAdCreativeType;
import com.appnext.core.AppnextError;

public class BannerView extends TextView {

    private int placementId;
    private BannerListener listener;

    public BannerView(Context context) {
        super(context);
        setText("Ad");
    }

    public void setPlacementId(int placementId) {
        this.placementId = placementId;
    }

    public void setBannerSize(BannerSize bannerSize) {}

    public void setBannerListener(BannerListener listener) {
        this.listener = listener;
    }

    /** Reports the load on the main looper: loaded, or failed if AppnextError.failLoads is set. */
    public void loadAd(BannerAdRequest request) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (AppnextError.failLoads) {
                listener.onError(new AppnextError());
            } else {
                listener.onAdLoaded(String.valueOf(placementId), AppnextAdCreativeType.STATIC);
            }
        });
    }
}
