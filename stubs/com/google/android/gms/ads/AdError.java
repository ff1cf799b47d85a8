// Stand-in for the AdMob SDK's AdError: why a full-screen ad was not shown.
package com.google.android.gms.ads;

public class AdError {
}
