// Stand-in for the Audience Network SDK's AdSize: the placeholder banner wraps its text.
package com.facebook.ads;

public enum AdSize {
    BANNER_HEIGHT_50
}
