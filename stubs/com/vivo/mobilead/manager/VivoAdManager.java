package com.vivo.mobilead.manager;

import android.content.Context;

/**
 * Stand-in for the vivo ad SDK's manager, which is not served by a registry.
 * Initialising it reaches no ad service.
 */
public class VivoAdManager {
    private static final VivoAdManager INSTANCE = new VivoAdManager();

    public static VivoAdManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context, String appId) {
    }
}
