/*
 * Runs the title screen: it makes the window full screen, records the first launch time, then
 * spins and enlarges a star and a chicken image at the same moment. When the star finishes, the
 * two play buttons appear, and sometimes a pulsing "more" button too. The chicken finishing plays
 * the start sound. The "config" preferences link the install time and the "click_more" flag. The
 * more button appears only while it has never been clicked, RomUtil.isVivo() is true and over six
 * hours have passed since the recorded install time. Clicking it sets the flag for good and opens
 * a market link.
 */
package com.valmetor.peiqi.yizhi.kuailexiaoji;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Toast;

import com.valmetor.peiqi.yizhi.kuailexiaoji.Chicken.Util.Sound;
import com.umeng.analytics.MobclickAgent;

public class MainActivity extends Activity
{
    /**
     * Bound in onCreate; their listeners just forward to startGame, startSpeedGame and
     * onClickMoreButton.
     */
    private ImageButton m_layEgg = null;
    private ImageButton m_speed = null;
    private ImageView m_more = null;
    /**
     * Private "config" store holding the "install" timestamp and the "click_more" flag; null until
     * onCreate sets it, so the Get/Update helpers must not run before that.
     */
    private SharedPreferences m_preferences = null;

    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // 初始化声音
        Sound.Init(this);

        // 全屏无标题
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // A window feature must be requested before content is added, so this has to come before
        // setContentView below.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        hideBottomUIMenu();

        setContentView(R.layout.activity_main);

        // 初始化share preference
        m_preferences = getSharedPreferences("config", MODE_PRIVATE);
        // Must follow the assignment above because it reads and writes m_preferences.
        UpdateInstallTime();

        // 开始游戏按钮
        m_layEgg = findViewById(R.id.lay_egg);
        m_layEgg.setOnClickListener(
                new View.OnClickListener() {
                    public void onClick(View v) {
                        startGame();
                    }
                }
        );

        m_speed = findViewById(R.id.speed);
        m_speed.setOnClickListener(
                new View.OnClickListener() {
                    public void onClick(View v) {
                        startSpeedGame();
                    }
                }
        );

        m_more = findViewById(R.id.more);
        m_more.setOnClickListener(
                new View.OnClickListener() {
                    public void onClick(View v) {
                        onClickMoreButton();
                    }
                }
        );

