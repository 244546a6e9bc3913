/*
 * Checks that BannerAdBuider.showBanner adds banner views to the given LinearLayout with the
 * expected size and gravity, that a click removes every banner, and that a failed load leaves
 * none. Each test builds a fresh activity whose content is the layout, and idles the main looper
 * where StubNetwork posts its answers.
 */
package com.calsanex.libs.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class NativeBannerAdTest {

    private LinearLayout layout() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LinearLayout layout = new LinearLayout(activity);
        activity.setContentView(layout);
        return layout;
    }

    private static void assertBannerSize(LinearLayout layout, int width) {
        DisplayMetrics dm = layout.getResources().getDisplayMetrics();
        // The height is 50 dp, rounded as dip2px does, and the expected width is the given width
        // minus half that height. For example, at density 1 and a 320 px screen in portrait:
        // height 50, width 160 - 25 = 135.
        int height = (int) (50 * dm.density + 0.5f);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) layout.getChildAt(0).getLayoutParams();
        assertEquals(width - height / 2, params.width);
        assertEquals(height, params.height);
    }

    @Test
    public void bannersSitInTheLayoutAndAClickRemovesThemAll() {
        LinearLayout layout = layout();
        BannerAdBuider.showBanner((Activity) layout.getContext(), "banner-1", layout, Gravity.BOTTOM);
        BannerAdBuider.showBanner((Activity) layout.getContext(), "banner-2", layout, Gravity.BOTTOM);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(2, layout.getChildCount());
        // In portrait, the width passed in is half the screen width.
        assertBannerSize(layout, layout.getResources().getDisplayMetrics().widthPixels / 2);
        // Only the second banner's gravity is checked; it must be the gravity passed to
        // showBanner.
        assertEquals(Gravity.BOTTOM, ((LinearLayout.LayoutParams) layout.getChildAt(1).getLayoutParams()).gravity);

        ((ViewGroup) layout.getChildAt(1)).getChildAt(0).performClick();
        // A click on one banner's inner view must empty the layout of both banners.
        assertEquals(0, layout.getChildCount());
    }

    @Test
    public void landscapeBannerTakesSixTenthsOfTheWidth() {
        // The landscape qualifier makes the width six tenths of the screen, then halved with
        // integer division: a 480 px screen gives 480 * 6 / 10 / 2 = 144.
        RuntimeEnvironment.setQualifiers("+land");
        LinearLayout layout = layout();
        BannerAdBuider.showBanner((Activity) layout.getContext(), "banner-land", layout, Gravity.TOP);
        // Checked without idling, so the banner's view and size must be in place before its load
        // answers.
        assertBannerSize(layout, layout.getResources().getDisplayMetrics().widthPixels * 6 / 10 / 2);
    }

    @Test
    public void emptyPlacementShowsTheErrorToastAndLeavesNoBanner() {
        LinearLayout layout = layout();
        BannerAdBuider.showBanner((Activity) layout.getContext(), "", layout, Gravity.BOTTOM);
        shadowOf(Looper.getMainLooper()).idle();
        // A failed banner goes through loadErr, which destroys it, and no banner is left in the
        // layout.
        assertEquals(0, layout.getChildCount());
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("原生横幅"));
    }
}
