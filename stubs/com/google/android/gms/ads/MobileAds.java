// Stand-in for the AdMob SDK's MobileAds: starts nothing, as no ad service is reached.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class MobileAds {

    /** Set by a test to make every AdMob load fail; nothing in the app sets it. */
    public static boolean failLoads = false;

    public static void initialize(Context context) {
    }

    /** Tells the listener, on the main looper, that initialisation is complete. */
    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        new Handler(Looper.getMainLooper()).post(
                () -> listener.onInitializationComplete(new InitializationStatus()));
    }
}
