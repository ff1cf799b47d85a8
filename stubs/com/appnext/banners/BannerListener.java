// Stand-in for the AppNext SDK's BannerListener: banner events, each doing nothing unless
// overridden.
package com.appnext.banners;

import com.appnext.core.AppnextAdCreativeType;
import com.appnext.core.AppnextError;

public class BannerListener {

    public void onAdLoaded(String bannerId, AppnextAdCreativeType creativeType) {}

    public void onError(AppnextError error) {}

    public void adImpression() {}

    public void onAdClicked() {}
}
