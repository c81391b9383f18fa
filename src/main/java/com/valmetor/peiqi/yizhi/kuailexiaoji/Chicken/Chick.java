/*
 * Hatching chick sprite run by a tick counter: each move() calls calcStatus(), which maps the
 * ticks since born() onto a fixed timeline of egg, enlarged egg, egg, cracking, sitting and
 * running phases. getNextStatus() finds the phase from the durations in getStatusTime(), and
 * getImageId() and getSoundId() pick the frame and sound from the phase and the ticks spent in it.
 * born() must run first, as it captures the egg bounds that the size pulse restores.
 */
package com.valmetor.peiqi.yizhi.kuailexiaoji.Chicken;

import android.content.Context;
import android.graphics.Rect;

import com.valmetor.peiqi.yizhi.kuailexiaoji.Chicken.Util.ImageCache;
import com.valmetor.peiqi.yizhi.kuailexiaoji.Chicken.Util.Sound;
import com.valmetor.peiqi.yizhi.kuailexiaoji.Chicken.Util.Sprite;
import com.valmetor.peiqi.yizhi.kuailexiaoji.R;

public class Chick extends Sprite {

    private Context m_context = null; // context

    /**
     * Main timeline phases; getNextStatus() walks ids 1 to STATUS_END - 1, so STATUS_RUN, equal to
     * STATUS_END, is the open-ended last phase.
     */
    final int STATUS_EGG = 1;
    final int STATUS_EGG_BIG = 2;

    final int STATUS_EGG_NORMAL = 3;
    final int STATUS_CRACK = 4;
    final int STATUS_BORN = 5;
    final int STATUS_RUN = 6;
    final int STATUS_END = 6;

    final int STATUS_CRACK_CRACK = 100;
    final int STATUS_CRACK_LEFT = 101;
    final int STATUS_CRACK_RIGHT = 102;

    final int STATUS_RUN_LEFT = 1000;
    final int STATUS_RUN_RIGHT = 1001;
    final int STATUS_RUN_OPEN = 1002;
    final int STATUS_RUN_CLOSE = 1003;


    /**
     * m_time counts ticks since born() and m_statusTime ticks since the last phase change;
     * m_imageId caches the loaded frame id so the bitmap is reloaded only on a change.
     */
    private int m_status = 0;
    private int m_time = 0;
    private int m_statusTime = 0;
    private int m_imageId = -1;
    private Rect m_srcRect = null;

    public Chick(Context context) {
        this.m_context = context;

        setScaleWidth(180);
        setScaleHeight(180);
    }

    @Override
    public void move() {
        calcStatus();
        super.move();
    }

    public void calcStatus() {

        int status = getNextStatus(m_time);
        if (m_status != status) {
            m_status = status;
            m_statusTime = 0;
            if (m_status == STATUS_EGG) {
                m_srcRect = new Rect(getX(), getY(), getX() + getWidth(), getY() + getHeight());
            } else if (m_status == STATUS_EGG_BIG) {
                // Grows the egg 1.5 times about its centre: a 180-pixel egg moves back by 180 *
                // 0.5 / 2 = 45 and becomes 270 wide.
                setX(m_srcRect.left - (int)(m_srcRect.width() * 0.5f / 2));
                setY(m_srcRect.top - (int)(m_srcRect.height() * 0.5f / 2));
                setWidth((int)(m_srcRect.width() * 1.5f));
                setHeight((int)(m_srcRect.height() * 1.5f));
            } else if (m_status == STATUS_EGG_NORMAL) {

                setX(m_srcRect.left);
                setY(m_srcRect.top);
                setWidth(m_srcRect.width());
                setHeight(m_srcRect.height());

            }

        }

        // Reapplied every tick, so the speed is 0 in every phase before the run.
        setScaleSpeedX(speedX(m_status));

        int sound_id = getSoundId();
        if (sound_id != -1) {
            Sound.PlaySound(m_context, sound_id);
        }

        int imageId = getImageId();
        if (m_imageId != imageId) {
            m_imageId = imageId;
            setBitmap(ImageCache.getScaledBitmapAlpha8(m_context, m_imageId));
        }

        // Counters advance after frame and sound are chosen, so each phase's first tick sees
        // m_statusTime 0, which getSoundId() relies on.
        m_statusTime++;
        m_time++;
    }

