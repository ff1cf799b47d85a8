// Stand-in for the AdMob SDK's InitializationStatus: what a completed initialisation hands over.
package com.google.android.gms.ads.initialization;

public class InitializationStatus {
}
