/*
 * Runs each ad job once against one activity whose content is a LinearLayout, then prints the
 * screen and the StubNetwork log. The order matters: the splash placement and context are set
 * before loadAd, and the main looper is idled before showAd. By then every posted load has
 * answered, so the splash can show at once. print then walks the content view tree, and the lines
 * under StubNetwork.TAG list each request and the interstitial show.
 */
package com.calsanex.libs.ads.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.anythink.core.api.StubNetwork;
import com.calsanex.libs.ads.AdsHelper;
import com.calsanex.libs.ads.BannerAdBuider;
import com.calsanex.libs.ads.InterstitialAd;
import com.calsanex.libs.ads.NativeCallback;
import com.calsanex.libs.ads.NativeSplashAdUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * The example: an app's activity, whose content is a LinearLayout, runs each job of the library
 * once against the ad network stand-in, then prints the screen and what the stand-in logged.
 * Start it with: mvn -q test -Dtest=AdsExample
 */
@RunWith(RobolectricTestRunner.class)
public class AdsExample {

    @Test
    public void runEachJob() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LinearLayout layout = new LinearLayout(activity);
        activity.setContentView(layout);

        InterstitialAd.showInterstitial(activity, "interstitial-1");
        BannerAdBuider.showBanner(activity, "banner-1", layout, Gravity.BOTTOM);
        // The ad id little-1 and the placement little-native-1 differ; the ad sits at x 100, y 50.
        AdsHelper.createNativeAd(activity, "little-1", 100, 50).loadAd("little-native-1");
        AdsHelper.data.CUSTOM = "splash-1";
        // getInstance returns the same singleton each time, so setContext and loadAd prepare the
        // instance that showAd uses below.
        NativeSplashAdUtil.getInstance().setContext(activity);
        NativeSplashAdUtil.getInstance().loadAd();
        shadowOf(Looper.getMainLooper()).idle();
        NativeSplashAdUtil.getInstance().showAd(activity, new NativeCallback() {
            @Override
            public void onAdClose() {
                System.out.println("native splash: onAdClose");
            }

            @Override
            public void onAdError() {
                System.out.println("native splash: onAdError");
            }
        });

        System.out.println("The screen:");
        print(activity.findViewById(android.R.id.content), "  ");
        System.out.println("The ad network stand-in's log:");
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(StubNetwork.TAG)) {
            System.out.println("  " + item.msg);
        }
    }

    private static void print(View view, String indent) {
        // TextView and its subclasses, such as Button, print their text in quotes; other views
        // print only their class name.
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        System.out.println(indent + view.getClass().getSimpleName() + text);
        // Recurses into each group with two more spaces, so the indent shows the depth in the
        // tree.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
