// Stand-in for the StartApp SDK's Banner: a placeholder banner showing the word "Ad".
package com.startapp.android.publish.ads.banner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

import com.startapp.android.publish.adsCommon.StartAppSDK;

public class Banner extends TextView {

    private BannerListener listener;

    public Banner(Context context) {
        super(context);
        setText("Ad");
    }

    public void setBannerListener(BannerListener listener) {
        this.listener = listener;
    }

    /** Reports the load on the main looper: received, or failed if StartAppSDK.failLoads is set. */
    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (StartAppSDK.failLoads) {
                listener.onFailedToReceiveAd(this);
            } else {
                listener.onReceiveAd(this);
            }
        });
    }
}
