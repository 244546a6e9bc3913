// Stand-in for the ad network SDK's ATNativeAdView: an app's real SDK takes its place.
package com.anythink.nativead.api;

import android.content.Context;
import android.widget.FrameLayout;

/** The frame that a native ad is rendered into. */
public class ATNativeAdView extends FrameLayout {
    public ATNativeAdView(Context context) {
        super(context);
    }

    public void destory() {
        removeAllViews();
    }
}
