/*
 * Egg-laying stage built from three timed sub-stages: a still laying pose for 9 ticks, walking
 * right for 21 ticks, then walking down for 21 ticks. Each run() call picks the sub-stage from the
 * total tick count. During the two walking sub-stages it also steps a leg cycle and a blink cycle,
 * timed from the start of that sub-stage. m_updated marks ticks where the sub-stage, leg or eye
 * changed, so the caller knows a new image is due. speedX() and speedY() give the movement for the
 * current sub-stage.
 */
package com.valmetor.peiqi.yizhi.kuailexiaoji.Chicken.ChickenStatus;

import android.graphics.Point;

import com.valmetor.peiqi.yizhi.kuailexiaoji.R;

/**
 * 鸡下蛋
 */
public class ChickenLay extends ChickenStatus {
    private final int STATUS_LAY = 1; //下蛋阶段
    private final int STATUS_LAY_GO_RIGHT = 2;
    private final int STATUS_LAY_GO_DOWN = 3;

    /**
     * Last sub-stage that getNextStatus() loops to, so a new sub-stage must be numbered in order
     * up to this value.
     */
    private final int STATUS_LAY_END = STATUS_LAY_GO_DOWN;

    private final int STATUS_LAY_LEFT_LEG = 100;
    private final int STATUS_LAY_RIGHT_LEG = 101;

    private final int STATUS_LAY_OPEN_EYE = 102;
    private final int STATUS_LAY_CLOSE_EYE = 103;


    private int m_layStatus = 0; //总体下蛋各个阶段的状态
    private int m_time = 0;
    private int m_runTime = 0;
    private int m_legStatus = 0; //鸡腿的状态
    private int m_eyeStatus = 0; //眼睛的状态

    /**
     * Fixed at construction from getStatusTime(): 9 + 21 + 21 = 51 ticks. reset() does not change
     * it.
     */
    private int m_totalStatus = 0; //3个阶段的总时间

    private Point m_targetPoint = null;

    private boolean m_updated = false;

    public ChickenLay() {
        reset(); //初始化各个状态值
        m_totalStatus = getStatusTime();
    }

    @Override
    public void reset() {
        m_layStatus = 0;
        m_time = 0;
        m_runTime = 0;
        m_legStatus = 0;
        m_eyeStatus = 0;
    }

    @Override
    public void run() {
        m_updated = false;

        // Runs before m_time is incremented, so the first run() sees time 0, switches from the
        // initial 0 to STATUS_LAY and reports an update.
        int layStatus = getNextStatus(m_time);
        if (layStatus != m_layStatus) {
            m_layStatus = layStatus;
            m_updated = true;
            // Restarts the leg and blink cycles at the start of each sub-stage, so walking always
            // begins on the left leg with eyes open.
            m_runTime = 0;
        }
        if (m_layStatus == STATUS_LAY_GO_RIGHT || m_layStatus == STATUS_LAY_GO_DOWN) {
            int legStatus = getLegStatus(m_runTime);
            int eyeStatus = getEyeStatus(m_runTime);
            if (m_legStatus != legStatus || m_eyeStatus != eyeStatus) {
                //状态有改变的时候
                m_eyeStatus = eyeStatus;
                m_legStatus = legStatus;
                m_updated = true;
            }
            // m_runTime only advances while walking, so the 9 laying ticks do not shift the leg or
            // blink phase.
            ++m_runTime;
        }

        ++m_time;
    }

    @Override
    public boolean updated() {
        return m_updated;
    }

