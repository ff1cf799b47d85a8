// Stand-in for the AdMob SDK's LoadAdError: why a load failed.
package com.google.android.gms.ads;

public class LoadAdError {
}
