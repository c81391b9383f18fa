/*
 * Checks that each button of MenuActivity starts its own screen: the Unity player, the lay-egg
 * game and the speed game.
 */
package com.valmetor.peiqi.yizhi.kuailexiaoji;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.unity3d.player.UnityPlayerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The other menu opens the Unity game and both games. */
@RunWith(RobolectricTestRunner.class)
public class MenuTest {
    @Test
    public void eachButtonOpensItsScreen() {
        // With activity checking on, a start whose intent matches no declared activity throws, so
        // each click must reach a real manifest entry.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
        View playGame = menu.findViewById(R.id.play_game);
        assertEquals(View.VISIBLE, playGame.getVisibility());

        playGame.performClick();
        assertEquals(UnityPlayerActivity.class.getName(), started(menu));
        menu.findViewById(R.id.lay_egg).performClick();
        assertEquals(GameActivity.class.getName(), started(menu));
        menu.findViewById(R.id.speed).performClick();
        assertEquals(SpeedActivity.class.getName(), started(menu));
    }

    /**
     * getNextStartedActivity takes the intent off the queue, so each call returns the one started
     * by the click just before it.
     */
    private static String started(MenuActivity menu) {
        Intent intent = shadowOf(menu).getNextStartedActivity();
        return intent.getComponent().getClassName();
    }
}
