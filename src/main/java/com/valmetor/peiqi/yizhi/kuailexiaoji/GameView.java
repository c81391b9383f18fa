/*
 * Runs the egg game on a SurfaceView. A java.util.Timer calls run about every 33 ms on its own
 * thread; each tick drops chicks that left the screen, moves the chicken and chicks, and redraws
 * the surface. Touches arrive on the UI thread and add chicks, which is why the chick list is
 * copy-on-write. resume must run before the first tick, because it creates the chicken that move
 * and draw use.
 */
package com.valmetor.peiqi.yizhi.kuailexiaoji;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.valmetor.peiqi.yizhi.kuailexiaoji.Chicken.Background;
import com.valmetor.peiqi.yizhi.kuailexiaoji.Chicken.Chick;
import com.valmetor.peiqi.yizhi.kuailexiaoji.Chicken.Chicken;
import com.valmetor.peiqi.yizhi.kuailexiaoji.Chicken.CustomAd;
import com.valmetor.peiqi.yizhi.kuailexiaoji.Chicken.Score;
import com.valmetor.peiqi.yizhi.kuailexiaoji.Chicken.Total;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.CopyOnWriteArrayList;

public class GameView extends SurfaceView {

	private static final long UPDATE_INTERVAL = 33;

	private GameActivity m_gameActivity = null;
	private SurfaceHolder m_holder = null;

	private Timer m_timer = null;
	private TimerTask m_timerTask = null;
	private boolean m_paused = true;

	private List<Chick> m_chicks = new CopyOnWriteArrayList<Chick>();

	private Chicken m_chicken = null;
	private Background m_background = null;
	private Rect m_screenRect = null;

	private Total m_total = null;
	private Score m_score = null;
	private CustomAd m_customAd = null;

	public GameView(GameActivity context, Rect rect, int total, int score) {
		super(context);
        m_gameActivity = context;
		m_holder = getHolder();
		m_screenRect = rect;
		m_background = new Background(m_gameActivity, m_screenRect);
		m_total = new Total(m_gameActivity, total);
		m_score = new Score(m_gameActivity, score);
		// The score sits under the total, with a gap of 20 scaled units but never less than 5
		// pixels.
		m_score.setY(m_total.getY() + m_total.getHeight() + (m_score.toScaleHeight(20) >= 5 ? m_score.toScaleHeight(20) : 5));
		m_customAd = new CustomAd(m_gameActivity);
	}

	public void resume() {
		if (m_paused) {
			if (m_chicken == null) {
				m_chicken = new Chicken(m_gameActivity, m_screenRect);
			}
			m_paused = false;
			startTimer();
		}
	}

	private void startTimer() {
		setUpTimerTask();
		// A cancelled Timer and an already scheduled TimerTask cannot be scheduled again, so each
		// start builds both anew. setUpTimerTask first cancels any old pair.
		m_timer = new Timer();
		m_timer.schedule(m_timerTask, UPDATE_INTERVAL, UPDATE_INTERVAL);
	}

	private void setUpTimerTask() {
		stopTimer();
		m_timerTask = new TimerTask() {

			@Override
			public void run() {
				GameView.this.run();
			}
		};
	}

	public void pause() {
		if (!m_paused) {
			m_paused = true;
			stopTimer();
			// The session score restarts after each pause, so callers must read it before pausing.
			m_score.reset();
		}
	}

	private void stopTimer() {
		if (m_timer != null) {
			m_timer.cancel();
			m_timer.purge();
		}
		if (m_timerTask != null) {
			m_timerTask.cancel();
		}
	}

	public void run() {
		checkOutOfRange();
		move();
		draw();
	}

	private void checkOutOfRange() {
		for (int i = 0; i < m_chicks.size(); i++) {
			if (m_chicks.get(i).isOutOfRange()) {
				m_chicks.remove(i);
				// Step back so the element that shifted into index i is checked too.
				i--;
			}
		}
	}

	public void move() {
		m_chicken.move();
		for (Chick o : m_chicks) {
			o.move();
		}
	}

	private void draw() {
		// Blocks the timer thread, sleeping 10 ms at a time, until the surface exists. lockCanvas
		// can still return null, and then the frame is skipped.
		while (true) {
			Surface surface = m_holder.getSurface();
			if (surface.isValid()) {
				break;
			}
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}

		Canvas canvas = m_holder.lockCanvas();

		if (canvas != null) {
			drawCanvas(canvas, true);
			m_holder.unlockCanvasAndPost(canvas);
		}
	}

	private void drawCanvas(Canvas canvas, boolean drawChicken) {
		m_background.draw(canvas);
		// Chicks are drawn from newest to oldest, so older chicks end up on top. The chicken,
		// counters and ad are drawn last, over them.
		for (int i = m_chicks.size() - 1; i >= 0; i--) {
			m_chicks.get(i).draw(canvas);
		}
		if (drawChicken) {
			m_chicken.draw(canvas);
		}
		m_score.draw(canvas);
		m_total.draw(canvas);
		m_customAd.draw(canvas);
	}

	public boolean onTouch(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			int[] location = new int[2];
			getLocationOnScreen(location);

			int x = (int) event.getX() - location[0];
			int y = (int) event.getY() - location[1];

			// A tap on the ad is consumed and lays no egg.
			if (m_customAd.click(x, y)) {
				return true;
			}

			Chick egg = new Chick(m_gameActivity);
			// Centers the chick on the touch and places the chicken just above it. Example: a
			// 40x40 chick touched at (200, 300) sits at (180, 280), and a 100x80 chicken goes to
			// (150, 200).
			egg.born(x - egg.getWidth() / 2, y - egg.getHeight() / 2);
			m_chicks.add(egg);

			m_chicken.layEgg(x - m_chicken.getWidth() / 2, egg.getY() - m_chicken.getHeight());

			m_score.add(1);
			m_total.add(1);
		}
		return true;
	}

	public int getTotal() {
		return m_total.getTotal();
	}

	public int getScore() {
		return m_score.getScore();
	}
}
