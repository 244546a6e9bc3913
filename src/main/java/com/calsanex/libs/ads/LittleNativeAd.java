/*
 * Shows a small native ad at given margins inside a full-screen overlay laid on the activity's
 * content view, and reports load, error and teardown to bridge callbacks. The constructor adds the
 * overlay; loadAd creates the SDK object and requests an ad, and each successful load renders it
 * into the overlay. When a load callback is set, a successful load also arms a one-shot 30-second
 * timer that destroys the shown ad and loads a new one, so refreshes chain until destroy or clear.
 * clear removes the overlay and drops the activity, SDK object and callbacks.
 */
package com.calsanex.libs.ads;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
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
import java.util.Timer;
import java.util.TimerTask;

import wendu.dsbridge.CompletionHandler;

public class LittleNativeAd {
    private final String TAG = "LittleNativeAd";
    private String mOnlyId = "";
    private int topMargin = 0;
    private int leftMargin = 0;
    private WeakReference<Activity> mWeakReference;
    /**
     * Set by clear before its posted UI work runs, so a load that finishes later does not render
     * into an overlay being removed.
     */
    private boolean isDestory = false;
    private String mNativeTopOnPlacementID;
    private ATNative mATNative = null;
    private FrameLayout mAdLayot = null;
    private Timer mUpdateTimer = null;
    private ATNativeAdView anyThinkNativeAdView;
    /**
     * Delay in milliseconds before the shown ad is replaced: 30 * 1000 is 30 seconds.
     */
    private static final int UPDATE_INTRVAL = 30 * 1000;

