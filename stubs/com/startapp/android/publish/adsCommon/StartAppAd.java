// Stand-in for the StartApp SDK's StartAppAd: an interstitial whose show is reported displayed,
// then hidden.
package com.startapp.android.publish.adsCommon;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.startapp.android.publish.adsCommon.adListeners.AdDisplayListener;
import com.startapp.android.publish.adsCommon.adListeners.AdEventListener;

public class StartAppAd extends Ad {

    private boolean ready = false;

    public StartAppAd(Context context) {
    }

    /** There is no splash ad to disable. */
    public static void disableSplash() {
    }

    /** Reports the load on the main looper: received, or failed if StartAppSDK.failLoads is set. */
    public void loadAd(AdEventListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (StartAppSDK.failLoads) {
                listener.onFailedToReceiveAd(this);
            } else {
                ready = true;
                listener.onReceiveAd(this);
            }
        });
    }

    public boolean isReady() {
        return ready;
    }

    public void showAd(AdDisplayListener listener) {
        ready = false;
        listener.adDisplayed(this);
        new Handler(Looper.getMainLooper()).post(() -> listener.adHidden(this));
    }
}
