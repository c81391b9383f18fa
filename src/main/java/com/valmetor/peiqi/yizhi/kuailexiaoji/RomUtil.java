package com.valmetor.peiqi.yizhi.kuailexiaoji;

import android.os.Build;

/**
 * Tells which maker's system the device runs.
 */
public class RomUtil {
    /**
     * Case is ignored, so "VIVO" also counts; a null manufacturer gives false.
     */
    public static boolean isVivo() {
        return "vivo".equalsIgnoreCase(Build.MANUFACTURER);
    }
}
