package com.vivo.mobilead.splash;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.vivo.ad.model.AdError;
import com.vivo.ad.splash.SplashAdListener;

/**
 * Stand-in for the vivo ad SDK's splash ad, which is not served by a registry.
 * It has no ad to give: once the request would have been answered (on the main thread's next
 * turn), it tells the listener so through onNoAD.
 */
public class VivoSplashAd {
    public VivoSplashAd(Activity activity, final SplashAdListener listener, SplashAdParams params) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onNoAD(new AdError());
            }
        });
    }
}
