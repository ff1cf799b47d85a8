// Stand-in for the AppNext SDK's AppnextAdCreativeType: the placeholder ads are static.
package com.appnext.core;

public enum AppnextAdCreativeType {
    STATIC
}
