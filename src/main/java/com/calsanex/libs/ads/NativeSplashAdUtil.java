/*
 * Keeps one shared native ad that is loaded in advance and shown centered over an activity's
 * content in a full-screen overlay. setContext must come first, since loading and pixel conversion
 * read that context, and loadAd must have run before showAd reads the SDK object. If nothing is
 * ready, showAd reports an error to its callback, marks a pending show and starts a new load. That
 * load's success shows the ad in the last activity passed in. Closing the ad removes its overlay
 * and clears the ready flag, so the next showAd loads again.
 */
package com.calsanex.libs.ads;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.nativead.api.ATNative;
import com.anythink.nativead.api.ATNativeAdView;
import com.anythink.nativead.api.ATNativeEventListener;
import com.anythink.nativead.api.ATNativeNetworkListener;
import com.anythink.nativead.api.NativeAd;
import com.calsanex.libs.ads.util.AdErrorToast;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class NativeSplashAdUtil {
    private static NativeSplashAdUtil instance;
    static private String TAG = "AD-NativeSplashAdUtil";
    /**
     * True only between a successful load and the next close or failed showAd; showAd shows an ad
     * only while this is set.
     */
    private Boolean loadComplate = false;
    private WeakReference<Context> mWeakReference;
    private WeakReference<Activity> activityWeakReference;
    protected ATNative atNative = null;
    /**
     * Set when showAd finds nothing ready. The next successful load then shows the ad in the last
     * activity passed to showAd, with no callback, if that activity is still there.
     */
    private boolean isNeedShow = false;

    /**
     * Lazily creates the single shared instance; synchronized so two threads cannot each create
     * one.
     */
    public static synchronized NativeSplashAdUtil getInstance() {
        if (instance == null) instance = new NativeSplashAdUtil();
        return instance;
    }

    public void setContext(Context cocos) {
        mWeakReference = new WeakReference<>(cocos);
    }

    public void loadAd() {
        // Each call replaces atNative, so showAd always reads the latest request's ad.
        atNative = new ATNative(mWeakReference.get(), AdsHelper.data.CUSTOM, new ATNativeNetworkListener() {
            @Override
            public void onNativeAdLoaded() {
                Log.d(TAG, "onNativeAdLoaded: ");
                loadComplate = true;
                if(isNeedShow){
                    isNeedShow = false;
                    // The activity may be gone by the time the load completes.
                    final Activity activity = activityWeakReference.get();
                    if (activity != null) {
                        // A pending show uses a null callback, so the caller that got onAdError
                        // hears nothing of this later showing or its close.
                        showAd(activity, null);
                    }
                }

            }

            @Override
            public void onNativeAdLoadFail(AdError adError) {
                Log.e(TAG, "onNativeAdLoadFail: " + adError.toString());
                adError.printStackTrace();

                AdErrorToast.show(mWeakReference.get(), adError, "原生插屏广告");


                HashMap<String, Object> prop = new HashMap<String, Object>();
                prop.put("code", adError.getCode());
                prop.put("desc", adError.getDesc());
                prop.put("platformCode", adError.getPlatformCode());
                prop.put("platformMSG", adError.getPlatformMSG());
            }
        });

        // At a density of 3, margin is 30, and a 1080-pixel-wide screen asks for 1080 - 60 = 1020
        // wide by 1020 - 60 = 960 high.
        int margin = dip2px(10.f);
        int width = mWeakReference.get().getResources().getDisplayMetrics().widthPixels;
        int height = dip2px(340.f) - (margin * 2);

        Map<String, Object> localMap = new HashMap<>();
        localMap.put("key_width", width - (margin * 2));
        localMap.put("key_height", height);
        atNative.setLocalExtra(localMap);

        atNative.makeAdRequest();
    }
    public int dip2px(float dpValue) {
        float scale = mWeakReference.get().getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds a positive result to the nearest pixel: 10 dp at
        // density 2.75 is 27.5 + 0.5 = 28.
        return (int) (dpValue * scale + 0.5f);
    }
    public void showAd(Activity activity, NativeCallback callback) {
        // Stored on every call so a later pending show has an activity to use.
        activityWeakReference = new WeakReference<>(activity);

        final NativeAd nativeAd = atNative.getNativeAd();
        // A close clears the flag, so this branch is not taken again until another load succeeds.
        if (nativeAd != null && loadComplate) {
            // show ad
            final ATNativeAdView anyThinkNativeAdView = new ATNativeAdView(activity);

            nativeAd.setNativeEventListener(new ATNativeEventListener() {
                @Override
                public void onAdImpressed(ATNativeAdView atNativeAdView, ATAdInfo atAdInfo) {
                    Log.i(TAG, "native ad onAdImpressed:\n" + atAdInfo.toString());
                }

                @Override
                public void onAdClicked(ATNativeAdView atNativeAdView, ATAdInfo atAdInfo) {
                    Log.i(TAG, "native ad onAdClicked:\n" + atAdInfo.toString());
                }

                @Override
                public void onAdVideoStart(ATNativeAdView atNativeAdView) {
                    Log.i(TAG, "native ad onAdVideoStart");
                }

                @Override
                public void onAdVideoEnd(ATNativeAdView atNativeAdView) {
                    Log.i(TAG, "native ad onAdVideoEnd");
                }

                @Override
                public void onAdVideoProgress(ATNativeAdView atNativeAdView, int progress) {
                    Log.i(TAG, "native ad onAdVideoProgress:" + progress);
                }
            });

            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            final FrameLayout mFrameLayout = new FrameLayout(activity);
            mFrameLayout.setLayoutParams(params);

            // The overlay goes on the activity's content view, on top of what is already there.
            FrameLayout view = activity.findViewById(android.R.id.content);
            view.addView(mFrameLayout);

            FrameLayout.LayoutParams params2 = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params2.gravity = Gravity.CENTER;
            mFrameLayout.addView(anyThinkNativeAdView, params2);
            anyThinkNativeAdView.setVisibility(View.VISIBLE);
            NativeDemoRender render = new NativeDemoRender(activity, new NativeCallback() {
                @Override
                public void onAdClose() {
                    if (mFrameLayout != null) {
                        // On close the ad view is destroyed and the overlay removed from its
                        // parent, then the caller's callback runs.
                        anyThinkNativeAdView.destory();

                        ViewParent par = mFrameLayout.getParent();
                        if (par != null) {

                            FrameLayout view = (FrameLayout) par;


                            view.removeView(mFrameLayout);
                        }
                    }
                    if (callback != null) {
                        callback.onAdClose();

                    }



                    // The flag is cleared without starting a load, so the next showAd takes the
                    // else branch and loads anew.
                    loadComplate = false;
                }

                @Override
                public void onAdError() {

                }
            });
            nativeAd.renderAdView(anyThinkNativeAdView, render);
            nativeAd.prepare(anyThinkNativeAdView, render.getClickView(), null);
        } else {
            if (callback != null) {
                // The caller is told at once that nothing was shown, even though the new load may
                // show an ad later.
                callback.onAdError();
            }
            isNeedShow = true;
            loadComplate = false;
            loadAd();
        }
    }

}
