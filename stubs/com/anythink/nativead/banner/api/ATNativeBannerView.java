// Stand-in for the ad network SDK's ATNativeBannerView: an app's real SDK takes its place.
package com.anythink.nativead.banner.api;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.StubNetwork;

import java.util.Map;

/** A banner frame: a fill adds the ad's title, and a click on it is reported. */
public class ATNativeBannerView extends FrameLayout {
    private String unitId;
    private ATNativeBannerListener listener;

    public ATNativeBannerView(Context context) {
        super(context);
    }

    public void setBannerConfig(ATNativeBannerConfig config) {
    }

    public void setUnitId(String unitId) {
        this.unitId = unitId;
    }

    public void setAdListener(ATNativeBannerListener listener) {
        this.listener = listener;
    }

    public void loadAd(Map<String, String> extra) {
        StubNetwork.request(unitId, error -> listener.onAdError(error.toString()), () -> {
            TextView title = new TextView(getContext());
            title.setText(StubNetwork.title(unitId));
            title.setOnClickListener(v -> listener.onAdClick(new ATAdInfo(unitId)));
            addView(title);
            listener.onAdLoaded();
        });
    }
}
