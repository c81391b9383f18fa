/*
 * Launch screen: it asks for the phone-state and storage permissions it lacks, then requests a
 * vivo splash ad. It shows the ad at once when nothing is missing, or after the permission
 * callback. When the ad is dismissed or no ad arrives, it starts the main screen by action string
 * and finishes. It hides the system bars the same way MainActivity does.
 */
package com.valmetor.peiqi.yizhi.kuailexiaoji;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.vivo.ad.model.AdError;
import com.vivo.ad.splash.SplashAdListener;
import com.vivo.mobilead.manager.VivoAdManager;
import com.vivo.mobilead.splash.SplashAdParams;
import com.vivo.mobilead.splash.VivoSplashAd;

import java.util.ArrayList;
import java.util.List;

public class SplashActivity  extends Activity {

    /**
     * Set by fetchSplashAD and held for the activity's lifetime.
     */
    private VivoSplashAd vivoSplashAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // 全屏无标题
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Window flags and the no-title feature are applied before super.onCreate and before any
        // content exists.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        hideBottomUIMenu();

        super.onCreate(savedInstanceState);
        vivoSplashAd = null;
        checkAndRequestPermission();

        // 初始化广告
        VivoAdManager.getInstance().init(this, "YOUR_VIVO_APP_ID");
    }

    /**
     * Collects only the missing permissions. If none are missing, the ad starts now; otherwise
     * they are requested with code 1024 and the flow continues in onRequestPermissionsResult.
     */
    private void checkAndRequestPermission()
    {
        List<String> lackedPermission = new ArrayList<String>();
        if (!(checkSelfPermission(Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED)) {
            lackedPermission.add(Manifest.permission.READ_PHONE_STATE);
        }

        if (!(checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)) {
            lackedPermission.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }

        // 权限都已经有了，那么直接进行广告
        if (lackedPermission.size() == 0) {
            showSplashAD();
        } else {
            // 请求所缺少的权限，结果在onRequestPermissionsResult中处理
            String[] requestPermissions = new String[lackedPermission.size()];
            lackedPermission.toArray(requestPermissions);
            requestPermissions(requestPermissions, 1024);
        }
    }

    /**
     * An empty array, which the platform delivers when a request is cancelled, counts as all
     * granted.
     */
    private boolean hasAllPermissionsGranted(int[] grantResults) {
        for (int grantResult : grantResults) {
            if (grantResult == PackageManager.PERMISSION_DENIED) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Both branches call showSplashAD, so the ad is requested whatever the result or request
        // code.
        if (requestCode == 1024 && hasAllPermissionsGranted(grantResults)) {
            showSplashAD();
        } else {
            showSplashAD();
        }
    }

    private void showSplashAD() {
        SplashAdListener adListener = new SplashAdListener() {

            // Finishing after the hand-off keeps Back from returning to the splash screen.
            @Override public void onADDismissed() {
                startActivity(new Intent("android.intent.action.xiaoleixiaoji.MAIN_ACTIVITY"));
                finish();
            }

            @Override
            public void onNoAD(AdError error) {
                startActivity(new Intent("android.intent.action.xiaoleixiaoji.MAIN_ACTIVITY"));
                finish();
            }

            @Override
            public void onADPresent() {

            }

            @Override
            public void onADClicked() {

            }
        };

        fetchSplashAD(this, "YOUR_SPLASH_AD_UNIT_ID", adListener);

    }

    /**
     * Builds the ad request: a 5000 ms fetch timeout, the activity title, a fixed description and
     * a portrait orientation. The listener passed in receives the outcomes handled in
     * showSplashAD.
     */
    private void fetchSplashAD(Activity activity, String codeId, SplashAdListener adListener) {
        SplashAdParams.Builder builder = new SplashAdParams.Builder(codeId);

        // 设置开屏拉取超时时间
        builder.setFetchTimeout(5000);

        // app标题
        builder.setAppTitle(activity.getTitle().toString());

        // app描述
        builder.setAppDesc("小猪佩妮爱的游戏");

        // 推广平台提供的游戏id
        builder.setGameId("YOUR_VIVO_APP_ID");

        // 当前屏幕方向
        builder.setSplashOrientation(Configuration.ORIENTATION_PORTRAIT);

        vivoSplashAd = new VivoSplashAd(activity, adListener, builder.build());
    }

    /**
     * Same bar-hiding rules by API level as in MainActivity.
     */
    protected void hideBottomUIMenu() {
        if (Build.VERSION.SDK_INT > 11 && Build.VERSION.SDK_INT < 19) {
            View v = this.getWindow().getDecorView();
            v.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        } else if (Build.VERSION.SDK_INT >= 19) {
            View decorView = getWindow().getDecorView();
            int uiOptions = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN;
            decorView.setSystemUiVisibility(uiOptions);
        }
    }
}
