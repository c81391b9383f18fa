/*
 * Falling egg sprite: a 180-scaled egg image whose motion comes from the speed its creator sets,
 * counted as gone once its top passes the display height.
 */
package com.valmetor.peiqi.yizhi.kuailexiaoji.Chicken;

import android.content.Context;
import android.graphics.Bitmap;

import com.valmetor.peiqi.yizhi.kuailexiaoji.Chicken.Util.ImageCache;
import com.valmetor.peiqi.yizhi.kuailexiaoji.Chicken.Util.Sprite;
import com.valmetor.peiqi.yizhi.kuailexiaoji.R;

public class Egg extends Sprite {

    private Context m_context = null;

    public Egg(Context context){

        m_context = context;
        Bitmap egg = ImageCache.getScaledBitmapAlpha8(context, R.drawable.egg);
        setBitmap(egg);
        setScaleWidth(180);
        setScaleHeight(180);
    }

    public boolean isOutOfRange()
    {
        return getY() > m_context.getResources().getDisplayMetrics().heightPixels;
    }
}