        // 旋转星星
        final ImageView starView = this.findViewById(R.id.star);
        // Three full turns about the centre over 3.8 s, while the scale below grows 36x over 3 s;
        // the set ends when the longer child does, at 3.8 s.
        RotateAnimation rotateAnim = new RotateAnimation(0.0f, 1080f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnim.setDuration(3800);

        ScaleAnimation bigAnim = new ScaleAnimation(1.0f, 36.0f, 1.0f,
                36.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        bigAnim.setDuration(3000);

        // false lets each child keep its own interpolator and duration instead of sharing the
        // set's.
        final AnimationSet animSet = new AnimationSet(false);
        animSet.addAnimation(rotateAnim);
        animSet.addAnimation(bigAnim);

        animSet.setAnimationListener(new Animation.AnimationListener() {

            // Guards the resize and the button reveal so they happen once even if onAnimationEnd
            // is called again.
            private boolean m_first = true;
            int m_width = 0;
            int m_height = 0;

            @Override
            public void onAnimationStart(Animation arg0) {
                // Unscaled size taken at start; the end handler multiplies it so the enlarged look
                // stays after the animation is cleared, e.g. a 20x20 px star becomes a 720x720
                // layout.
                m_width = starView.getWidth();
                m_height = starView.getHeight();
            }

            @Override
            public void onAnimationRepeat(Animation arg0) {

            }

            @Override
            public void onAnimationEnd(Animation arg0) {
                if (!m_first) {
                    return;
                }
                m_first = false;
                // A view animation does not change layout, so the transform is cleared first; left
                // in place, the 36x scale would stack on the 36x layout.
                starView.clearAnimation();

                // 设置为新的大小
                ViewGroup.LayoutParams params = starView.getLayoutParams();
                params.height = m_height * 36;
                params.width = m_width * 36;
                starView.setLayoutParams(params);

                // 显示两个下蛋按钮
                findViewById(R.id.lay_egg).setVisibility(View.VISIBLE);
                findViewById(R.id.speed).setVisibility(View.VISIBLE);

                // 根据条件显示更多按钮
                if (shouldShowMoreButton()) {
                    m_more.setVisibility(View.VISIBLE);
                    // Pulses between 90% and 100% size every 600 ms, reversing forever, until the
                    // button is clicked and hidden.
                    ScaleAnimation smallAnim = new ScaleAnimation(0.9f, 1.0f, 0.9f,
                            1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                    smallAnim.setDuration(600);
                    smallAnim.setRepeatCount(Animation.INFINITE);
                    smallAnim.setRepeatMode(Animation.REVERSE);

                    AnimationSet anim2 = new AnimationSet(false);
                    anim2.addAnimation(smallAnim);
                    anim2.setRepeatMode(Animation.REVERSE);
                    anim2.setAnimationListener(new Animation.AnimationListener() {

                        private boolean m_first = true;
                        int m_width = 0;
                        int m_height = 0;

                        @Override
                        public void onAnimationStart(Animation arg0) {
                        }

                        @Override
                        public void onAnimationRepeat(Animation arg0) {

                        }

                        @Override
                        public void onAnimationEnd(Animation arg0) {
                        }
                    });

                    m_more.startAnimation(anim2);
                }
            }
        });

        final ImageView chickenView = this.findViewById(R.id.chicken);
        // The chicken uses the same size-locking scheme: two turns and 32x over 2.5 s, but no
        // run-once guard.
        RotateAnimation rotateAnim2 = new RotateAnimation(0.0f, 720f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnim2.setDuration(2500);

        ScaleAnimation bigAnim2 = new ScaleAnimation(1.0f, 32.0f, 1.0f,
                32.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        bigAnim2.setDuration(2500);

        final AnimationSet animSet2 = new AnimationSet(false);
        animSet2.addAnimation(rotateAnim2);
        animSet2.addAnimation(bigAnim2);

        animSet2.setAnimationListener(new Animation.AnimationListener() {

            int m_width = 0;
            int m_height = 0;

            @Override
            public void onAnimationStart(Animation arg0) {
                m_width = chickenView.getWidth();
                m_height = chickenView.getHeight();
            }

            @Override
            public void onAnimationRepeat(Animation arg0) {

            }

            @Override
            public void onAnimationEnd(Animation arg0) {
                chickenView.clearAnimation();

                // 设置为新的大小
                ViewGroup.LayoutParams params2 = chickenView.getLayoutParams();
                params2.height = m_height * 32;
                params2.width = m_width * 32;
                chickenView.setLayoutParams(params2);

                // Depends on Sound.Init at the top of onCreate. Because the chicken ends at 2.5 s
                // and the star at 3.8 s, the sound plays before the buttons appear.
                Sound.PlaySound(MainActivity.this, R.raw.start);
            }
        });

        starView.startAnimation(animSet);
        chickenView.startAnimation(animSet2);
    }

    /**
     * Masks the size bits of screenLayout; large and xlarge return true, small and normal return
     * false.
     */
    public boolean isPad()
    {
        int size = getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;

        if (size >= Configuration.SCREENLAYOUT_SIZE_LARGE) {
            return true;
        }

        return false;
    }

    protected void onResume()
    {
        super.onResume();
        MobclickAgent.onResume(this);

        // 平板竖屏时切换为横屏
        if (isPad() && getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
    }

    protected void onPause()
    {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    /**
     * On API 12 to 18 only the navigation bar is hidden. From 19 on, immersive-sticky mode also
     * hides the status bar, and swiped-in bars hide again by themselves. On 11 and below nothing
     * changes.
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

    protected void startGame()
    {
        // Opens the target by a custom action string; startActivity throws
        // ActivityNotFoundException if nothing handles it.
        Intent it = new Intent("android.intent.action.xiaoleixiaoji.xiadan");
        startActivity(it);
    }

    protected void startSpeedGame()
    {
        Intent it = new Intent("android.intent.action.xiaoleixiaoji.speed");
        startActivity(it);
    }

    protected boolean shouldShowMoreButton()
    {
        boolean show_more = false;

        // 检查一下是否已经看过更多
        boolean bViewedMore = GetIsClickMore();
        boolean bInstallLongTime = false;
        if (!bViewedMore) {

            // vivo上安装超过6个小时才显示
            if (RomUtil.isVivo()) {
                long install = GetInstallTime();
                // 6 * 60 * 60 * 1000 = 21,600,000 ms. Installed at time t, the button first
                // qualifies at t + 21,600,001.
                long six_hours = 6L * 60 * 60 * 1000;
                if (System.currentTimeMillis() - install > six_hours) {
                    bInstallLongTime = true;
                }
                if (bInstallLongTime) {
                    show_more = true;
                }
            }
        }

        return show_more;
    }

    protected void UpdateInstallTime()
    {
        long install = GetInstallTime();
        // 0 is the default for "never stored", so only the first launch writes; later launches
        // keep the original time. commit writes synchronously.
        if (install == 0) {

            long current = System.currentTimeMillis();

            SharedPreferences.Editor editor = m_preferences.edit();
            editor.putLong("install", current);
            editor.commit();
        }
    }

    protected long GetInstallTime()
    {
        return m_preferences.getLong("install", 0);
    }

    /**
     * Once set, shouldShowMoreButton returns false for good, because it checks this flag first.
     */
    protected void UpdateIsClickMore()
    {
        SharedPreferences.Editor editor = m_preferences.edit();
        editor.putBoolean("click_more", true);
        editor.commit();
    }

    protected boolean GetIsClickMore()
    {
        return m_preferences.getBoolean("click_more", false);
    }

    protected void onClickMoreButton()
    {
        // Recorded before the market launch, so the button stays gone even if the launch fails.
        UpdateIsClickMore();

        m_more.setVisibility(View.INVISIBLE);

        // 跳转到vivo应用市场
        try
        {
            // If no app handles the market scheme, startActivity throws; the catch shows a toast
            // instead of crashing.
            Intent marketIntent = new Intent("android.intent.action.VIEW");
            marketIntent.setData(Uri.parse("vivomarket://details?id=com.valmetor.peiqi.yizhi.baobaopintu"));
            startActivity(marketIntent);
        }catch(Exception e){
            Toast.makeText(this,"您的手机上没有安装Android应用市场", Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }
}
