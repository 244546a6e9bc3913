package com.calsanex.libs.ads;

import android.content.Context;

/**
 * A banner that BannerAdBuider keeps until it destroys it.
 */
public abstract class BaseBannerAd {

    public abstract void destroy();

    /**
     * Rounds to the nearest pixel, as NativeSplashAdUtil.dip2px does.
     */
    public int dip2px(float dpValue, Context context) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
