/*
 * Timed egg-tapping round on a SurfaceView: a java.util.Timer calls run() about every 33 ms on its
 * own thread, which drops sprites that left the screen, moves everything, lays eggs and counts
 * down, then draws a frame. Taps arrive on the UI thread through onTouch(), turning a hit egg into
 * a chick and scoring it, so the egg and chick lists are copy-on-write lists shared by both
 * threads. resume() and pause() start and stop the timer; when time runs out the view pauses
 * itself and tells the activity.
 */
package com.valmetor.peiqi.yizhi.kuailexiaoji;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.valmetor.peiqi.yizhi.kuailexiaoji.Chicken.Background;
import com.valmetor.peiqi.yizhi.kuailexiaoji.Chicken.Chick;
import com.valmetor.peiqi.yizhi.kuailexiaoji.Chicken.Chicken;
import com.valmetor.peiqi.yizhi.kuailexiaoji.Chicken.CustomAd;
import com.valmetor.peiqi.yizhi.kuailexiaoji.Chicken.Egg;
import com.valmetor.peiqi.yizhi.kuailexiaoji.Chicken.Score;
import com.valmetor.peiqi.yizhi.kuailexiaoji.Chicken.Total;

import java.util.List;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.CopyOnWriteArrayList;

public class SpeedView extends SurfaceView {
    private static final long UPDATE_INTERVAL = 33; // Update Interval Millis
    private SurfaceHolder m_holder = null; // holder
    private Timer m_timer = null; // timer
    private TimerTask m_timerTask = null; // timertask
    /**
     * Starts true so the first resume() starts the timer.
     */
    private boolean m_paused = true; // if the game view is paused
    private SpeedActivity m_gameActivity = null; // activity
    private List<Chick> m_chicks = new CopyOnWriteArrayList<Chick>(); // chicks
    private List<Egg> m_eggs = new CopyOnWriteArrayList<Egg>(); // eggs
    private Chicken m_chicken = null; // chicken
    private Background m_background = null; // background
    private Rect m_screenRect = null; // 屏幕rect
    private Total m_total = null; // 分数
    private Score m_score = null; // 记录
    private CustomAd m_customAd = null;
    private long m_startTime = 0L;
    private int m_leftTime = 60;

    /**
     * m_lastLay starts at 0, so the first move() lays an egg at once; m_laydelta is the gap in ms
     * between eggs.
     */
    private long  m_lastLay = 0;
    private long  m_laydelta = 800;

    private boolean m_gameOver = false;

    public SpeedView(SpeedActivity gameActivity, Rect screenRect, int total, int record) {
        super(gameActivity);
        this.m_gameActivity = gameActivity;
        m_holder = getHolder();
        m_screenRect = screenRect;
        m_background = new Background(m_gameActivity, m_screenRect); // 背景

        int bottom = m_gameActivity.getResources().getDisplayMetrics().heightPixels;
        m_total = new Total(m_gameActivity, total); // 分数
        // The total sits a scaled 60 above the display bottom, and the score above it with a gap
        // of a scaled 10 but at least 5 pixels.
        m_total.setY(bottom - m_total.toScaleHeight(60) - m_total.getHeight());
        m_score = new Score(m_gameActivity, record); // 记录
        m_score.setY(m_total.getY() - m_score.getHeight() - (m_score.toScaleHeight(10) < 5 ? 5 : m_score.toScaleHeight(10)));
        m_customAd = new CustomAd(m_gameActivity);
        m_customAd.setY(bottom -m_customAd.getHeight()-( m_customAd.toScaleHeight(20) >= 5 ? m_customAd.toScaleHeight(20) : 5));
        m_chicken = new Chicken(m_gameActivity, m_screenRect); // chicken
        m_chicken.setY(10);
        // The hen starts top centre moving left; speed mode keeps its status chain from resetting
        // this speed.
        m_chicken.setX((m_screenRect.width() - m_chicken.getWidth()) /2);
        m_chicken.setScaleSpeedX(-5);
        m_chicken.setSpeedMode();
        m_startTime = System.currentTimeMillis();
    }

    /* Start Game */
    public void resume() {
        if (m_paused) {
            m_paused = false;
            startTimer();
        }
    }

    /* Start Timer */
    private void startTimer() {
        setUpTimerTask();
        m_timer = new Timer();
        m_timer.schedule(m_timerTask, UPDATE_INTERVAL, UPDATE_INTERVAL);
    }

    /* Set Up Timer Task */
    private void setUpTimerTask() {
        // A restart cancels the earlier timer and task before new ones are made.
        stopTimer();
        m_timerTask = new TimerTask() {
            @Override
            public void run() {
                SpeedView.this.run();
            }
        };
    }

    /* Pause Game */
    public void pause() {
        if (!m_paused) {
            m_paused = true;
            stopTimer();
        }
    }

    /* Stop Timer */
    private void stopTimer() {
        if (m_timer != null) {
            m_timer.cancel();
            m_timer.purge();
        }
        if (m_timerTask != null) {
            m_timerTask.cancel();
        }
    }
    /* Run Once */
    public void run() {
        checkOutOfRange();
        move();
        draw();
    }

