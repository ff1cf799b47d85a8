// Stand-in for the Audience Network SDK's AdError: why a load failed.
package com.facebook.ads;

public class AdError {

    /** Set by a test to make every Audience Network load fail; nothing in the app sets it. */
    public static boolean failLoads = false;
}
