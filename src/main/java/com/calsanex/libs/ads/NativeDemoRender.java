/*
 * Builds the native splash ad's view in code and fills it from a CustomNativeAd. createView must
 * run before renderAdView or getClickView, because those two read the title, description and
 * call-to-action fields that createView sets. The fields hold the views from the latest createView
 * call, so one renderer serves one ad view at a time. The close button only calls the callback's
 * onAdClose, and the renderer removes nothing itself.
 */
package com.calsanex.libs.ads;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.anythink.nativead.api.ATNativeAdRenderer;
import com.anythink.nativead.api.CustomNativeAd;

import java.util.ArrayList;
import java.util.List;

/**
 * The native splash's view, made in code: the title, the description, the call to action and a
 * close button that tells the callback.
 */
public class NativeDemoRender implements ATNativeAdRenderer<CustomNativeAd> {
    private Activity mActivity;
    /**
     * Gets onAdClose when the close button is clicked.
     */
    private NativeCallback mCallback;
    /**
     * Set by createView and read by renderAdView and getClickView; each createView replaces these
     * views.
     */
    private TextView mTitleView;
    private TextView mDescView;
    private Button mCtaView;

    public NativeDemoRender(Activity context, NativeCallback callback) {
        mActivity = context;
        mCallback = callback;
    }

    @Override
    public View createView(Context context, int networkFirmId) {
        // Built on the activity given at construction, not on the context argument.
        LinearLayout layout = new LinearLayout(mActivity);
        // Vertical, so the views stack as close, title, description, call to action;
        // NativeSplashAdUtilTest counts these four children and clicks child 0.
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(Color.WHITE);
        mTitleView = new TextView(mActivity);
        mTitleView.setTextColor(Color.BLACK);
        mDescView = new TextView(mActivity);
        mDescView.setTextColor(Color.DKGRAY);
        mCtaView = new Button(mActivity);
        Button closeView = new Button(mActivity);
        closeView.setText("关闭");
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCallback.onAdClose();
            }
        });
        // Added first, so the close button is child 0.
        layout.addView(closeView);
        layout.addView(mTitleView);
        layout.addView(mDescView);
        layout.addView(mCtaView);
        return layout;
    }

    @Override
    public void renderAdView(View view, CustomNativeAd ad) {
        mTitleView.setText(ad.getTitle());
        mDescView.setText(ad.getDescriptionText());
        mCtaView.setText(ad.getCallToActionText());
    }

    /**
     * The views that count as clicks on the ad; the close button is not one of them.
     */
    public List<View> getClickView() {
        List<View> clickViews = new ArrayList<View>();
        clickViews.add(mTitleView);
        clickViews.add(mDescView);
        clickViews.add(mCtaView);
        return clickViews;
    }
}
