/*
 * Checks when MainActivity offers its "more" button. shouldShowMoreButton reads the maker and the
 * "config" preferences at each call: a vivo device with an install time seven hours back passes,
 * while five hours back or a stored click fails. A click hides the button, records click_more and
 * opens the vivo market page, or shows a toast when no app takes the intent.
 */
package com.valmetor.peiqi.yizhi.kuailexiaoji;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowToast;

/** The "more" button, for vivo devices some hours after the first launch, until clicked. */
@RunWith(RobolectricTestRunner.class)
public class MoreButtonTest {
    private static final long HOUR = 60L * 60 * 1000;

    @Before
    public void vivoInstalledSevenHoursAgo() {
        ShadowBuild.setManufacturer("vivo");
        Host.prefs("config").edit().putLong("install", System.currentTimeMillis() - 7 * HOUR).commit();
    }

    @Test
    public void moreOpensVivoMarketOnce() {
        // The intro is not idled through: once "more" shows, its pulse never lets the looper idle.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).create().get();
        assertTrue(main.shouldShowMoreButton());

        View more = main.findViewById(R.id.more);
        // The click hides the button at once and starts a view intent for the market details URI.
        more.performClick();
        assertEquals(View.INVISIBLE, more.getVisibility());
        Intent market = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        assertEquals("vivomarket://details?id=com.valmetor.peiqi.yizhi.baobaopintu", market.getDataString());
        // After the click, the stored click_more mark keeps the button off.
        assertFalse(main.shouldShowMoreButton());
    }

    @Test
    public void moreShowsOnlyOnVivoPastSixHoursUntilClicked() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).create().get();
        assertTrue(main.shouldShowMoreButton());

        // Each condition is broken alone and then restored: another maker fails, five hours fails,
        // and a stored click fails.
        ShadowBuild.setManufacturer("Google");
        assertFalse(main.shouldShowMoreButton());
        ShadowBuild.setManufacturer("vivo");

        Host.prefs("config").edit().putLong("install", System.currentTimeMillis() - 5 * HOUR).commit();
        assertFalse(main.shouldShowMoreButton());
        Host.prefs("config").edit().putLong("install", System.currentTimeMillis() - 7 * HOUR).commit();

        Host.prefs("config").edit().putBoolean("click_more", true).commit();
        assertFalse(main.shouldShowMoreButton());
    }

    @Test
    public void withoutMarketAppAClickToastsAndStillHides() {
        // With activity checking on, no activity answers the market URI, so starting it fails.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).create().get();
        View more = main.findViewById(R.id.more);
        more.performClick();
        // The failure shows as a toast, yet the button is still hidden and the click still
        // recorded.
        assertEquals("您的手机上没有安装Android应用市场", ShadowToast.getTextOfLatestToast());
        assertEquals(View.INVISIBLE, more.getVisibility());
        assertTrue(Host.prefs("config").getBoolean("click_more", false));
    }
}
