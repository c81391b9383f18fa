/*
 * Plays the speed game through SpeedActivity and SpeedView. On each move the view lays an egg once
 * its delay has passed on the app's clock, a tap on an egg hatches it into a chick and scores a
 * point, and once the round's time is up the next move brings a rank dialog. Instrumenting the
 * app's package makes its clock follow the main looper, so idleFor moves game time forward.
 */
package com.valmetor.peiqi.yizhi.kuailexiaoji;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.widget.TextView;

import com.valmetor.peiqi.yizhi.kuailexiaoji.Chicken.Chicken;
import com.valmetor.peiqi.yizhi.kuailexiaoji.Chicken.CustomAd;
import com.valmetor.peiqi.yizhi.kuailexiaoji.Chicken.Egg;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;

/**
 * The 60-second speed game, reached from the main menu; the app's clock is Robolectric's. The
 * view's timer makes one tick on opening, which lays the first egg.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.valmetor.peiqi.yizhi.kuailexiaoji")
public class SpeedGameTest {
    private static final String SPEED_ACTION = "android.intent.action.xiaoleixiaoji.speed";

    /**
     * Taps the egg's centre, which the view counts as a hit.
     */
    private static void tapOn(Activity activity, Egg egg) {
        Host.tap(activity, egg.getX() + egg.getWidth() / 2, egg.getY() + egg.getHeight() / 2);
    }

    /** Lets the 60 seconds pass and returns the rank dialog that the next tick brings up. */
    private static Dialog endRound(SpeedView view) {
        // Advancing 61 seconds passes the round's end; the move then sees that time is up, and
        // idling runs the posted showing of the dialog.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        view.move();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void tappedEggsHatchUntilTimeRunsOutThenRankShows() throws Exception {
        ActivityController<? extends Activity> controller = Host.openFromMainMenu(R.id.speed);
        SpeedActivity speed = (SpeedActivity) controller.get();
        SpeedView view = (SpeedView) Host.content(speed);
        List<Egg> eggs = Host.field(view, "m_eggs");

        // The egg laid on opening is hit: one point, the egg leaves the list and a chick takes its
        // place.
        tapOn(speed, eggs.get(0));
        assertEquals(1, view.getCurrentScore());
        assertTrue(eggs.isEmpty());
        assertEquals(1, ((List<?>) Host.field(view, "m_chicks")).size());

        Dialog rank = endRound(view);
        // With a score of 1, the dialog reads rank 9999.
        assertEquals("1", text(rank, R.id.score));
        assertEquals("9999", text(rank, R.id.rank));
        // Once the round is over, a tap on an egg no longer scores.
        tapOn(speed, eggs.get(0));
        assertEquals(1, view.getCurrentScore());

        // Pausing saves the round's score as speed_score.
        controller.pause();
        assertEquals(1, Host.prefs("chicken").getInt("speed_score", 0));
    }

    @Test
    public void tapOnNoEggAddsNothing() throws Exception {
        SpeedActivity speed = (SpeedActivity) Host.openFromMainMenu(R.id.speed).get();
        SpeedView view = (SpeedView) Host.content(speed);
        // A tap at (5, 5) misses every egg, scores nothing and leaves the opening egg in place.
        Host.tap(speed, 5, 5);
        assertEquals(0, view.getCurrentScore());
        assertEquals(1, ((List<?>) Host.field(view, "m_eggs")).size());
    }

    @Test
    public void newGameBadgeIsPaintedWhereItTakesTaps() throws Exception {
        SpeedView view = (SpeedView) Host.content(Host.openFromMainMenu(R.id.speed).get());
        CustomAd badge = Host.field(view, "m_customAd");
        // The badge is drawn exactly over the bounds that take its taps.
        assertTrue(Host.paintsOver(view, badge));
    }

    @Test
    public void eggsComeFasterAndHenWrapsAroundAlongTheTop() throws Exception {
        SpeedView view = (SpeedView) Host.content(Host.openFromMainMenu(R.id.speed).get());
        List<Egg> eggs = Host.field(view, "m_eggs");
        // The wait before the next egg starts at 796 ms; 797 ms later, one move lays the second
        // egg and the wait drops to 792 ms.
        assertEquals(796L, (long) Host.field(view, "m_laydelta"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(797));
        view.move();
        assertEquals(2, eggs.size());
        assertEquals(792L, (long) Host.field(view, "m_laydelta"));

        Chicken hen = Host.field(view, "m_chicken");
        int x = hen.getX();
        // The loop runs while the hen's x does not rise, following it leftward along the top at y
        // 10, and stops at the first tick where x jumps up; the cap of 1000 stops the loop if that
        // never happens.
        for (int i = 0; i < 1000 && hen.getX() <= x; i++) {
            x = hen.getX();
            view.move();
            assertEquals(10, hen.getY());
        }
        // After that jump, the hen's centre sits at x 320.
        assertEquals(320 - hen.getWidth() / 2, hen.getX());
    }

    @Test
    @Config(shadows = Host.RealMetricsUnavailable.class)
    public void withoutRealMetricsTheRoundTakesTheDisplaySize() throws Exception {
        // With getRealMetrics throwing, the round's screen rectangle takes the size of the display
        // metrics.
        SpeedActivity speed = (SpeedActivity) Host.openFromMainMenu(R.id.speed).get();
        Rect screen = Host.field(Host.content(speed), "m_screenRect");
        assertEquals(speed.getResources().getDisplayMetrics().widthPixels, screen.width());
        assertEquals(speed.getResources().getDisplayMetrics().heightPixels, screen.height());
    }

    @Test
    public void rankDialogStartsAFreshRoundOrGoesHome() throws Exception {
        SpeedActivity first = (SpeedActivity) Host.openFromMainMenu(R.id.speed).get();
        // The dialog's start button finishes this activity and starts a new round by action, which
        // the manifest must resolve to SpeedActivity.
        endRound((SpeedView) Host.content(first)).findViewById(R.id.start).performClick();
        Intent again = shadowOf(first).getNextStartedActivity();
        assertEquals(SPEED_ACTION, again.getAction());
        assertEquals(SpeedActivity.class.getName(), Host.answering(again));
        assertTrue(first.isFinishing());

        SpeedActivity second = (SpeedActivity) Host.openFromMainMenu(R.id.speed).get();
        // The home button starts nothing and only finishes the activity.
        endRound((SpeedView) Host.content(second)).findViewById(R.id.home).performClick();
        assertNull(shadowOf(second).getNextStartedActivity());
        assertTrue(second.isFinishing());

        // The dialog's rank is checked directly: a score of 40 lands between 8010 and 8100, and
        // 130 reaches rank 1.
        RankListDialog dialog = new RankListDialog(second, false);
        dialog.Init(40);
        int rank = Integer.parseInt(text(dialog, R.id.rank));
        assertTrue(rank > 90 * 90 - 90 && rank <= 90 * 90);
        dialog.Init(130);
        assertEquals("1", text(dialog, R.id.rank));
    }
}
