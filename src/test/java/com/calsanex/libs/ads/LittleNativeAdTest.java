/*
 * Drives LittleNativeAd through AdsHelper and checks the overlay it builds in the activity's
 * content view and the callbacks it makes. Each callback is a recording CompletionHandler, so
 * calls lists the events in order, with the value appended when one is passed. The view helpers
 * assume the overlay is content's child 0, the newest ad frame is the overlay's last child, and
 * the renderer's layout is the frame's first child. Loads answer through StubNetwork's posts to
 * the main looper, so the tests idle it before checking.
 */
package com.calsanex.libs.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import wendu.dsbridge.CompletionHandler;

@RunWith(RobolectricTestRunner.class)
public class LittleNativeAdTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final ViewGroup content = activity.findViewById(android.R.id.content);
    private final List<String> calls = new ArrayList<>();

    /**
     * complete(value) records "name value", as the error callback does with the AdError's
     * toString; complete() records the name alone.
     */
    private CompletionHandler<String> record(String name) {
        return new CompletionHandler<String>() {
            @Override
            public void complete(String value) {
                calls.add(name + " " + value);
            }

            @Override
            public void complete() {
                calls.add(name);
            }
        };
    }

    /** Makes an ad through AdsHelper at x 10, y 20 and loads the placement named as its id. */
    private LittleNativeAd loadAd(String onlyId) {
        LittleNativeAd ad = AdsHelper.createNativeAd(activity, onlyId, 10, 20);
        ad.setOnLoadCallback(record("load"));
        ad.setOnErrorCallback(record("error"));
        ad.setOnDestoryCallback(record("destroy"));
        // The same string serves as id and placement, so the rendered title reads "Ad of "
        // followed by the id.
        ad.loadAd(onlyId);
        // Runs StubNetwork's posted answer, so the load or error callback has fired by the time
        // this returns.
        shadowOf(Looper.getMainLooper()).idle();
        return ad;
    }

    /** The newest ad frame in the overlay. */
    private ViewGroup adView() {
        ViewGroup overlay = (ViewGroup) content.getChildAt(0);
        return (ViewGroup) overlay.getChildAt(overlay.getChildCount() - 1);
    }

    /** The renderer's views: title, call to action, close button. */
    private View rendered(int index) {
        // LittleNativeAdRender adds title, call to action and close button in that order, so index
        // 0 is the title and index 2 is the close button.
        return ((ViewGroup) adView().getChildAt(0)).getChildAt(index);
    }

    @Test
    public void adSitsAtTheMarginsMovesHidesAndAClickRemovesIt() {
        LittleNativeAd ad = loadAd("little-job");
        assertEquals(List.of("load"), calls);
        assertEquals("Ad of little-job", ((TextView) rendered(0)).getText().toString());
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) adView().getLayoutParams();
        // x becomes topMargin and y becomes leftMargin: createNativeAd with 10 and 20 gives top 10
        // and left 20.
        assertEquals(10, params.topMargin);
        assertEquals(20, params.leftMargin);

        ad.updateAdStyle(30, 40);
        assertEquals(30, params.topMargin);
        assertEquals(40, params.leftMargin);

        ad.hide();
        // hide and show act on the whole overlay, content's child 0, and not on the ad frame.
        assertEquals(View.INVISIBLE, content.getChildAt(0).getVisibility());
        ad.show();
        assertEquals(View.VISIBLE, content.getChildAt(0).getVisibility());

        // The title is one of the click views. Clicking it must take the overlay out of content
        // and fire the destroy callback.
        rendered(0).performClick();
        assertEquals(0, content.getChildCount());
        assertEquals(List.of("load", "destroy"), calls);
    }

    @Test
    public void closeButtonRemovesTheAd() {
        loadAd("little-close");
        // Child 2 is the close button, which goes through AdsHelper.destoryNativeAd with the ad's
        // id. It gives the same result as the title click.
        rendered(2).performClick();
        assertEquals(0, content.getChildCount());
        assertEquals(List.of("load", "destroy"), calls);
    }

    @Test
    public void emptyPlacementCallsTheErrorCallbackAndShowsTheErrorToast() {
        loadAd("");
        // After a failed load the overlay stays in content but holds no ad frame.
        assertEquals(1, content.getChildCount());
        assertEquals(0, ((ViewGroup) content.getChildAt(0)).getChildCount());
        // The error callback gets the toString of the AdError that StubNetwork makes for an empty
        // placement.
        assertEquals(List.of("error code[4001] desc[placement id is empty]"), calls);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("小原生广告"));
    }

    @Test
    public void loadFailingAfterDestroyIsDropped() {
        LittleNativeAd ad = AdsHelper.createNativeAd(activity, "little-gone", 10, 20);
        ad.setOnErrorCallback(record("error"));
        // The failure is posted but not yet delivered, so destroying the ad before idling makes
        // the failure arrive after the destroy.
        ad.loadAd("");
        AdsHelper.destoryNativeAd("little-gone");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, content.getChildCount());
        // No destroy entry appears because no destroy callback was set here, and the late error
        // must not be recorded.
        assertEquals(List.of(), calls);
    }

    @Test
    public void adReloadsThirtySecondsAfterALoad() throws InterruptedException {
        loadAd("little-reload");
        long start = System.currentTimeMillis();
        // Polls every 200 ms and idles the looper each time so a posted reload answer runs. It
        // stops at the second recorded load or after 45 s.
        while (calls.size() < 2 && System.currentTimeMillis() - start < 45_000) {
            Thread.sleep(200);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // At least 29 s must pass, which leaves a little slack under the 30 s in the test's name.
        assertTrue(System.currentTimeMillis() - start >= 29_000);
        assertEquals(List.of("load", "load"), calls);
        // The reload replaces the ad frame instead of adding one, so the overlay still has one
        // child.
        assertEquals(1, ((ViewGroup) content.getChildAt(0)).getChildCount());
        assertEquals("Ad of little-reload", ((TextView) rendered(0)).getText().toString());
        // Removes the ad from AdsHelper's map and destroys it, so that it ends with the test.
        AdsHelper.destoryNativeAd("little-reload");
    }
}
