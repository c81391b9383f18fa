/*
 * Drives MainActivity through its lifecycle in steps. Create alone stores the first-launch time in
 * the "config" preferences and leaves the game buttons hidden. The rest of the lifecycle runs the
 * intro, which plays the start sound and then shows the buttons.
 */
package com.valmetor.peiqi.yizhi.kuailexiaoji;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ActivityInfo;
import android.view.View;

import com.valmetor.peiqi.yizhi.kuailexiaoji.Chicken.Util.Sound;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** The main menu's intro, its start sound, its buttons and the stored first launch. */
@RunWith(RobolectricTestRunner.class)
public class MainMenuTest {
    @Test
    public void introEndsWithStartSoundAndGameButtons() {
        // Sound.soundPool is static and outlives a single test, so its record of played sounds is
        // cleared first.
        shadowOf(Sound.soundPool).clearPlayed();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).create();
        MainActivity main = controller.get();
        // Right after create, the intro has not run and the game buttons are still hidden.
        assertEquals(View.INVISIBLE, main.findViewById(R.id.lay_egg).getVisibility());
        assertTrue(Host.prefs("config").getLong("install", 0) > 0);

        // Finishing the lifecycle lets the intro end; the "more" button stays hidden on this
        // device.
        controller.start().postCreate(null).resume().visible();
        assertTrue(shadowOf(Sound.soundPool).wasResourcePlayed(R.raw.start));
        assertEquals(View.VISIBLE, main.findViewById(R.id.lay_egg).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.speed).getVisibility());
        assertEquals(View.INVISIBLE, main.findViewById(R.id.more).getVisibility());
    }

    @Test
    public void firstLaunchTimeIsKeptOnLaterStarts() {
        // An install time that is already stored is not overwritten when the menu starts again.
        Host.prefs("config").edit().putLong("install", 12345L).commit();
        Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals(12345L, Host.prefs("config").getLong("install", 0));
    }

    @Test
    @Config(qualifiers = "large-port")
    public void largeScreenInPortraitAsksForLandscape() {
        // A large portrait screen makes the menu request landscape.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, main.getRequestedOrientation());
    }
}
