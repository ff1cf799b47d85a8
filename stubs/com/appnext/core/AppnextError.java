// Stand-in for the AppNext SDK's AppnextError: why a load failed.
package com.appnext.core;

public class AppnextError {

    /** Set by a test to make every AppNext load fail; nothing in the app sets it. */
    public static boolean failLoads = false;
}
