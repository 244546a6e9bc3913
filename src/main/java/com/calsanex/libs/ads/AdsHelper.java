package com.calsanex.libs.ads;

import android.app.Activity;

import java.util.HashMap;

/**
 * The app's entry to the ads: the placement ids it sets, and the little native ads kept by id.
 */
public class AdsHelper {
    private static HashMap<String, LittleNativeAd> mNativeAds = new HashMap<String, LittleNativeAd>();

    /**
     * Placement ids set by the app.
     */
    public static class data {
        /**
         * The native splash placement, loaded by NativeSplashAdUtil.
         */
        public static String CUSTOM;
    }

    public static LittleNativeAd createNativeAd(Activity context, String onlyId, int x, int y) {
        LittleNativeAd ad = new LittleNativeAd(context, onlyId, x, y);
        mNativeAds.put(onlyId, ad);
        return ad;
    }

    /**
     * Destroys the ad kept under onlyId and forgets it. An unknown id does nothing.
     */
    public static void destoryNativeAd(String onlyId) {
        LittleNativeAd ad = mNativeAds.remove(onlyId);
        if (ad != null) {
            ad.destroy();
        }
    }
}
