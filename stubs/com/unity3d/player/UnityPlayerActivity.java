package com.unity3d.player;

import android.app.Activity;

/**
 * Stand-in for the Unity engine's player screen, which is not rebuilt here: an empty activity
 * that opens where the Unity game would.
 */
public class UnityPlayerActivity extends Activity {
}
