/*
 * Checks NativeSplashAdUtil, a singleton that loads the placement set in AdsHelper.data.CUSTOM and
 * shows it centred in an overlay over the content view. Its rendered view has four children with
 * the close button at index 0. The loadAd helper sets the placement and the context, then starts
 * the load, which answers only when the main looper is idled. The cases cover showing after the
 * load, showing before it (which errs at once and shows later), and a load that completes after
 * the showing activity is gone.
 */
package com.calsanex.libs.ads;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NativeSplashAdUtilTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final ViewGroup content = activity.findViewById(android.R.id.content);
    private final List<String> calls = new ArrayList<>();
    private final NativeCallback callback = new NativeCallback() {
        @Override
        public void onAdClose() {
            calls.add("close");
        }

        @Override
        public void onAdError() {
            calls.add("error");
        }
    };

    private NativeSplashAdUtil loadAd(String placementId) {
        // CUSTOM is static and the util is a singleton, so each test overwrites state that all
        // tests share.
        AdsHelper.data.CUSTOM = placementId;
        NativeSplashAdUtil util = NativeSplashAdUtil.getInstance();
        util.setContext(activity);
        util.loadAd();
        return util;
    }

    /** The ad frame, centred in the overlay over the content view. */
    private ViewGroup adView() {
        ViewGroup adView = (ViewGroup) ((ViewGroup) content.getChildAt(0)).getChildAt(0);
        assertEquals(Gravity.CENTER, ((FrameLayout.LayoutParams) adView.getLayoutParams()).gravity);
        return adView;
    }

    @Test
    public void loadedAdShowsCentredAndItsCloseButtonRemovesIt() {
        NativeSplashAdUtil util = loadAd("splash-job");
        shadowOf(Looper.getMainLooper()).idle();
        // Called after idling, so the ad is loaded and onAdError is not called.
        util.showAd(activity, callback);

        ViewGroup rendered = (ViewGroup) adView().getChildAt(0);
        assertEquals(4, rendered.getChildCount());
        // Child 0 is the close button. Its click calls onAdClose, and the overlay must leave
        // content.
        rendered.getChildAt(0).performClick();
        assertEquals(0, content.getChildCount());
        assertEquals(List.of("close"), calls);
    }

    @Test
    public void showBeforeTheLoadCompletesErrsAtOnceThenShowsOnLoad() {
        NativeSplashAdUtil util = loadAd("splash-late");
        // Nothing is loaded yet, so showAd calls onAdError at once and adds nothing.
        util.showAd(activity, callback);
        assertEquals(List.of("error"), calls);
        assertEquals(0, content.getChildCount());

        // When the load answers, the ad shows in the activity of the earlier showAd call, with no
        // second call.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, content.getChildCount());
        assertEquals(1, adView().getChildCount());
        ((ViewGroup) adView().getChildAt(0)).getChildAt(0).performClick();
        assertEquals(0, content.getChildCount());
    }

    /** Shows before the load completes in an activity that is then destroyed and dropped. */
    private WeakReference<Activity> showInAnActivityThatGoes(NativeSplashAdUtil util) {
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).create();
        util.showAd(controller.get(), callback);
        controller.destroy();
        return new WeakReference<>(controller.get());
    }

    @Test
    public void loadCompletingAfterTheActivityIsGoneShowsNothing() {
        WeakReference<Activity> gone = showInAnActivityThatGoes(loadAd("splash-gone"));
        // Up to 50 System.gc rounds collect the destroyed activity before the load answers.
        for (int i = 0; i < 50 && gone.get() != null; i++) {
            System.gc();
        }
        assertEquals(null, gone.get());
        shadowOf(Looper.getMainLooper()).idle();
        // Only the early error from showAd is recorded; the late load must show nothing and call
        // no callback.
        assertEquals(List.of("error"), calls);
    }
}
