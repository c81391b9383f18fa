/*
 * Crowing stage of the chicken. Each run() call adds one tick, and complete() turns true after 6
 * ticks. The ga sound is offered on one tick only, while the lay image is shown.
 */
package com.valmetor.peiqi.yizhi.kuailexiaoji.Chicken.ChickenStatus;

import com.valmetor.peiqi.yizhi.kuailexiaoji.R;

/*
 * 鸡叫声阶段
 */
public class ChickenGa extends ChickenStatus {
    private int m_time = 0;

    public ChickenGa() {
        reset();
    }

    @Override
    public void reset() {

    }

    @Override
    public void run() {
        ++m_time;
    }

    @Override
    public Status getStatus() {
        return Status.STATUS_GA;
    }

    @Override
    public boolean complete() {
        return m_time >= getStatusTime();
    }

    @Override
    public boolean updated() {

        return false;
    }

    @Override
    public int getImageId() {
        return R.drawable.chicken_lay;
    }

    @Override
    public int getStatusTime() {
        return 6;
    }

    @Override
    public int getSoundId() {
        // m_time equals 1 only after the first run() call, so the crow is requested once per
        // stage.
        if (m_time == 1) {
            return R.raw.ga;
        }
        return -1;
    }
}
