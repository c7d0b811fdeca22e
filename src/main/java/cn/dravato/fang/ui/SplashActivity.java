/*
 * Launch screen that sends a first-time user to the guide and otherwise fades in the splash
 * layout; goToMain opens MainActivity and finishes the splash. Both paths finish this activity
 * through openActivity.
 */
package cn.dravato.fang.ui;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;

import cn.dravato.fang.R;
import cn.dravato.fang.ui.guide.GuideActivity;
import cn.dravato.fang.util.PrefsUtil;

/**
 * 应用启动界面
 */
public class SplashActivity extends BaseActivity {
    private View splashView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        // 设置导航栏为半透明
        try {
            // A failure here is printed and ignored so the splash still shows.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION,
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        } catch (Exception e) {
            e.printStackTrace();
        }

        final boolean launchedBefore = PrefsUtil.getBoolean(activity,
                "isfirst_lunch");
        // The read comes before this write, so only a launch that finds the flag unset sees the
        // guide; later launches read true.
        PrefsUtil.putValue(activity, "isfirst_lunch", true);
        // 启动引导页
        if (!launchedBefore) {
            openActivity(GuideActivity.class, true);

        } else {
            startSplashAnimation();
        }

    }

    /** 首页动画 */
    private void startSplashAnimation() {
        splashView = findViewById(R.id.app_splash_layout);
        AlphaAnimation animation = new AlphaAnimation(0.3f, 1.0f);
        animation.setDuration(1000);
        // setAnimation only attaches the fade, which goes from 0.3 to full opacity over 1000 ms
        // when the view is next drawn.
        splashView.setAnimation(animation);
        animation.setAnimationListener(new SplashAnimationListener(this));
    }

    final void goToMain() {
        // Skips when the activity is already finishing, so a late call does not open MainActivity
        // from a closing splash.
        if (isFinishing()) {
            return;
        }
        openActivity(MainActivity.class, true);
    }
}