    /**
     * x becomes the top margin and y the left margin, the same mapping updateAdStyle uses.
     */
    public LittleNativeAd(Activity context, String onlyId, int x, int y) {
        mOnlyId = onlyId;
        topMargin = x;
        leftMargin = y;
        mWeakReference = new WeakReference<Activity>(context);
        // The overlay is built on the UI thread and matches the content view's size, so the ad can
        // be placed anywhere by its margins.
        mWeakReference.get().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                mAdLayot = new FrameLayout(mWeakReference.get());
                mAdLayot.setLayoutParams(params);
                FrameLayout view = mWeakReference.get().findViewById(android.R.id.content);
                view.addView(mAdLayot);
            }
        });
    }

    public String getOnlyId() {
        return mOnlyId;
    }

    /**
     * Destroys the current ad and removes its view before a new ATNative replaces it.
     */
    private void reloadAd(String placementId) {
        if (mATNative != null) {
            final NativeAd nativeAd = mATNative.getNativeAd();
            if (nativeAd != null) {
                nativeAd.destory();
            }
        }
        // Removing the old view first keeps the overlay at one ad view, because renderAd adds a
        // fresh one after the next load.
        mAdLayot.removeView(anyThinkNativeAdView);
        loadAd(placementId);

    }

    public LittleNativeAd loadAd(final String placementId) {
        mNativeTopOnPlacementID = placementId;
        Log.d(TAG, "loadAd: " + placementId);
        // Each call replaces mATNative, so reloadAd and clear reach only the ad of the latest
        // request.
        mATNative = new ATNative(mWeakReference.get(), placementId, new ATNativeNetworkListener() {
            @Override
            public void onNativeAdLoaded() {
                Log.d(TAG, "onNativeAdLoaded:");
                if (!isDestory) {
                    renderAd();
                }
                // The refresh timer starts only when a load callback exists; after clear sets it
                // to null, a late load starts no further refresh.
                if (onLoad != null) {
                    onLoad.complete();
                    startAutoUpdate();
                }
            }

            @Override
            public void onNativeAdLoadFail(AdError adError) {
                // After clear(), the activity reference is gone, so a late failure shows no toast.
                if (!isDestory) {
                    AdErrorToast.show(mWeakReference.get(), adError, "小原生广告");
                }
                Log.e(TAG, "onNativeAdLoadFail: " + adError.toString());
                if (onError != null) {
                    onError.complete(adError.toString());
                }
            }

        });
        Map<String, Object> localMap = new HashMap<>();
        // Size hint of 200 by 200 handed to the SDK with the request.
        localMap.put("key_width", 200);
        localMap.put("key_height", 200);
        mATNative.setLocalExtra(localMap);

        mATNative.makeAdRequest();
        return this;
    }

    private void renderAd() {
        final NativeAd nativeAd = mATNative.getNativeAd();
        if (nativeAd != null) {

            anyThinkNativeAdView = new ATNativeAdView(mWeakReference.get());
            nativeAd.setNativeEventListener(new ATNativeEventListener() {
                @Override
                public void onAdImpressed(ATNativeAdView atNativeAdView, ATAdInfo atAdInfo) {
                    Log.i(TAG, "native ad onAdImpressed:\n" + atAdInfo.toString());
                }

                @Override
                public void onAdClicked(ATNativeAdView atNativeAdView, ATAdInfo atAdInfo) {
                    Log.i(TAG, "native ad onAdClicked:\n" + atAdInfo.toString());
                    // A click asks AdsHelper to destroy the ad registered under this id.
                    AdsHelper.destoryNativeAd(mOnlyId);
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

            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Margins are read at render time, so values set by updateAdStyle also apply to ads
            // loaded afterwards.
            params.leftMargin = leftMargin;
            params.topMargin = topMargin;
            mAdLayot.addView(anyThinkNativeAdView, params);
            anyThinkNativeAdView.setVisibility(View.VISIBLE);
            LittleNativeAdRender render = new LittleNativeAdRender(mWeakReference.get());

            render.setOnlyId(mOnlyId);
            nativeAd.renderAdView(anyThinkNativeAdView, render);
            // Registers the ad view and the render's click view with the SDK.
            nativeAd.prepare(anyThinkNativeAdView, render.getClickView(), null);
        }
    }

    /**
     * Bridge callbacks: onError receives the error text, and the other two complete with no value.
     */
    private CompletionHandler<String> onError;
    private CompletionHandler<String> onLoad;
    private CompletionHandler<String> onDestory;

    public void setOnErrorCallback(CompletionHandler<String> OnError) {
        onError = OnError;
    }

    public void setOnLoadCallback(CompletionHandler<String> onLoad) {
        this.onLoad = onLoad;
    }


    public void setOnDestoryCallback(CompletionHandler<String> onDestory) {
        this.onDestory = onDestory;
    }

    public void show() {
        mWeakReference.get().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mAdLayot != null) {
                    // Only the overlay's visibility changes; the ad, its view and the refresh
                    // timer stay as they are.
                    mAdLayot.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    private void stopAutoUpdate() {
        if (mUpdateTimer != null) {
            mUpdateTimer.cancel();
        }
        mUpdateTimer = null;
    }

    private void startAutoUpdate() {
        // Each successful load makes a new Timer with its own thread, and stopAutoUpdate cancels
        // it before the reload leads to the next one.
        mUpdateTimer = new Timer();
        mUpdateTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // The timer runs on its own thread, so the activity is checked here and the reload
                // is sent to the UI thread; a finishing or collected activity ends the refresh
                // chain.
                final Activity activity = mWeakReference.get();
                if (activity == null || activity.isFinishing()) {
                    return;
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        stopAutoUpdate();
                        reloadAd(mNativeTopOnPlacementID);
                    }
                });
            }
        }, UPDATE_INTRVAL);
    }


    public void hide() {
        mWeakReference.get().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mAdLayot != null) {
                    mAdLayot.setVisibility(View.INVISIBLE);
                }
            }
        });
    }

    public void destroy() {
        // The timer is stopped first so it cannot start a reload after clear has dropped the SDK
        // object.
        stopAutoUpdate();
        clear();
    }

    /**
     * Stores the new margins for later renders and moves the current ad view; it assumes an ad
     * view has already been rendered.
     */
    public void updateAdStyle(int x, int y) {
        final int left = y;
        final int top = x;
        topMargin = top;
        leftMargin = left;
        mWeakReference.get().runOnUiThread(new Runnable() {
            @Override
            public void run() {

                FrameLayout.LayoutParams param = (FrameLayout.LayoutParams) anyThinkNativeAdView.getLayoutParams();
                param.leftMargin = left;
                param.topMargin = top;
                anyThinkNativeAdView.setLayoutParams(param);
            }
        });
    }

    public void clear() {
        // Set on the calling thread, ahead of the posted teardown, so load callbacks already in
        // flight see it.
        isDestory = true;
        mWeakReference.get().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    if(onDestory != null){
                        // onDestory runs before anything is removed.
                        onDestory.complete();
                    }
                    // References are dropped only when the overlay exists; afterwards the activity
                    // reference is null.
                    if (mAdLayot != null) {
                        FrameLayout view = mWeakReference.get().findViewById(android.R.id.content);
                        view.removeView(mAdLayot);
                        if (mATNative != null) {
                            final NativeAd nativeAd = mATNative.getNativeAd();
                            if (nativeAd != null) {
                                nativeAd.destory();
                            }
                        }
                        mWeakReference.clear();
                        mWeakReference = null;
                        mAdLayot = null;
                        mATNative = null;
                        onError = null;
                        onLoad = null;
                        onDestory = null;
                    }
                } catch (Exception e) {
                    // Teardown errors are logged rather than thrown, so the UI thread carries on.
                    Log.e(TAG, "LittleNative clear error ", e);
                }
            }
        });
    }
}
