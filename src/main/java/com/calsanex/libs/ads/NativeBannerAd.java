/*
 * Creates a native banner view, sizes it from the screen width and orientation, adds it to a
 * caller-supplied LinearLayout and starts loading it. All view work is posted to the activity's UI
 * thread, and the load result goes to the BannerLaodCall along with this object. destroy only
 * takes the view out of the layout.
 */
package com.calsanex.libs.ads;

import android.app.Activity;
import android.content.res.Configuration;
import android.util.DisplayMetrics;
import android.util.Log;
import android.widget.LinearLayout;

import com.anythink.core.api.ATAdInfo;
import com.anythink.nativead.banner.api.ATNativeBannerConfig;
import com.anythink.nativead.banner.api.ATNativeBannerListener;
import com.anythink.nativead.banner.api.ATNativeBannerSize;
import com.anythink.nativead.banner.api.ATNativeBannerView;
import com.calsanex.libs.ads.util.AdErrorToast;

public class NativeBannerAd extends BaseBannerAd {
    private final String TAG = "AD-BANNER";
    private ATNativeBannerView mBannerView;
    private LinearLayout linearLayout;
    /**
     * Lets the anonymous listener pass this banner object to the load callback, since this inside
     * the listener means the listener.
     */
    private  NativeBannerAd instance = this;
    public NativeBannerAd(Activity context, final String placementId, BannerLaodCall laodCall, LinearLayout linear,
                          int gravity) {
        context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mBannerView = new ATNativeBannerView(context);
                ATNativeBannerConfig bannerConfig = new ATNativeBannerConfig();
                bannerConfig.bannerSize = ATNativeBannerSize.BANNER_SIZE_AUTO;
                mBannerView.setBannerConfig(bannerConfig);
                mBannerView.setUnitId(placementId);
                linearLayout = linear;
                DisplayMetrics dm = new DisplayMetrics();
                context.getWindowManager().getDefaultDisplay().getMetrics(dm);

                Configuration configuration = context.getResources().getConfiguration();

                // Portrait width is half the screen width less half of dip2px(50). For example, a
                // width of 1080 with dip2px(50) giving 150 yields 540 - 75 = 465 pixels.
                int bannerWidth = dm.widthPixels / 2 - dip2px(50, context) / 2;

                // In landscape the half is taken from 60 percent of the width instead, so 2400
                // gives 2400 * 6 / 10 / 2 - 75 = 645 with the same 150, all in integer division.
                if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    // 横屏状态：取屏幕宽度的百分之六十作为显示区域，进行居中
                    bannerWidth = dm.widthPixels * 6 / 10 / 2 - dip2px(50, context) / 2;
                }

                // Height is dip2px(50) in both orientations.
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(bannerWidth, dip2px(50, context));
                // The caller's gravity is used as the layout gravity without change.
                layoutParams.gravity = gravity;
                mBannerView.setLayoutParams(layoutParams);

                linearLayout.addView(mBannerView);
                mBannerView.setAdListener(new ATNativeBannerListener() {
                    @Override
                    public void onAdLoaded() {
                        laodCall.loadOk(instance);
                    }
                    @Override
                    public void onAdError(String errorMsg) {
                        AdErrorToast.show(context, errorMsg, "原生横幅");
                        Log.e(TAG, "onBannerFailed: " + errorMsg);
                        laodCall.loadErr(instance);
                    }
                    @Override
                    public void onAdClick(ATAdInfo adInfo) {
                        // A click calls BannerAdBuider.destoryAds().
                        BannerAdBuider.destoryAds();
                    }
                    @Override
                    public void onAdShow(ATAdInfo adInfo) {

                    }

                    @Override
                    public void onAdClose() {

                    }

                    @Override
                    public void onAutoRefresh(ATAdInfo adInfo) {

                    }

                    @Override
                    public void onAutoRefreshFail(String errorMsg) {

                    }
                });
                // Loading starts after the view is in the layout and the listener is set.
                mBannerView.loadAd(null);
            }
        });
    }


    @Override
    public void destroy() {
        // The view is made in the posted runnable, so a destroy that runs before that runnable
        // leaves the layout unchanged.
        if (mBannerView != null) {
            linearLayout.removeView(mBannerView);
        }
    }

}
