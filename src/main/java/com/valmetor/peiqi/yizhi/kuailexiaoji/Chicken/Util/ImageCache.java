/*
 * Decodes drawable resources at a size scaled to the screen height against a 1066-pixel base
 * height. It keeps each result in a static map keyed by resource id, so later requests get the
 * same Bitmap object. Clear() empties the map so the next request decodes again.
 */
package com.valmetor.peiqi.yizhi.kuailexiaoji.Chicken.Util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.DisplayMetrics;

import java.util.HashMap;

public class ImageCache {

    private static final int DEFAULT_DENSITY = 1024;

    //按资源id缓存已解码的位图
    private static HashMap<Integer, Bitmap> bitmapCache = new HashMap<Integer, Bitmap>();

    public static void Clear() {
        bitmapCache.clear();
    }

    /**
     * 按屏幕缩放解码资源图片，并缓存
     *
     * @param resId id
     * @return bitmap资源
     */
    public static Bitmap getScaledBitmapAlpha8(Context context, int resId) {
        Bitmap ret = bitmapCache.get(resId);
        // A cache hit ignores the context passed in, so the scale from the first decode stays in
        // use until Clear().
        if (ret != null) {
            return ret;
        }

        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inPreferredConfig = Bitmap.Config.ALPHA_8;
        opts.inScaled = true;
        opts.inDensity = DEFAULT_DENSITY;

        float scaleFactor = getScaleFactor(context);
        // Decoding from density 1024 to 1024 * scale resizes the image by the scale. For example,
        // a 2132-pixel-high screen gives scale 2, a target density of 2048, and an image twice as
        // large.
        opts.inTargetDensity = (int) (DEFAULT_DENSITY * scaleFactor);

        ret = BitmapFactory.decodeResource(context.getResources(), resId, opts);
        // Tags the bitmap with the display density so the system does not scale it a second time
        // when drawing.
        ret.setDensity(context.getResources().getDisplayMetrics().densityDpi);
        //放到这里面
        bitmapCache.put(resId, ret);
        return ret;
    }

    /**
     * 获取缩放因子。
     * 以屏幕高度为标准，基准高度为 1066。
     */
    public static float getScaleFactor(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return (float) dm.heightPixels / 1066;
    }
}