    // Duration of a status, in update ticks
    private int getStatusTime(int status)
    {
        switch(status) {
            case STATUS_EGG: return 1;
            case STATUS_EGG_BIG: return 5;

            case STATUS_EGG_NORMAL:
                return 69;

            // First crack frame plus five left/right wobbles: 6 + (6 + 6) * 5 = 66 ticks.
            case STATUS_CRACK:
                return getStatusTime(STATUS_CRACK_CRACK)
                        + (getStatusTime(STATUS_CRACK_LEFT) + getStatusTime(STATUS_CRACK_RIGHT)) *5 ;

            case STATUS_BORN:
            case STATUS_CRACK_CRACK:
            case STATUS_CRACK_LEFT:
            case STATUS_CRACK_RIGHT:
                return 6;

            case STATUS_RUN_LEFT:
            case STATUS_RUN_RIGHT:
                return 3; // 0.1 s
            case STATUS_RUN_OPEN:
                return 3;
            case STATUS_RUN_CLOSE:
                return 60; // 2 s


        }
        return 0;
    }

    /**
     * Subtracts each phase's duration until the count goes negative; with 1, 5, 69, 66 and 6
     * ticks, tick 75 starts the crack and tick 147 onward is the run.
     */
    private int getNextStatus(int time){

        for(int i = STATUS_EGG; i < STATUS_END; i++) {
            time -= getStatusTime(i);
            if (time < 0) {
                return i;
            }
        }
        return  STATUS_RUN;
    }

    private int getImageId()
    {
        if ((m_status == STATUS_EGG) || (m_status == STATUS_EGG_BIG) || (m_status == STATUS_EGG_NORMAL))
            return R.drawable.egg;

        if ( m_status  == STATUS_CRACK) {
            if (m_statusTime < getStatusTime(STATUS_CRACK_CRACK))
                return R.drawable.crack;

            // After the first crack frame, left and right frames alternate on a 12-tick cycle, 6
            // ticks each.
            if ((m_statusTime-getStatusTime(STATUS_CRACK_CRACK)) % (getStatusTime(STATUS_CRACK_LEFT) + getStatusTime(STATUS_CRACK_RIGHT)) < getStatusTime(STATUS_CRACK_LEFT))
                return R.drawable.crack_l;
            else
                return R.drawable.crack_r;
        }

        if (m_status  == STATUS_BORN) {
            return R.drawable.chicken_sit;
        }

        if (m_status  == STATUS_RUN) {
            // Two cycles run together: a 6-tick left/right step and a 63-tick cycle with 3 open
            // ticks followed by 60 closed ones.
            int x_frame = m_statusTime % (getStatusTime(STATUS_RUN_LEFT)+getStatusTime(STATUS_RUN_RIGHT));
            int y_frame = m_statusTime % (getStatusTime(STATUS_RUN_OPEN)+getStatusTime(STATUS_RUN_CLOSE));
            if ( x_frame < getStatusTime(STATUS_RUN_LEFT)) {
                if ( y_frame < getStatusTime(STATUS_RUN_OPEN))
                    return R.drawable.chicken_o_o_l;
                else
                    return R.drawable.chicken_c_o_l;
            } else {
                if ( y_frame < getStatusTime(STATUS_RUN_OPEN))
                    return R.drawable.chicken_o_o_r;
                else
                    return R.drawable.chicken_c_o_r;
            }
        }

        return R.drawable.egg;
    }

    /**
     * Crack sound on the crack phase's first tick, run sound every 63 ticks of the run starting
     * with its first; -1 means none.
     */
    public int getSoundId()
    {
        if ( m_status  == STATUS_CRACK) {
            if (m_statusTime == 0)
                return R.raw.crack;
        }

        if (m_status  == STATUS_RUN) {
            if (m_statusTime % (getStatusTime(STATUS_RUN_OPEN) + getStatusTime(STATUS_RUN_CLOSE)) == 0)
                return R.raw.baby;
        }

        return -1;
    }

    /**
     * True once the sprite is wholly left of 0 or its left side lies beyond the display width.
     */
    public boolean isOutOfRange() {
        return getX() + getWidth() < 0 ||
                getX() > m_context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * Runs the first tick at once, so the egg bounds and bitmap exist before the first draw.
     */
    public void  born(int x, int y) {
        setX(x);
        setY(y);
        calcStatus();
    }


    public int speedX(int status) {
        switch (status) {
            case STATUS_RUN: return -8;
        }
        return 0;
    }

}
