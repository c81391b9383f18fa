/*
 * Drives the lay-egg game through GameActivity and its GameView: a tap lays an egg centred on the
 * touch, each call to move advances the game one tick, and pausing the activity writes the total
 * and score into the "chicken" preferences, which the next opening reads back. Internal state such
 * as the chicks, the hen and the badge is read by field name through reflection.
 */
package com.valmetor.peiqi.yizhi.kuailexiaoji;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.graphics.Rect;
import android.view.ViewGroup;

import com.valmetor.peiqi.yizhi.kuailexiaoji.Chicken.Chick;
import com.valmetor.peiqi.yizhi.kuailexiaoji.Chicken.Chicken;
import com.valmetor.peiqi.yizhi.kuailexiaoji.Chicken.CustomAd;
import com.valmetor.peiqi.yizhi.kuailexiaoji.Chicken.ChickenStatus.ChickenLay;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

/** The free lay-egg game, reached from the main menu. */
@RunWith(RobolectricTestRunner.class)
public class LayEggGameTest {
    @Test
    public void tapLaysEggUnderTheHenAndCountsIt() throws Exception {
        ActivityController<? extends Activity> controller = Host.openFromMainMenu(R.id.lay_egg);
        GameActivity game = (GameActivity) controller.get();
        GameView view = (GameView) Host.content(game);

        // A tap at (160, 300) places the egg so that its centre sits on the touch point, whatever
        // its size.
        Host.tap(game, 160, 300);
        List<Chick> chicks = Host.field(view, "m_chicks");
        Chick egg = chicks.get(0);
        assertEquals(160, egg.getX() + egg.getWidth() / 2);
        assertEquals(300, egg.getY() + egg.getHeight() / 2);
        int eggTop = egg.getY();

        // One tick brings the hen over the egg: centred on the same x, its bottom edge on the
        // egg's top, in its laying state, with score and total at 1.
        view.move();
        Chicken hen = Host.field(view, "m_chicken");
        assertEquals(160, hen.getX() + hen.getWidth() / 2);
        assertEquals(eggTop, hen.getY() + hen.getHeight());
        assertTrue(Host.field(hen, "m_chickenStatus") instanceof ChickenLay);
        assertEquals(1, view.getScore());
        assertEquals(1, view.getTotal());

        // Pausing is what stores the counts; the game opened afterwards starts from them rather
        // than from zero.
        controller.pause();
        assertEquals(1, Host.prefs("chicken").getInt("total", 0));
        assertEquals(1, Host.prefs("chicken").getInt("score", 0));
        GameView next = (GameView) Host.content(Host.openFromMainMenu(R.id.lay_egg).get());
        assertEquals(1, next.getTotal());
        assertEquals(1, next.getScore());
    }

    @Test
    public void eggGrowsCracksHatchesAndChickRunsOffScreen() throws Exception {
        GameActivity game = (GameActivity) Host.openFromMainMenu(R.id.lay_egg).get();
        GameView view = (GameView) Host.content(game);
        Host.tap(game, 160, 300);
        List<Chick> chicks = Host.field(view, "m_chicks");
        Chick chick = chicks.get(0);
        int width = chick.getWidth();

        // Tick 1 swells the egg to one and a half times its laid width.
        moves(view, 1);
        assertEquals(width * 3 / 2, chick.getWidth());
        // By tick 6 it is back to its laid width and still shows the egg image.
        moves(view, 5);
        assertEquals(width, chick.getWidth());
        assertEquals(R.drawable.egg, (int) Host.field(chick, "m_imageId"));
        // At tick 75 the egg shows cracks, at tick 141 a sitting chick, and at tick 148 a running
        // chick that has moved left of where it sat.
        moves(view, 69);
        assertEquals(R.drawable.crack, (int) Host.field(chick, "m_imageId"));
        moves(view, 66);
        assertEquals(R.drawable.chicken_sit, (int) Host.field(chick, "m_imageId"));
        int sitX = chick.getX();
        moves(view, 7);
        assertEquals(R.drawable.chicken_o_o_l, (int) Host.field(chick, "m_imageId"));
        assertTrue(chick.getX() < sitX);

        // The loop ends once isOutOfRange is true, but removal is a separate step, so
        // checkOutOfRange is called by hand to drop the chick from the list.
        while (!chick.isOutOfRange()) {
            moves(view, 1);
        }
        ReflectionHelpers.callInstanceMethod(view, "checkOutOfRange");
        assertTrue(chicks.isEmpty());
    }

