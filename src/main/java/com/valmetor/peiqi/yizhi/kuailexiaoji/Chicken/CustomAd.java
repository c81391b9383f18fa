/*
 * Corner button sprite at the top right whose size alternates between draws to pulse, and which
 * reports whether a tap falls inside its current bounds.
 */
package com.valmetor.peiqi.yizhi.kuailexiaoji.Chicken;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

import com.valmetor.peiqi.yizhi.kuailexiaoji.Chicken.Util.ImageCache;
import com.valmetor.peiqi.yizhi.kuailexiaoji.Chicken.Util.Sprite;
import com.valmetor.peiqi.yizhi.kuailexiaoji.R;

public class CustomAd extends Sprite {

    private int m_screenWidth = 0;
    private int time = 0;

    public CustomAd(Context context) {

        Bitmap bitmap = ImageCache.getScaledBitmapAlpha8(context, R.drawable.new_game);
        m_screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        setBitmap(bitmap);
        setScaleWidth(200);
        setScaleHeight(200);
        // The right margin is the scaled 240 minus the 200 width, about 40 scaled units, though
        // draw() replaces this position from the first frame on.
        setX(m_screenWidth - toScaleWidth(240));
        setScaleY(40);

    }

    @Override
    public void draw(Canvas canvas) {

        time++;
        // Every 20th frame it draws smaller at 160 with a 50 margin, giving a pulse.
        if (time % 20 == 0) {
            setScaleWidth(160);
            setScaleHeight(160);
            // Positions here are scaled, like the ones in the constructor.
            setX(m_screenWidth - toScaleWidth(50 + 160));
            setScaleY(50);
        } else {
            setScaleWidth(200);
            setScaleHeight(200);
            setX(m_screenWidth - toScaleWidth(30 + 200));
            setScaleY(30);
        }
        super.draw(canvas);
    }

    /**
     * Tests against the bounds of the last drawn frame, so the hit area shrinks on pulse frames.
     */
    public boolean click(int x, int y) {

        Rect rect = new Rect();
        rect.set(getX(), getY(), getX() + getWidth(), getY() + getHeight());

        return rect.contains(x,y);

    }
}
