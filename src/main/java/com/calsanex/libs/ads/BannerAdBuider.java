package com.calsanex.libs.ads;

import android.app.Activity;
import android.widget.LinearLayout;

import java.util.ArrayList;

/**
 * Shows native banners in the app's LinearLayout and keeps each one that loaded, so that
 * destoryAds can take them all down.
 */
public class BannerAdBuider {
    private static ArrayList<BaseBannerAd> mBannerAds = new ArrayList<BaseBannerAd>();

    public static void showBanner(Activity context, String placementId, LinearLayout linear, int gravity) {
        new NativeBannerAd(context, placementId, new BannerLaodCall() {
            @Override
            public void loadOk(BaseBannerAd ad) {
                mBannerAds.add(ad);
            }

            @Override
            public void loadErr(BaseBannerAd ad) {
                ad.destroy();
            }
        }, linear, gravity);
    }

    public static void destoryAds() {
        for (BaseBannerAd ad : mBannerAds) {
            ad.destroy();
        }
        mBannerAds.clear();
    }
}
