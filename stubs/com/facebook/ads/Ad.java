// Stand-in for the Audience Network SDK's Ad: a banner or interstitial, and its load config.
package com.facebook.ads;

import android.os.Handler;
import android.os.Looper;

public interface Ad {

    /** The load config with its listener; withAdListener and build are its builder steps. */
    class LoadAdConfig {

        AdListener listener;

        public LoadAdConfig withAdListener(AdListener listener) {
            this.listener = listener;
            return this;
        }

        public LoadAdConfig build() {
            return this;
        }

        /** Reports the load on the main looper: loaded, or failed when AdError.failLoads is set. */
        void load(Ad ad, Runnable onLoaded) {
            new Handler(Looper.getMainLooper()).post(() -> {
                if (AdError.failLoads) {
                    listener.onError(ad, new AdError());
                } else {
                    onLoaded.run();
                    listener.onAdLoaded(ad);
                }
            });
        }
    }
}
