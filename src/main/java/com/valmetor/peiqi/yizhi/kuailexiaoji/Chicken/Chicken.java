/*
 * Adult hen sprite whose behaviour is a chain of ChickenStatus objects: each move() runs
 * calcStatus(), which swaps in the next status once the current one reports complete(), then
 * applies its speed, frame and sound and advances it with run(). A layEgg() request is held until
 * the next tick, when it moves the hen and starts a lay status. In speed mode the caller owns the
 * speed.
 */
package com.valmetor.peiqi.yizhi.kuailexiaoji.Chicken;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;

import com.valmetor.peiqi.yizhi.kuailexiaoji.Chicken.ChickenStatus.ChickenGa;
import com.valmetor.peiqi.yizhi.kuailexiaoji.Chicken.ChickenStatus.ChickenLay;
import com.valmetor.peiqi.yizhi.kuailexiaoji.Chicken.ChickenStatus.ChickenRun;
import com.valmetor.peiqi.yizhi.kuailexiaoji.Chicken.ChickenStatus.ChickenStatus;
import com.valmetor.peiqi.yizhi.kuailexiaoji.Chicken.Util.ImageCache;
import com.valmetor.peiqi.yizhi.kuailexiaoji.Chicken.Util.Sound;
import com.valmetor.peiqi.yizhi.kuailexiaoji.Chicken.Util.Sprite;

public class Chicken extends Sprite {

    private Context m_context = null; // context
    private ChickenStatus.Status m_status = ChickenStatus.Status.STATUS_INIT; // 鸡当前状态
    private ChickenStatus m_chickenStatus = null; // 鸡状态
    private int m_imageId = -1; // last image id
    private Point m_point = null;
    /**
     * When set, calcStatus() stops overwriting the speed, so speeds set from outside persist.
     */
    private boolean m_speedMode = false;

    public Chicken(Context context, Rect screen)
    {
        this.m_context = context;
        setScaleWidth(400); // 宽
        setScaleHeight(400); // 高
        setX((screen.width() - getWidth()) / 2); // x
        setY((screen.height() - getHeight()) / 2); //y
        // Running the first tick here makes sure a status and bitmap exist before the first draw.
        calcStatus();
    }
    /* Move */
    @Override
    public void move()
    {
        calcStatus();

        super.move();
    }

    /**
     * Every status leads back to ga and ga leads to run, so the cycle is ga, run, ga, run unless a
     * lay interrupts it.
     */
    private ChickenStatus.Status getNextStatus(ChickenStatus.Status status)
    {
        switch(status) {
            case STATUS_INIT: return ChickenStatus.Status.STATUS_GA; // 初始 -> 嘎嘎
            case STATUS_GA: return ChickenStatus.Status.STATUS_RUN; // 嘎嘎 -> 跑
            case STATUS_RUN: return ChickenStatus.Status.STATUS_GA; // 跑 -> 嘎嘎
            case STATUS_LAY: return ChickenStatus.Status.STATUS_GA; // 下蛋 ->  嘎嘎

        }
        return  ChickenStatus.Status.STATUS_GA;
    }

    private int getStatusTime(ChickenStatus.Status status)
    {
        if (m_chickenStatus != null) return m_chickenStatus.getStatusTime();
        return 0;
    }

    private ChickenStatus getChickenStatus(ChickenStatus.Status status) {
        if (status == ChickenStatus.Status.STATUS_GA) return new ChickenGa();
        if (status == ChickenStatus.Status.STATUS_LAY) return new ChickenLay();
        // Any status other than ga or lay, init included, gets a run object.
        return  new ChickenRun();
    }

    private void calcStatus()
    {
        // A pending lay request overrides the current status: the hen jumps to the requested
        // point, and clearing the point makes it fire once.
        if (m_point != null) {
            setX(m_point.x);
            setY(m_point.y);
            m_chickenStatus = new ChickenLay();
            m_point = null;
        }

        if (m_chickenStatus == null) {
            m_chickenStatus = new ChickenRun();
        }

        if (m_chickenStatus.complete()) {
            m_chickenStatus = getChickenStatus(getNextStatus(m_chickenStatus.getStatus()));
        }

        if (!m_speedMode) {
            setScaleSpeedX(m_chickenStatus.speedX());
            setScaleSpeedY(m_chickenStatus.speedY());
        }

        int imageId = m_chickenStatus.getImageId();
        if (m_imageId != imageId) {
            m_imageId = imageId;
            setBitmap(ImageCache.getScaledBitmapAlpha8(m_context, m_imageId));
        }

        if (m_chickenStatus.getSoundId() != -1){
            Sound.PlaySound(m_context, m_chickenStatus.getSoundId());
        }

        // run() comes last, so complete() is checked against the state left by the previous tick.
        m_chickenStatus.run();
    }

    public void layEgg(int x, int y)
    {
        m_point = new Point(x, y);
    }
    public void setSpeedMode()
    {
        m_speedMode = true;
    }

}
