package com.umeng.analytics;

import android.content.Context;

/**
 * Stand-in for the Umeng analytics page tracker, which is not served by a registry.
 * Page starts and ends are accepted and nothing is reported.
 */
public class MobclickAgent {
    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }
}
