// Stand-in for the ad network SDK's NativeAd: an app's real SDK takes its place.
package com.anythink.nativead.api;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.StubNetwork;

import java.util.List;

/** One filled native ad: rendered through the app's renderer, then prepared for clicks. */
public class NativeAd {
    private final ATAdInfo adInfo;
    private final CustomNativeAd ad;
    private ATNativeEventListener listener;
    private View renderedView;

    NativeAd(String placementId, CustomNativeAd ad) {
        this.adInfo = new ATAdInfo(placementId);
        this.ad = ad;
    }

    public void setNativeEventListener(ATNativeEventListener listener) {
        this.listener = listener;
    }

    public void renderAdView(ATNativeAdView view, ATNativeAdRenderer<CustomNativeAd> renderer) {
        // This stub always passes 0 as the network firm id, unlike the SDK, which passes the id of
        // the ad network that filled the ad.
        renderedView = renderer.createView(view.getContext(), 0);
        renderer.renderAdView(renderedView, ad);
        view.addView(renderedView);
    }

    public void prepare(ATNativeAdView view, List<View> clickViews, FrameLayout.LayoutParams layoutParams) {
        for (View clickView : clickViews) {
            clickView.setOnClickListener(v -> listener.onAdClicked(view, adInfo));
        }
        Log.i(StubNetwork.TAG, "impression " + ad.getTitle());
        listener.onAdImpressed(view, adInfo);
    }

    public void destory() {
        if (renderedView != null && renderedView.getParent() != null) {
            ((ViewGroup) renderedView.getParent()).removeView(renderedView);
        }
    }
}
