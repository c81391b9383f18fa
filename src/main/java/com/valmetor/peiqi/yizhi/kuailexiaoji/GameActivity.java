/*
 * Hosts the free egg-laying game. On create it reads saved counts from the "chicken" preferences
 * file, sizes the screen, builds a GameView, starts its timer and attaches ads around it. Touches
 * are passed to the view. Each pause or stop first saves the view's total and score and then
 * pauses it, so the file keeps the highest values seen. On a large screen held in portrait nothing
 * is built, and onResume asks for landscape instead.
 */
package com.valmetor.peiqi.yizhi.kuailexiaoji;

import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.valmetor.peiqi.yizhi.kuailexiaoji.Chicken.Util.Sprite;
import com.valmetor.princess.cake.ad.AdManager;

import java.lang.reflect.Method;

public class GameActivity extends AppCompatActivity {
	/**
	 * These are preference keys. The egg game's own counts use score and total, while the speed
	 * mode stores its counts under separate keys in the same file.
	 */
	public static final String m_scoreKey = "score";
	public static final String m_totalKey = "total";
	public static final String m_configKey = "config";
	public static final String m_lastUpdateKey = "last_update";
	public static final String m_lastAdKey = "ad";
	public static final String m_chickenKey = "chicken";

	private GameView m_gameView = null;

	private boolean m_firstTouch = true;
	private int m_total = 0;
	private int m_score = 0;
	private String m_config = "";
	private long m_lastUpdate = 0;
	private int m_lastAdVersion = 0;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		//1.全屏 去掉信息栏
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		//2.去掉标题
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		//3.去掉底部虚拟按键
		hideBottomUIMenu();

		// Large screens play only in landscape. Returning here leaves m_gameView null, so every
		// later lifecycle method skips the view until a landscape onCreate builds it.
		if (isPad() && getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
			return;
		}
		this.loadData();
        Rect rect = getDisplayRect();
		// Screen size and the large-screen flag are set on Sprite before GameView and its sprites
		// are built.
		Sprite.setScreenInfo(rect.width(), rect.height(), isPad());
		m_gameView = new GameView(this, rect, m_total, m_score);
		m_gameView.resume();
		AdManager.addBannerAndAdView(this,m_gameView);
		AdManager.InitTTSdk(this);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (m_gameView != null) {
			m_gameView.onTouch(event);
			if (m_firstTouch) {
				m_firstTouch = false;
			}
		}
		// Every event is consumed, including ones that arrive before the view exists.
		return true;
	}

	@Override
	protected void onResume() {
		super.onResume();

		if (isPad() && getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		} else {
			if (m_gameView != null) {
				m_gameView.resume();
			}
		}
		AdManager.OnActivityResume(this);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		AdManager.OnActivityDestory(this);
	}

	@Override
	protected void onStart() {
		super.onStart();
		if (m_gameView != null) {
			// resume acts only while the view is paused, so this call and the one in onResume
			// start a single timer between them.
			m_gameView.resume();
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		if (m_gameView != null) {
			// Saving must come before pause, because GameView.pause resets the session score.
			// onPause has already paused the view, so here pause does nothing and only the save
			// repeats.
			setChickens(m_gameView.getTotal(), m_gameView.getScore());
			m_gameView.pause();
		}
	}
	@Override
	protected void onPause() {
		super.onPause();
		if (m_gameView != null) {
			setChickens(m_gameView.getTotal(), m_gameView.getScore());
			m_gameView.pause();
		}
		AdManager.OnActivityPause(this);
	}


	//底部虚拟按键
	protected void hideBottomUIMenu(){
		//隐藏虚拟按键，并且全屏
		if (Build.VERSION.SDK_INT > 11 && Build.VERSION.SDK_INT < 19) { // lower api
			View v = this.getWindow().getDecorView();
			v.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
		} else if (Build.VERSION.SDK_INT >= 19) {
			//for new api versions.
			View decorView = getWindow().getDecorView();
			// From API 19, fullscreen plus immersive sticky keep both bars hidden, and a swipe
			// shows them only briefly. Below API 12 nothing is changed.
			int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
					| View.SYSTEM_UI_FLAG_FULLSCREEN
					| View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
			decorView.setSystemUiVisibility(uiOptions);
		}
	}

	/**
	 * Returns the full physical display size, including system bars, through getRealMetrics called
	 * by reflection. If the call throws, the rect is built from the default display's metrics.
	 */
	public Rect getDisplayRect() {
		DisplayMetrics metrics = new DisplayMetrics();
		Display display = getWindowManager().getDefaultDisplay();
		display.getMetrics(metrics);
		DisplayMetrics realDisplayMetrics = new DisplayMetrics();
		Class c;
		try {
			c = Class.forName("android.view.Display");
			Method method = c.getMethod("getRealMetrics", DisplayMetrics.class);
			method.invoke(display, realDisplayMetrics);
			return new Rect(0, 0, realDisplayMetrics.widthPixels,
					realDisplayMetrics.heightPixels);
		} catch (Exception e) {
			return new Rect(0, 0, metrics.widthPixels,
					metrics.heightPixels);
		}
	}

	private void loadData() {
		SharedPreferences share = getSharedPreferences(m_chickenKey, MODE_PRIVATE);
		m_total = share.getInt(m_totalKey, 0);
		m_score = share.getInt(m_scoreKey, 0);
		m_config = share.getString(m_configKey, "");
		m_lastUpdate = share.getLong(m_lastUpdateKey, 0);
		m_lastAdVersion = share.getInt(m_lastAdKey, 0);
	}

	public void setChickens(int total, int score) {
		// Each count keeps the larger of the stored and given values, and both are written only
		// when either differs. Example: stored total 50 and score 12, given 55 and 8, results in
		// total 55 and score 12, and both are committed synchronously.
		if (m_total != total || m_score != score) {
			if (m_total < total) {
				m_total = total;
			}
			if (m_score < score) {
				m_score = score;
			}
			SharedPreferences share = getSharedPreferences(m_chickenKey, MODE_PRIVATE);
			SharedPreferences.Editor edit = share.edit();// 取得编辑器
			edit.putInt(m_totalKey, m_total);
			edit.putInt(m_scoreKey, m_score);
			edit.commit();// 提交
		}
	}

	public void setLastUpdate(long update) {
		SharedPreferences share = getSharedPreferences(m_chickenKey, MODE_PRIVATE);
		SharedPreferences.Editor edit = share.edit();// 取得编辑器
		edit.putLong(m_lastUpdateKey, update);
		edit.commit();
	}

	public void setLastAdVersion() {
		SharedPreferences share = getSharedPreferences(m_chickenKey, MODE_PRIVATE);
		SharedPreferences.Editor edit = share.edit();// 取得编辑器
		edit.putInt(m_lastAdKey, m_lastAdVersion);
		edit.commit();
	}

	public void setConfigData(String config) {
		SharedPreferences share = getSharedPreferences(m_chickenKey, MODE_PRIVATE);
		SharedPreferences.Editor edit = share.edit();// 取得编辑器
		edit.putString(m_configKey, config);
		edit.commit();
	}

	public boolean isPad() {
		// True when the screen size bucket is large or xlarge.
		return (getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
				>= Configuration.SCREENLAYOUT_SIZE_LARGE;
	}
}
