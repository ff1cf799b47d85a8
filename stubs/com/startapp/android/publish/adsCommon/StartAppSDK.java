// Stand-in for the StartApp SDK's StartAppSDK: starts nothing, as no ad service is reached.
package com.startapp.android.publish.adsCommon;

import android.content.Context;

public class StartAppSDK {

    /** Set by a test to make every StartApp load fail; nothing in the app sets it. */
    public static boolean failLoads = false;

    public static void init(Context context, int appId, boolean returnAds) {
    }
}
