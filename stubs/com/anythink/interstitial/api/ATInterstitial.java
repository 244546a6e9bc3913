// Stand-in for the ad network SDK's ATInterstitial: an app's real SDK takes its place.
package com.anythink.interstitial.api;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.StubNetwork;

/** One interstitial placement: ready from a fill until it is shown. */
public class ATInterstitial {
    private final String placementId;
    private ATInterstitialListener listener;
    private boolean ready = false;

    public ATInterstitial(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(ATInterstitialListener listener) {
        this.listener = listener;
    }

    public void load() {
        StubNetwork.request(placementId, error -> listener.onInterstitialAdLoadFail(error), () -> {
            ready = true;
            listener.onInterstitialAdLoaded();
        });
    }

    public boolean isAdReady() {
        return ready;
    }

    public void show(Activity activity) {
        if (ready) {
            ready = false;
            Log.i(StubNetwork.TAG, "show interstitial " + StubNetwork.title(placementId));
            listener.onInterstitialAdShow(new ATAdInfo(placementId));
        }
    }
}
