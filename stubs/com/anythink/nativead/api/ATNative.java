// Stand-in for the ad network SDK's ATNative: an app's real SDK takes its place.
package com.anythink.nativead.api;

import android.content.Context;

import com.anythink.core.api.StubNetwork;

import java.util.HashMap;
import java.util.Map;

/** Loads native ads of one placement; the last ad filled for a placement is kept for it. */
public class ATNative {
    private static final Map<String, NativeAd> filled = new HashMap<>();
    private final String placementId;
    private final ATNativeNetworkListener listener;

    public ATNative(Context context, String placementId, ATNativeNetworkListener listener) {
        this.placementId = placementId;
        this.listener = listener;
    }

    public void setLocalExtra(Map<String, Object> localExtra) {
    }

    public void makeAdRequest() {
        StubNetwork.request(placementId, listener::onNativeAdLoadFail, () -> {
            filled.put(placementId, new NativeAd(placementId, new CustomNativeAd(StubNetwork.title(placementId),
                    "Description of " + placementId, "Open")));
            listener.onNativeAdLoaded();
        });
    }

    public NativeAd getNativeAd() {
        return filled.get(placementId);
    }
}
