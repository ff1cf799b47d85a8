// Stand-in for the AppNext SDK's BannerAdRequest: a request with no options.
package com.appnext.banners;

public class BannerAdRequest {
}