    private void checkOutOfRange() {
        // The index steps back after a removal so the chick that shifts into this slot is not
        // skipped.
        for(int i = 0; i < m_chicks.size(); i++ ){
            if (m_chicks.get(i).isOutOfRange()){
                m_chicks.remove(i);
                i--;
            }
        }

        // Eggs are removed by value over a snapshot, as a tap on the UI thread may remove one too.
        for (Egg egg : m_eggs) {
            if (egg.isOutOfRange()) {
                m_eggs.remove(egg);
            }
        }
    }

    /* Move Objects */
    public void move() {
        m_chicken.move();
        // Once half the hen is off the left edge it wraps to the right, half past that edge.
        if (m_chicken.getX() < -m_chicken.getWidth()/2)
            m_chicken.setX(m_screenRect.width() - m_chicken.getWidth()/2);

        for (Chick mv : m_chicks) mv.move();
        for (Egg mv : m_eggs) mv.move();

        // Each lay drops an egg centred under the hen, 5 pixels below it, falling at a scaled 8 to
        // 23, gives the hen a speed of -8 to -15, and shortens the gap by 4 ms, so after 100 eggs
        // it is 400 ms.
        if (System.currentTimeMillis() - m_lastLay > m_laydelta) {
            Random rand = new Random();
            Egg egg = new Egg(m_gameActivity);
            egg.setX(m_chicken.getX() +(m_chicken.getWidth()-egg.getWidth())/2);
            egg.setY(m_chicken.getY() + m_chicken.getHeight() + 5);
            egg.setScaleSpeedY(8+rand.nextInt(16));
            m_eggs.add(egg);

            m_lastLay = System.currentTimeMillis();
            m_chicken.setScaleSpeedX(-8-rand.nextInt(8));
            m_laydelta = m_laydelta -4;
        }

        // Whole seconds since the view was built; the total shows the seconds left, and the round
        // ends once 61 have passed.
        int delta = (int)((System.currentTimeMillis() - m_startTime) / 1000);

        if (m_leftTime >= delta) {
            m_total.setTotal(m_leftTime - delta);
        }else {
            // Pausing cancels the timer from inside its own task; this run still finishes with its
            // draw.
            this.pause();
            m_gameOver = true;
            m_gameActivity.onGameOver();
        }
    }

    /* Draw Objects */
    private void draw() {
        // Get Canvas
        while (!m_holder.getSurface().isValid()) {
            try {
                Thread.sleep(10); } // wait SurfaceView
            catch (InterruptedException e) { e.printStackTrace(); }
        }
        Canvas canvas = m_holder.lockCanvas();

        if (canvas != null) {
            drawCanvas(canvas,true);
            m_holder.unlockCanvasAndPost(canvas);
        }
    }
    /**
     * Paints back to front: background, chicks, eggs, the hen when ingame is true, then score,
     * total and ad on top.
     */
    private void drawCanvas(Canvas canvas, boolean ingame){

        m_background.draw(canvas);

        for (int i = m_chicks.size() - 1; i >= 0; i--) {
            m_chicks.get(i).draw(canvas);
        }

        // A snapshot, as a tap on the UI thread may shrink the list meanwhile.
        Egg[] eggs = m_eggs.toArray(new Egg[0]);
        for (int i = eggs.length - 1; i >= 0; i--) {
            eggs[i].draw(canvas);
        }


        if (ingame) {
            m_chicken.draw(canvas);
        }

        m_score.draw(canvas);
        m_total.draw(canvas);
        m_customAd.draw(canvas);

    }

    /* OnTouch */
    public boolean onTouch(MotionEvent event)
    {
        // After game over, taps are consumed without effect.
        if (m_gameOver) return true;

        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            int[] offset = new int[2];
            this.getLocationOnScreen(offset);

            int x = (int)event.getX() - offset[0];
            int y = (int)event.getY() - offset[1];

            // A tap on the ad is consumed here and does nothing else in this view.
            if (m_customAd.click(x,y)) return true;

            // Only the first egg hit hatches; removing it mid-loop works because the copy-on-write
            // iterator walks a snapshot.
            for (Egg egg: m_eggs){
                if ((x > egg.getX()) && (x < (egg.getX() + egg.getWidth())) &&
                    (y > egg.getY()) && (y < (egg.getY() + egg.getHeight()))){

                    Chick chick = new Chick(m_gameActivity);
                    chick.born(egg.getX(),egg.getY());
                    m_chicks.add(chick);
                    m_eggs.remove(egg);
                    m_score.add(1);
                    m_total.add(1);
                    break;
                }
            }
        }

        return true;
    }

    public int getTotal(){
        return m_total.getTotal() ;
    }
    /**
     * Returns the best score, while getCurrentScore() gives this round's.
     */
    public int getScore() {
        return m_score.getScore();
    }
    public int getCurrentScore() {
        return m_score.getCurrentScore();
    }
}
