/*
 * Initialises the Umeng analytics SDK and the vivo ad manager once per process, before any
 * activity's onCreate, so later analytics and ad calls find them set up.
 */
package com.valmetor.peiqi.yizhi.kuailexiaoji;

import android.app.Application;

import com.umeng.commonsdk.UMConfigure;
import com.vivo.mobilead.manager.VivoAdManager;

public class MainApplication extends Application
{
    @Override
    public void onCreate() {
        super.onCreate();

        // 需要在Application的 onCreate 中初始化SDK
        // 初始化渠道
        UMConfigure.init(this, "YOUR_UMENG_APPKEY", "OPPO", UMConfigure.DEVICE_TYPE_PHONE, "");

        // 初始化广告
        VivoAdManager.getInstance().init(this, "YOUR_VIVO_APP_ID");
    }
}
