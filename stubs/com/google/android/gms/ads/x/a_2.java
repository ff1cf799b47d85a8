// Stand-in for the AdMob SDK's app-open ad: loads at once, and a show is reported shown, then
// dismissed.
package com.google.android.gms.ads.x;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;

public class a_2 {

    private FullScreenContentCallback callback;

    /** Load callback: b(ad) loaded, a(error) failed. */
    public abstract static class a_3 {
        public void b(a_2 ad) {}

        public void a(LoadAdError error) {}
    }

    /**
     * Loads an ad for the unit and orientation, reported on the main looper: loaded, or failed
     * when MobileAds.failLoads is set.
     */
    public static void a(Context context, String adUnitId, AdRequest request, int orientation,
            a_3 loadCallback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (MobileAds.failLoads) {
                loadCallback.a(new LoadAdError());
            } else {
                loadCallback.b(new a_2());
            }
        });
    }

    /** Sets the full-screen callback. */
    public void b(FullScreenContentCallback callback) {
        this.callback = callback;
    }

    /** Shows the ad over the activity. */
    public void c(Activity activity) {
        callback.d();
        new Handler(Looper.getMainLooper()).post(callback::a);
    }
}