    @Override
    public int getImageId() {
        switch (m_layStatus) {
            case STATUS_LAY_GO_RIGHT:
            // Every branch below returns, so this case never falls through into STATUS_LAY.
            case STATUS_LAY_GO_DOWN: {
                if (m_legStatus == STATUS_LAY_LEFT_LEG) {
                    if (m_eyeStatus == STATUS_LAY_OPEN_EYE) {
                        return R.drawable.chicken_c_o_l;
                    } else {
                        return R.drawable.chicken_c_c_l;
                    }
                } else {
                    if (m_eyeStatus == STATUS_LAY_OPEN_EYE) {
                        return R.drawable.chicken_c_o_r;
                    } else {
                        return R.drawable.chicken_c_c_r;
                    }
                }
            }
            case STATUS_LAY:
                return R.drawable.chicken_lay;
            default:
                break;
        }
        // Reached before the first run(), while m_layStatus is still 0.
        return R.drawable.chicken;
    }

    @Override
    public int getStatusTime() {
        return getStatusTime(STATUS_LAY) + getStatusTime(STATUS_LAY_GO_RIGHT) + getStatusTime(STATUS_LAY_GO_DOWN);
    }

    @Override
    public Status getStatus() {
        return Status.STATUS_LAY;
    }

    @Override
    public boolean complete() {
        // True once run() has been called 51 times.
        return m_time >= m_totalStatus;
    }

    @Override
    public int speedX() {
        // Moves 12 units per tick to the right only while walking right, for 21 ticks in all.
        if (m_layStatus == STATUS_LAY_GO_RIGHT) {
            return 12;
        } else {
            return 0;
        }
    }

    @Override
    public int speedY() {
        if (m_layStatus == STATUS_LAY_GO_DOWN) {
            return 10;
        } else {
            return 0;
        }
    }

    @Override
    public int getSoundId() {
        // m_time is 1 only after the first run(), so the sound is requested once, at the start of
        // laying.
        if (m_time == 1) {
            return R.raw.du;
        }
        return -1;
    }

    private int getLegStatus(int time) {  //取到一个迈腿周期中的时间
        // The leg cycle is 3 + 3 = 6 ticks, with the left leg first. For example, time 7 gives 7 %
        // 6 = 1 < 3, so the left leg is shown.
        if (time % (getStatusTime(STATUS_LAY_LEFT_LEG) + getStatusTime(STATUS_LAY_RIGHT_LEG)) < getStatusTime(STATUS_LAY_LEFT_LEG)) {
            return STATUS_LAY_LEFT_LEG; //小于左腿时间返回左腿
        } else {
            return STATUS_LAY_RIGHT_LEG; //否则取到右腿
        }
    }

    private int getEyeStatus(int time) {//取到眨眼时间
        // The blink cycle is 24 + 6 = 30 ticks, open for the first 24. For example, time 26 gives
        // 26 < 30 and 26 >= 24, so the eyes are closed.
        if (time % (getStatusTime(STATUS_LAY_OPEN_EYE) + getStatusTime(STATUS_LAY_CLOSE_EYE)) < getStatusTime(STATUS_LAY_OPEN_EYE)) {
            return STATUS_LAY_OPEN_EYE;
        } else {
            return STATUS_LAY_CLOSE_EYE;
        }
    }

    private int getNextStatus(int time) {
        int totalStatus = 0;
        // Adds up the sub-stage lengths in order: times 0 to 8 give STATUS_LAY, 9 to 29 give
        // GO_RIGHT and 30 to 50 give GO_DOWN.
        for (int i = STATUS_LAY; i <= STATUS_LAY_END; i++) {
            totalStatus += getStatusTime(i);
            if (time < totalStatus) {
                return i;
            }
        }
        // From time 51 on, no range matches and the laying pose is returned.
        return STATUS_LAY;
    }

    private int getStatusTime(int status) {
        switch (status) {
            case STATUS_LAY:
                return 9;
            case STATUS_LAY_GO_RIGHT:
            case STATUS_LAY_GO_DOWN:
                return 21;
            case STATUS_LAY_LEFT_LEG:
            case STATUS_LAY_RIGHT_LEG:
                return 3;
            case STATUS_LAY_CLOSE_EYE:
                return 6;
            case STATUS_LAY_OPEN_EYE:
                return 24;
            default:
                break;
        }
        return 0;
    }
}
