package com.valmetor.princess.cake.ad;

import android.app.Activity;
import android.content.Context;
import android.view.View;

/**
 * Stand-in for the maker's ad manager, which is not served by a registry. It shows no ads:
 * it puts the game view on screen, and answers as for an unpaid user, so ads may show.
 */
public class AdManager {
    public static void addBannerAndAdView(Activity activity, View gameView) {
        activity.setContentView(gameView);
    }

    public static void InitTTSdk(Activity activity) {
    }

    public static boolean CanShowAd(Context context) {
        return true;
    }

    public static void OnActivityResume(Activity activity) {
    }

    public static void OnActivityPause(Activity activity) {
    }

    public static void OnActivityDestory(Activity activity) {
    }
}
