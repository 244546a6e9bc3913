/*
 * Checks InterstitialAd's loading and showing by counting what StubNetwork logs. Each shown
 * interstitial writes a line under StubNetwork.TAG that starts with "show interstitial", and
 * shows() counts those lines after draining the main looper, where StubNetwork posts its answers.
 * The cases cover a preload that shows nothing, one instance per orientation, a cached ad shown
 * from a newer activity, answers that arrive after the activity was collected, and the error toast
 * for an empty placement.
 */
package com.calsanex.libs.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Looper;

import com.anythink.core.api.StubNetwork;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.lang.ref.WeakReference;

@RunWith(RobolectricTestRunner.class)
public class InterstitialAdTest {

    // InterstitialAd keeps one instance per requested orientation, so each test takes its own.
    private Activity activity(int orientation) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        activity.setRequestedOrientation(orientation);
        return activity;
    }

    private static long shows() {
        // StubNetwork posts fills and failures to the main looper, and idling it runs them. A show
        // asked for before its load answered is therefore counted here.
        shadowOf(Looper.getMainLooper()).idle();
        // The log builds up within a test, so the counts only grow: 1, 2, then 3 in the
        // orientation test.
        return ShadowLog.getLogsForTag(StubNetwork.TAG).stream()
                .filter(log -> log.msg.startsWith("show interstitial")).count();
    }

    @Test
    public void preloadShowsNothingAndShowShowsTheLoadedAd() {
        Activity activity = activity(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        InterstitialAd.loadInterstitial(activity, "inter-job");
        // loadInterstitial alone must log no show, because a fill only makes the ad ready.
        assertEquals(0, shows());
        InterstitialAd.showInterstitial(activity, "inter-job");
        assertEquals(1, shows());
    }

    @Test
    public void eachOrientationShowsItsOwnInstance() {
        Activity portrait = activity(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        Activity landscape = activity(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        InterstitialAd.showInterstitial(portrait, "inter-portrait");
        assertEquals(1, shows());
        InterstitialAd.showInterstitial(landscape, "inter-landscape");
        assertEquals(2, shows());
        // ATInterstitial.show resets ready, so this third show of the portrait instance counts
        // only if a new fill arrived.
        InterstitialAd.showInterstitial(portrait, "inter-portrait");
        assertEquals(3, shows());
    }

    @Test
    public void theCachedAdShowsInTheActivityOfTheLatestCall() {
        Activity first = activity(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        InterstitialAd.showInterstitial(first, "inter-next");
        assertEquals(1, shows());
        // The first activity is finished, yet a second call with the same orientation must still
        // show, now in the new activity.
        first.finish();
        InterstitialAd.showInterstitial(activity(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT), "inter-next");
        assertEquals(2, shows());
    }

    @Test
    public void loadAnsweringAfterTheActivityIsGoneShowsNothing() {
        WeakReference<Activity> loaded = showInAnActivityThatGoes(ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT, "inter-gone");
        // An empty placement makes StubNetwork fail the request, so the failure path is covered as
        // well as the fill.
        WeakReference<Activity> failed = showInAnActivityThatGoes(ActivityInfo.SCREEN_ORIENTATION_USER, "");
        // Calls System.gc up to 50 times until both activities are collected, so the answers
        // posted for them arrive with no activity left.
        for (int i = 0; i < 50 && (loaded.get() != null || failed.get() != null); i++) {
            System.gc();
        }
        assertEquals(null, loaded.get());
        assertEquals(null, failed.get());
        // Neither the fill for inter-gone nor the failed load may show anything once its activity
        // is gone.
        assertEquals(0, shows());
    }

    private WeakReference<Activity> showInAnActivityThatGoes(int orientation, String placementId) {
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).create();
        controller.get().setRequestedOrientation(orientation);
        InterstitialAd.showInterstitial(controller.get(), placementId);
        // After this returns, the test holds the destroyed activity only through the
        // WeakReference.
        controller.destroy();
        return new WeakReference<>(controller.get());
    }

    @Test
    public void emptyPlacementShowsTheErrorToast() {
        Activity activity = activity(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
        InterstitialAd.showInterstitial(activity, "");
        assertEquals(0, shows());
        // StubNetwork fails an empty placement with code 4001, and AdErrorToast starts the toast
        // with the ad name. Only that prefix is checked.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("插屏广告"));
    }
}