    @Test
    public void tapOnNewGameBadgeLaysNothing() throws Exception {
        GameActivity game = (GameActivity) Host.openFromMainMenu(R.id.lay_egg).get();
        GameView view = (GameView) Host.content(game);
        CustomAd badge = Host.field(view, "m_customAd");
        // The badge lies in the right half of the screen, and paintsOver confirms that a bitmap is
        // drawn exactly over its bounds, so the tap below hits what the player sees.
        assertTrue(badge.getX() >= game.getResources().getDisplayMetrics().widthPixels / 2);
        assertTrue(Host.paintsOver(view, badge));

        // A tap on the badge's centre is taken by the badge: no egg is laid and the total stays 0.
        Host.tap(game, badge.getX() + badge.getWidth() / 2, badge.getY() + badge.getHeight() / 2);
        assertTrue(((List<?>) Host.field(view, "m_chicks")).isEmpty());
        assertEquals(0, view.getTotal());
    }

    @Test
    @Config(shadows = Host.RealMetricsUnavailable.class)
    public void withoutRealMetricsTheGameTakesTheDisplaySize() throws Exception {
        // With getRealMetrics throwing, the view's screen rectangle falls back to the width and
        // height of the display metrics.
        GameActivity game = (GameActivity) Host.openFromMainMenu(R.id.lay_egg).get();
        Rect screen = Host.field(Host.content(game), "m_screenRect");
        assertEquals(game.getResources().getDisplayMetrics().widthPixels, screen.width());
        assertEquals(game.getResources().getDisplayMetrics().heightPixels, screen.height());
    }

    @Test
    public void storedTotalAndBestScoreOnlyRise() throws Exception {
        // Stored values are set above anything the round reaches: total 50 and score 10.
        Host.prefs("chicken").edit().putInt("total", 50).putInt("score", 10).commit();
        ActivityController<? extends Activity> controller = Host.openFromMainMenu(R.id.lay_egg);
        GameActivity game = (GameActivity) controller.get();

        Host.tap(game, 160, 300);
        controller.pause();
        // One tap and a pause raise the stored total to 51, while the stored score of 10 is kept.
        assertEquals(51, Host.prefs("chicken").getInt("total", 0));
        assertEquals(10, Host.prefs("chicken").getInt("score", 0));

        // Values below the stored ones, total 30 and score 5, leave both stored numbers untouched.
        game.setChickens(30, 5);
        assertEquals(51, Host.prefs("chicken").getInt("total", 0));
        assertEquals(10, Host.prefs("chicken").getInt("score", 0));
    }

    @Test
    @Config(qualifiers = "large-port")
    public void largeScreenInPortraitBuildsNoGameAndAsksForLandscape() {
        // On a large portrait screen the activity creates no game view, shows no content and asks
        // for landscape instead.
        GameActivity game = Robolectric.buildActivity(GameActivity.class).setup().get();
        assertNull(Host.field(game, "m_gameView"));
        assertEquals(0, ((ViewGroup) game.findViewById(android.R.id.content)).getChildCount());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, game.getRequestedOrientation());
    }

    /**
     * Calls move the given number of times, stepping the game as the view's timer would but
     * without its thread.
     */
    private static void moves(GameView view, int ticks) {
        for (int i = 0; i < ticks; i++) {
            view.move();
        }
    }
}
