/*
 * Running stage: each run() tick works out which leg is down and whether the eyes are open, from
 * one shared tick count. It flags a change so the caller can redraw, and maps the leg and eye pair
 * to one of four images. The stage lasts 30 full leg cycles.
 */
package com.valmetor.peiqi.yizhi.kuailexiaoji.Chicken.ChickenStatus;

import com.valmetor.peiqi.yizhi.kuailexiaoji.R;

/**
 * Represents the motion state of the chicken
 */
public class ChickenRun extends ChickenStatus {
    //用final 控制 只能被赋值一次！
    final int STATUS_LEG_LEFT = 0;
    final int STATUS_LEG_RIGHT = 1;
    final int STATUS_OPEN_EYE = 2;
    final int STATUS_CLOSE_EYE = 3;

    private int m_time = 0;
    private int m_legStatus = 0; //鸡脚状态
    private int m_eyeStatus = 0; //鸡的眨眼变化状态

    private boolean m_updated = false;

    public ChickenRun() {
        // Running one tick here means the leg and eye fields hold real states, and updated() is
        // true, before the first image is asked for. m_eyeStatus starts at 0, which is not an eye
        // state, so this first tick always counts as a change.
        reset();
        run();
    }

    @Override
    public void reset() {
        m_time = 0;
        m_legStatus = 0;
        m_eyeStatus = 0;
        m_updated = false;
    }

    @Override
    public void run() {
        m_updated = false;
        int legStatus = getLegStatus(m_time);
        int eyeStatus = getEyeStatus(m_time);
        if (legStatus != m_legStatus || eyeStatus != m_eyeStatus) { //如果鸡腿和鸡眼睛的状态发生改变
            m_updated = true;
            m_legStatus = legStatus; //重新赋值
            m_eyeStatus = eyeStatus; //重新赋值
        }
        m_time++;
    }

    @Override
    public boolean updated() {
        return m_updated;
    }

    @Override
    public int getImageId() {
        if (m_legStatus == STATUS_LEG_LEFT) {
            if (m_eyeStatus == STATUS_OPEN_EYE) {
                return R.drawable.chicken_c_o_l;
            } else {
                return R.drawable.chicken_c_c_l;
            }
        } else {
            if (m_eyeStatus == STATUS_OPEN_EYE) {
                return R.drawable.chicken_c_o_r;
            } else {
                return R.drawable.chicken_c_c_r;
            }
        }
    }

    @Override
    public int getStatusTime() {
        // (3 + 3) * 30 = 180 ticks, which is 30 left-right leg cycles.
        return (getStatusTime(STATUS_LEG_LEFT) + getStatusTime(STATUS_LEG_RIGHT)) * 30;
    }

    @Override
    public Status getStatus() {
        return Status.STATUS_RUN;
    }

    @Override
    public boolean complete() {
        return m_time >= getStatusTime();
    }

    /*
     * 取步态中鸡眼睛的状态 ---控制眼睛动作
     * */
    private int getEyeStatus(int time) {  //取总的眼睛动作时间
        // The blink cycle is 6 + 54 = 60 ticks, open for the first 54. For example, time 58 gives
        // 58 % 60 = 58 >= 54, so the eyes are closed.
        if (time % (getStatusTime(STATUS_CLOSE_EYE) + getStatusTime(STATUS_OPEN_EYE)) < getStatusTime(STATUS_OPEN_EYE)) {
            //控制眨眼时间
            return STATUS_OPEN_EYE;
        }
        return STATUS_CLOSE_EYE;
    }

    /*
     * 取步态中鸡脚的状态 ---控制腿的摆动
     * */
    private int getLegStatus(int time) {
        // The leg cycle is 6 ticks. For example, time 4 gives 4 % 6 = 4 >= 3, so the right leg is
        // shown.
        if (time % (getStatusTime(STATUS_LEG_LEFT) + getStatusTime(STATUS_LEG_RIGHT)) < getStatusTime(STATUS_LEG_LEFT)) {
            return STATUS_LEG_LEFT;
        } else {
            return STATUS_LEG_RIGHT;
        }
    }

    private int getStatusTime(int status) {
        switch (status) {
            case STATUS_LEG_LEFT:
            case STATUS_LEG_RIGHT:
                return 3;
            case STATUS_CLOSE_EYE:
                return 6;
            case STATUS_OPEN_EYE:
                return 54;
            default:
                break;
        }
        // Any state not listed also counts as 3 ticks.
        return 3;
    }
}
