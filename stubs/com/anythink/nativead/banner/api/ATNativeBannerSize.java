// Stand-in for the ad network SDK's native banner sizes: an app's real SDK takes its place.
package com.anythink.nativead.banner.api;

public enum ATNativeBannerSize {
    BANNER_SIZE_AUTO
}
