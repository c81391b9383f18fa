/*
 * Score display sprite: it draws a clock image at a fixed, screen-scaled spot in the top-left, and
 * writes the score in white to its right. The text size is a twentieth of the screen height in
 * pixels. add() and setTotal() change the number shown at the next draw().
 */
package com.valmetor.peiqi.yizhi.kuailexiaoji.Chicken;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.DisplayMetrics;

import com.valmetor.peiqi.yizhi.kuailexiaoji.Chicken.Util.ImageCache;
import com.valmetor.peiqi.yizhi.kuailexiaoji.Chicken.Util.Sprite;
import com.valmetor.peiqi.yizhi.kuailexiaoji.R;

/**
 * 计分器类
 *
 */
public class Total extends Sprite {
    //当前计分数
    private int m_total = 0;
    //用于读取屏幕尺寸
    private Context m_context = null;

    public Total(Context context, int total) {
        m_context = context;
        m_total = total;
        setBitmap(ImageCache.getScaledBitmapAlpha8(context, R.drawable.clock));
        // The design size and position are scaled by Sprite's shared rate, so
        // Sprite.setScreenInfo() must run before construction for them to match the screen.
        setScaleWidth(100);
        setScaleHeight(100);
		
		/* 设置计分板在屏幕中的位置 */
        setScaleX(30);
        setScaleY(30);
    }

    /**
     * total 增加
     */
    public void add(int score) {
        m_total += score;
    }

    public int getTotal() {
        return m_total;
    }

    public void setTotal(int total) {
        m_total = total;
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        Paint p = new Paint();
        p.setColor(Color.WHITE);
        p.setTypeface(Typeface.SANS_SERIF);
        p.setTextSize(getScoreTextMetrics());
        p.setTextSkewX(-0.2f);
        // The text starts at the clock's right edge. Its baseline is centred in the clock's
        // height, then raised 8 pixels. For example, height 100 and text size 96 give y + 100 - 2
        // - 8 = y + 90.
        canvas.drawText(" " + m_total, getX() + getWidth(),
                getY() + getHeight() - (getHeight() - getScoreTextMetrics()) / 2 - 8, p);
    }

    /**
     * 获得分数文字的大小
     */
    public int getScoreTextMetrics() {
        DisplayMetrics dm = m_context.getResources().getDisplayMetrics();
        // For example, a 1920-pixel-high display gives 96-pixel text.
        return (int) (dm.heightPixels / 20.0f);
    }
}
