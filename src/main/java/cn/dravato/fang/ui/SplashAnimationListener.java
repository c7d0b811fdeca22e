package cn.dravato.fang.ui;

import android.view.animation.Animation;

/**
 * Opens the main screen once the splash fade-in has finished.
 */
class SplashAnimationListener implements Animation.AnimationListener {
    final SplashActivity activity;

    SplashAnimationListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        activity.goToMain();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
