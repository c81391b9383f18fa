/*
 * Hosts the speed game the same way as the egg game. It loads saved counts, sizes the screen,
 * builds a SpeedView and its ads, and saves the larger total and score on each pause or stop. When
 * the view reports game over, the message passes through a Handler to the thread that ran
 * onCreate, which opens the rank dialog. That dialog's buttons call restart, back or playVideo
 * here. Restarting launches a new instance by intent action and finishes this one.
 */
package com.valmetor.peiqi.yizhi.kuailexiaoji;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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

public class SpeedActivity extends AppCompatActivity {
	/**
	 * Speed counts use their own keys, so they never overwrite the egg game's score and total in
	 * the shared chicken file. The config, last_update and ad keys are shared.
	 */
	public static final String m_scoreKey = "speed_score";
	public static final String m_totalKey = "speed_total";
	public static final String m_configKey = "config";
	public static final String m_lastUpdateKey = "last_update";
	public static final String m_lastAdKey = "ad";
	public static final String m_chickenKey = "chicken";

	private SpeedView m_gameView = null;

	private int m_total = 0;
	private int m_score = 0;
	private String m_config = "";
	private long m_lastUpdate = 0;
	private int m_lastAdVersion = 0;

	private RankListDialog m_rank_dialog = null;
	private UiHandler m_handler = null;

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

		// Large screens in portrait build nothing here, leaving m_gameView and m_handler null.
		// onResume then asks for landscape.
		if (isPad() && getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
			return;
		}
		this.loadData();
		Rect rect = getDisplayRect();
		Sprite.setScreenInfo(rect.width(), rect.height(), isPad());
		m_gameView = new SpeedView(this, rect, m_total, m_score);
		m_gameView.resume();
		AdManager.addBannerAndAdView(this,m_gameView);
		AdManager.InitTTSdk(this);
		// Created on the main thread, so the handler delivers its messages there.
		m_handler = new UiHandler(this);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (m_gameView != null) {
			m_gameView.onTouch(event);
		}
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
			m_gameView.resume();
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		if (m_gameView != null) {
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
			int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
					| View.SYSTEM_UI_FLAG_FULLSCREEN
					| View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
			decorView.setSystemUiVisibility(uiOptions);
		}
	}

	/**
	 * Gets the full display size, system bars included, by calling getRealMetrics through
	 * reflection. If that throws, it falls back to the default display's metrics.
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
		// Keeps the larger of the stored and given value for each count, and commits both only
		// when either differs. Example: stored 30 and 9, given 25 and 14, stores 30 and 14.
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
		return (getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
				>= Configuration.SCREENLAYOUT_SIZE_LARGE;
	}

	public void showGameOverDialog() {
		// Only one rank dialog is shown at a time; a second game over while it is open is ignored.
		if (m_rank_dialog != null && m_rank_dialog.isShowing()) {
			return;
		}
		m_rank_dialog = new RankListDialog(this, false);
		// A ColorDrawable with no color is transparent, so only the layout's own images show.
		m_rank_dialog.getWindow().setBackgroundDrawable(new ColorDrawable());
		// The dialog is built without a video button and ranked from the view's current score.
		m_rank_dialog.Init(m_gameView.getCurrentScore());
		m_rank_dialog.show();
	}

	public void onGameOver() {
		// Can be called from any thread; the dialog is shown on the handler's thread.
		m_handler.sendMessage(Message.obtain(m_handler, UiHandler.GAME_OVER));
	}

	static class UiHandler extends Handler {
		private final static int GAME_OVER = 1;
		private SpeedActivity m_speedActivity = null;
		public UiHandler(SpeedActivity activity) {
			m_speedActivity = activity;
		}
		@Override
		public void handleMessage(Message msg) {
			// Only GAME_OVER is handled; other codes are dropped.
			if (msg.what == GAME_OVER) {
				m_speedActivity.showGameOverDialog();
			}
		}
	}

	public void restart() {
		startGame();
	}

	public void playVideo() {}

	public void startGame() {
		// Launches whichever activity answers this custom action, then finishes this one so the
		// new run starts from fresh state.
		Intent intent = new Intent("android.intent.action.xiaoleixiaoji.speed");
		startActivity(intent);
		this.finish();
	}

	public void back() {
		// Closes the game and returns to the screen below it on the back stack.
		this.finish();
	}
}
