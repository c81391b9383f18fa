/*
 * Base for anything drawn on screen: it holds a bitmap, an integer position, a drawn size and a
 * per-tick speed. Static fields hold one scale rate shared by every sprite, set by setScreenInfo()
 * from the real screen against a 1080-wide phone or 2560-wide pad design. The setScale* methods
 * turn design values into screen pixels with that rate, so setScreenInfo() must run before them.
 * Until then the rate is 1.
 */
package com.valmetor.peiqi.yizhi.kuailexiaoji.Chicken.Util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

public abstract class Sprite {
    private static int m_defaultWidth = 1080;//屏幕默认宽和高度
    private static int m_defaultHeight = 1920;
    private static int m_defaultPadWidth = 2560;//平板默认宽和高度
    private static int m_defaultPadHeight = 1600;

    /**
     * Height uses the same rate as width, so scaled sprites keep their shape.
     */
    private static double m_widthRate = 1;
    private static double m_heightRate = 1; //高和宽的缩放比例

    private static boolean m_pad = false; //是否是pad
    private static int m_screenWidth = m_defaultWidth;
    private static int m_screenHeight = m_defaultHeight;

    private Bitmap m_bitmap = null; //位图对象
    private int m_x = 0; //Sprite 对象的物理坐标
    private int m_y = 0;
    private int m_width = 0; //缩放后的bitmap宽和高
    private int m_height = 0;
    private float m_speedX = 0;
    private float m_speedY = 0;//speed

    public Sprite() {

    }

    public void draw(Canvas canvas) {
        if (m_bitmap != null) {
            // Stretches the whole bitmap into the m_width by m_height box at (m_x, m_y), whatever
            // the bitmap's own size.
            canvas.drawBitmap(m_bitmap, //资源
                    new Rect(0
                            , 0
                            , m_bitmap.getWidth()
                            , m_bitmap.getHeight())
                    , new Rect(m_x//起始点横坐标
                            , m_y //起始点纵坐标
                            , m_x + m_width //终点横坐标
                            , m_y + m_height // 终点纵坐标
                    ), null);
        }
    }

    public void move() {
        // Compound assignment truncates the float sum back to int on each move.
        m_x += m_speedX;
        m_y += m_speedY;
    }

    public int getX() {
        return m_x;
    }

    public void setX(int x) {
        m_x = x;
    }

    public void setScaleX(int x) {
        setX((int) (m_widthRate * x));
    }

    public int getY() {
        return m_y;
    }

    public void setY(int y) {
        m_y = y;
    }

    public void setScaleY(int y) {
        setY((int) (m_heightRate * y));
    }

    public float getSpeedX() {
        return m_speedX;
    }

    public void setSpeedX(float x) {
        m_speedX = x;
    }

    public void setScaleSpeedX(float x) {
        // The scaled speed is cut to a whole number before it is stored.
        m_speedX = (int) (m_widthRate * x);
    }

    public float getSpeedY() {
        return m_speedY;
    }

    public void setScaleSpeedY(float y) {
        m_speedY = (int) (m_heightRate * y);
    }

    public void setSpeedY(float y) {
        m_speedY = y;
    }

    public int getWidth() {
        return m_width;
    }

    public void setWidth(int w) {
        m_width = w;
    }

    public void setScaleWidth(int w) {
        setWidth((int) (m_widthRate * w));
    }

    public int getHeight() {
        return m_height;
    }

    public void setHeight(int h) {
        m_height = h;
    }

    public void setScaleHeight(int h) {
        setHeight((int) (m_heightRate * h));
    }

    public void setBitmap(Bitmap bitmap) {
        m_bitmap = bitmap;
    }

    public int toScaleWidth(int d) {
        return (int) (m_widthRate * d);
    }

    public int toScaleHeight(int h) {
        return (int) (m_heightRate * h);
    }

    public Bitmap getBitmap() {
        return m_bitmap;
    }

    public static void setScreenInfo(int width, int height, boolean isPad) {
        m_screenHeight = height;
        m_screenWidth = width;
        //通过设定的默认宽度计算出缩放比例
        m_pad = isPad;
        // Pads use the width as given against 2560. For example, 2560 by 1600 gives rate 1.
        if (isPad) {
            m_widthRate = 1.0f * m_screenWidth / m_defaultPadWidth;
        } else {
            // On phones the longer side is taken as height and the shorter as width, so landscape
            // input gives the same rate. For example, 2560 by 1440 gives width 1440 and a rate of
            // 1440 / 1080 = 1.333.
            m_screenHeight = width > height ? width : height; //取较长的边作为高
            m_screenWidth = height < width ? height : width;
            m_widthRate = 1.0f * m_screenWidth / m_defaultWidth; //屏幕实际宽度与默认宽度之比
        }
        m_heightRate = m_widthRate;

    }
}
