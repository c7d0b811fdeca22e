/*
 * Fragment-hosting counterpart of the plain base activity: registers with App.instance between
 * onCreate and onDestroy, reports resume and pause to StatService, and starts other activities
 * with an optional self-finish.
 */
package cn.dravato.fang.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Log;

import com.tencent.stat.StatService;

import cn.dravato.fang.App;

public class BaseFragmentActivity extends FragmentActivity {
    public BaseFragmentActivity activity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        App.instance.addActivity(activity);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        App.instance.removeActivity(activity);
    }

    @Override
    public void onResume() {
        super.onResume();
        StatService.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPause(this);
    }

    /**
     * With outState left untouched, a recreated activity receives no saved fragment or view state
     * and builds its screen anew.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // 不调用super，不保存任何状态
    }

    protected void openActivity(Class<?> toActivity, boolean finishSelf) {
        try {
            Intent intent = new Intent(this, toActivity);
            startActivity(intent);
        } catch (Exception e) {

            Log.e("BaseFragmentActivity", " " + e.getMessage());

        }
        // Finishing happens after the start attempt whether or not it failed.
        if (finishSelf)
            finish();
    }
}
