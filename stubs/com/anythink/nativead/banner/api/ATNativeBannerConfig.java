// Stand-in for the ad network SDK's native banner config: an app's real SDK takes its place.
package com.anythink.nativead.banner.api;

public class ATNativeBannerConfig {
    public ATNativeBannerSize bannerSize;
}
