package com.valmetor.peiqi.yizhi.kuailexiaoji;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.valmetor.peiqi.yizhi.kuailexiaoji.Chicken.Util.Sprite;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDisplay;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.util.ArrayList;
import java.util.List;

/** Test helpers: starts screens the way the app does, and taps and reads them as a user would. */
final class Host {
    private Host() {
    }

    /** Resolves the intent against the manifest and starts the activity that answers it. */
    static ActivityController<? extends Activity> open(Intent intent) throws ClassNotFoundException {
        // The class comes from resolving the intent, so an intent whose action is wrong in the
        // manifest fails here rather than silently opening the named class.
        Class<? extends Activity> screen = Class.forName(answering(intent)).asSubclass(Activity.class);
        return Robolectric.buildActivity(screen, intent).setup();
    }

    /** The class name of the activity that the manifest has answer the intent. */
    static String answering(Intent intent) {
        // resolveActivity gives null when nothing answers, so an unknown intent ends in a
        // NullPointerException on the next line.
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
        return info.activityInfo.name;
    }

    /** The app's preferences file of that name. */
    static SharedPreferences prefs(String name) {
        return RuntimeEnvironment.getApplication().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /** Opens a game from the main menu's button, once the game's timer has made its tick. */
    static ActivityController<? extends Activity> openFromMainMenu(int button) throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(button).performClick();
        ActivityController<? extends Activity> game = open(shadowOf(main).getNextStartedActivity());
        // Without this wait, the timer's first tick may still be running while the test reads the
        // view.
        awaitTimerTick();
        return game;
    }

    /**
     * Waits for the game view's timer to make its one tick: Robolectric's SurfaceView has no
     * Surface, so the timer thread stops at its first draw.
     */
    static void awaitTimerTick() throws InterruptedException {
        // Threads named "Timer-N" are java.util.Timer's default threads. Each is joined for at
        // most 5 seconds, so a thread that never ends only costs the wait.
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread.getName().startsWith("Timer-")) {
                thread.join(5000);
            }
        }
    }

    /** The view that the screen shows as its content. */
    static View content(Activity activity) {
        // The first child of the content frame is the view given to setContentView.
        return ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    static void tap(Activity activity, int x, int y) {
        // Sent straight to the activity's onTouchEvent, so the view tree's dispatch is skipped.
        // Only a down event is sent.
        activity.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
    }

    static <T> T field(Object owner, String name) {
        return ReflectionHelpers.getField(owner, name);
    }

    /** Paints one frame of the game view and tells whether a bitmap went over the sprite's bounds. */
    static boolean paintsOver(View view, Sprite sprite) {
        List<Rect> painted = new ArrayList<>();
        Canvas canvas = new Canvas() {
            @Override
            public void drawBitmap(Bitmap bitmap, Rect src, Rect dst, Paint paint) {
                // Only the destination rect is kept. Bitmaps drawn through other drawBitmap
                // overloads are not recorded.
                painted.add(new Rect(dst));
            }
        };
        // drawCanvas is private and reached by name, so renaming it or changing its parameters
        // breaks this only at run time.
        ReflectionHelpers.callInstanceMethod(view, "drawCanvas",
                ClassParameter.from(Canvas.class, canvas), ClassParameter.from(boolean.class, true));
        // The rect must equal the sprite's bounds exactly. A bitmap drawn scaled or off by one
        // pixel does not count.
        return painted.contains(new Rect(sprite.getX(), sprite.getY(),
                sprite.getX() + sprite.getWidth(), sprite.getY() + sprite.getHeight()));
    }

    /** A device whose display gives no real metrics: the call throws. */
    @Implements(Display.class)
    public static class RealMetricsUnavailable extends ShadowDisplay {
        @Implementation
        @Override
        protected void getRealMetrics(DisplayMetrics metrics) {
            // Lets tests reach the code path that falls back to the display size.
            throw new UnsupportedOperationException();
        }
    }
}
