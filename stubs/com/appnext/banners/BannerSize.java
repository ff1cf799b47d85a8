// Stand-in for the AppNext SDK's BannerSize: the placeholder banner wraps its text.
package com.appnext.banners;

public enum BannerSize {
    BANNER
}
