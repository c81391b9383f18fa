/*
 * Full-screen backdrop sprite: loads the background drawable through the image cache and stretches
 * it to the given screen rectangle's width and height, in raw pixels rather than through the
 * scaled setters the other sprites use.
 */
package com.valmetor.peiqi.yizhi.kuailexiaoji.Chicken;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;

import com.valmetor.peiqi.yizhi.kuailexiaoji.Chicken.Util.ImageCache;
import com.valmetor.peiqi.yizhi.kuailexiaoji.Chicken.Util.Sprite;
import com.valmetor.peiqi.yizhi.kuailexiaoji.R;

public class Background extends Sprite {

    private Context m_context = null;

    public Background(Context context, Rect screen)
    {
        m_context = context;
        Bitmap background = ImageCache.getScaledBitmapAlpha8(context, R.drawable.background);
        setBitmap(background);

        setWidth(screen.width());
        setHeight(screen.height());
    }
}
