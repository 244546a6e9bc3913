// Stand-in for the ad network SDK's native renderer type: an app's real SDK takes its place.
package com.anythink.nativead.api;

import android.content.Context;
import android.view.View;

/** Makes the view of a native ad and fills it with the ad's texts. */
public interface ATNativeAdRenderer<T extends CustomNativeAd> {
    View createView(Context context, int networkFirmId);

    void renderAdView(View view, T ad);
}
