/*
 * Loads and shows full-screen interstitial ads, caching one ad object per requested screen
 * orientation of the calling activity. Both public entry points set a shared show flag and then
 * call the private loader. On the UI thread, the loader reuses the cached object for that
 * orientation, or creates, caches and loads a new one. A ready cached ad is shown at once when a
 * show was asked for. Otherwise a load starts, and the listener shows the ad when it arrives if
 * the flag still asks for it. All state is static, so every call shares the flag, the cache and
 * the latest activity.
 */
package com.calsanex.libs.ads;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.util.Log;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.interstitial.api.ATInterstitial;
import com.anythink.interstitial.api.ATInterstitialListener;
import com.calsanex.libs.ads.util.AdErrorToast;

import java.lang.ref.WeakReference;
import java.util.HashMap;

public class InterstitialAd {
    private static final String TAG = "InterstitialAd";
    private static ATInterstitial mATInterstitial;
    /**
     * Show request flag: -1 before any call, 0 for load only, 1 for show as soon as an ad is
     * ready. It goes back to 0 when an ad is shown, so one request shows one ad.
     */
    private static int s_needShow = -1;
    /**
     * Keyed only by the activity's requested orientation value. A later call with another
     * placement id but the same orientation reuses the ad created for the first placement id.
     */
    private static HashMap<Integer, ATInterstitial> mAdInstanceData = new HashMap<Integer, ATInterstitial>();
    /**
     * The activity of the latest call; the cached listeners show in it.
     */
    private static WeakReference<Activity> mWeakReference;

    /**
     * Preloads without showing; a show request still pending from an earlier call is dropped
     * because the flag becomes 0.
     */
    public static void loadInterstitial(Activity context, final String placementId) {
        s_needShow = 0;
        loadInterstitial(placementId, context);
    }

    public static void showInterstitial(Activity context, final String placementId) {
        s_needShow = 1;
        loadInterstitial(placementId, context);
    }

    private static void loadInterstitial(final String placementId, Activity activity) {

        mWeakReference = new WeakReference<>(activity);

        Log.d(TAG, "onInterstitialAdLoadFail: " + placementId);

        // The runnable reads the static reference again when it runs, so if another call lands
        // first it works with that later activity.
        mWeakReference.get().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ATInterstitial iAtInterstitial = getAdInstance(mWeakReference.get());
                if (iAtInterstitial == null) {
                    Log.e("Interstitial", "placementId: " + placementId + getDir(mWeakReference.get()));
                    // Created with the application context; the activity is passed only when
                    // showing.
                    mATInterstitial = new ATInterstitial(mWeakReference.get().getApplicationContext(), placementId);
                    // Captured so the listener checks and shows the ad it was attached to, even
                    // after mATInterstitial is replaced.
                    final ATInterstitial newAd = mATInterstitial;
                    addAdInstance(mATInterstitial, mWeakReference.get());
                    mATInterstitial.setAdListener(new ATInterstitialListener() {
                        @Override
                        public void onInterstitialAdLoaded() {
                            // The activity may be gone by the time the load completes.
                            final Activity activity = mWeakReference.get();
                            if (activity == null) {
                                return;
                            }
                            Log.e("Interstitial", "onInterstitialAdLoaded: " + getDir(activity));
                            // With the flag at 0 the loaded ad stays cached, and a later
                            // showInterstitial call shows it through the ready branch below.
                            if ( s_needShow == 1 && newAd.isAdReady()) {
                                s_needShow = 0;
                                showAd(newAd, activity);
                            }
                        }

                        @Override
                        public void onInterstitialAdLoadFail(AdError error) {
                            AdErrorToast.show(mWeakReference.get(), error, "插屏广告");

                            HashMap<String, Object> prop = new HashMap<String, Object>();
                            prop.put("code", error.getCode());
                            prop.put("desc", error.getDesc());
                            prop.put("platformCode", error.getPlatformCode());
                            prop.put("platformMSG", error.getPlatformMSG());

                            Log.e(TAG, "onInterstitialAdLoadFail: " + error.toString());
                        }

                        @Override
                        public void onInterstitialAdClicked(ATAdInfo entity) {

                        }

                        @Override
                        public void onInterstitialAdShow(ATAdInfo entity) {
                        }

                        @Override
                        public void onInterstitialAdClose(ATAdInfo entity) {

                        }

                        @Override
                        public void onInterstitialAdVideoStart(ATAdInfo entity) {
                        }

                        @Override
                        public void onInterstitialAdVideoEnd(ATAdInfo entity) {
                        }

                        @Override
                        public void onInterstitialAdVideoError(AdError error) {
                            HashMap<String, Object> prop = new HashMap<>();
                            prop.put("code", error.getCode());
                            prop.put("desc", error.getDesc());
                            prop.put("platformCode", error.getPlatformCode());
                            prop.put("platformMSG", error.getPlatformMSG());
                        }
                    });
                    mATInterstitial.load();
                } else {
                    // A ready ad with no show request is loaded again. A non-ready ad with a show
                    // request is loaded, then shown by the listener attached when it was created.
                    if (iAtInterstitial.isAdReady() && s_needShow == 1) {
                        s_needShow = 0;
                        showAd(iAtInterstitial, mWeakReference.get());
                    }
                    else{
                        iAtInterstitial.load();
                    }
                }

            }
        });
    }

    private static ATInterstitial getAdInstance(Activity context) {
        return mAdInstanceData.get(context.getRequestedOrientation());
    }

    private static void addAdInstance(ATInterstitial instance, Activity context) {
        mAdInstanceData.put(context.getRequestedOrientation(), instance);
    }

    private static String getDir(Activity context) {
        // Logging label only. Requested landscape gives the landscape label, and every other value
        // gives the portrait label.
        return (context.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) ? "横屏" : "竖屏";
    }

    /***
     * 显示
     */
    private static void showAd(ATInterstitial currentAd, Activity context) {
        // A finishing activity gets no ad, and since the flag was already reset, the ad waits for
        // the next show request.
        if (!context.isFinishing() && currentAd != null) {
            currentAd.show(context);
        }
    }


}
