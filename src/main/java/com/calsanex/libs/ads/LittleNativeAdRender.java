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
 * The little native ad's view, made in code: the title, the call to action and a close button
 * that removes the ad through AdsHelper.
 */
public class LittleNativeAdRender implements ATNativeAdRenderer<CustomNativeAd> {
    private Activity mActivity;
    private String mOnlyId = "";
    private TextView mTitleView;
    private Button mCtaView;

    public LittleNativeAdRender(Activity context) {
        mActivity = context;
    }

    public void setOnlyId(String onlyId) {
        mOnlyId = onlyId;
    }

    @Override
    public View createView(Context context, int networkFirmId) {
        LinearLayout layout = new LinearLayout(mActivity);
        layout.setBackgroundColor(Color.WHITE);
        mTitleView = new TextView(mActivity);
        mTitleView.setTextColor(Color.BLACK);
        mCtaView = new Button(mActivity);
        Button closeView = new Button(mActivity);
        closeView.setText("关闭");
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AdsHelper.destoryNativeAd(mOnlyId);
            }
        });
        layout.addView(mTitleView);
        layout.addView(mCtaView);
        layout.addView(closeView);
        return layout;
    }

    @Override
    public void renderAdView(View view, CustomNativeAd ad) {
        mTitleView.setText(ad.getTitle());
        mCtaView.setText(ad.getCallToActionText());
    }

    /**
     * The views that count as clicks on the ad; the close button is not one of them.
     */
    public List<View> getClickView() {
        List<View> clickViews = new ArrayList<View>();
        clickViews.add(mTitleView);
        clickViews.add(mCtaView);
        return clickViews;
    }
}
