/*
 * Shows the start menu after hiding the system bars. It has three buttons, which open the Unity
 * player, the egg game and the speed game. On a large screen in portrait it stops before setting a
 * layout, so no buttons exist.
 */
package com.valmetor.peiqi.yizhi.kuailexiaoji;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;

import com.valmetor.princess.cake.ad.AdManager;
import com.unity3d.player.UnityPlayerActivity;

public class MenuActivity extends Activity {

	private ImageButton m_start = null;
	private ImageButton m_layEgg = null;
	private ImageButton m_speed = null;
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

		if (isPad() && getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
			return;
		}
		setContentView(R.layout.activity_menu);
		m_start = findViewById(R.id.play_game);
		m_start.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				startU3dGame();
			}
		});
		// The Unity game button shows only when the ad manager allows ads. INVISIBLE keeps its
		// layout space, so the other buttons do not move.
		if(AdManager.CanShowAd(this)) {
			m_start.setVisibility(View.VISIBLE);
		}
		else {
			m_start.setVisibility(View.INVISIBLE);
		}
		m_layEgg = findViewById(R.id.lay_egg);
		m_layEgg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				startGame();
			}
		});
		m_speed = findViewById(R.id.speed);
		m_speed.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				startSpeedGame();
			}
		});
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
			// API 19 and above also hides the status bar and uses immersive sticky mode. API 11
			// and below is left unchanged.
			int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
					| View.SYSTEM_UI_FLAG_FULLSCREEN
					| View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
			decorView.setSystemUiVisibility(uiOptions);
		}
	}

	public boolean isPad() {
		// Large or xlarge screens count as pads.
		return (getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
				>= Configuration.SCREENLAYOUT_SIZE_LARGE;
	}
	protected void startU3dGame() {
		// Each button starts an activity without finishing this menu.
		Intent intent = new Intent(this, UnityPlayerActivity.class);
		this.startActivity(intent);
	}
	protected void startGame() {
		Intent intent = new Intent(this, GameActivity.class);
		this.startActivity(intent);
	}

	protected void startSpeedGame() {
		Intent intent = new Intent(this, SpeedActivity.class);
		this.startActivity(intent);
	}
}
