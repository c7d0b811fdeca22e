/*
 * Base for the app's plain activities: each instance registers itself with App.instance on
 * creation and unregisters on destruction, reports resume and pause to StatService, and offers
 * helpers to hide the soft keyboard and open another activity.
 */
package cn.dravato.fang.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.inputmethod.InputMethodManager;

import com.tencent.stat.StatService;

import cn.dravato.fang.App;

public class BaseActivity extends Activity {

    /**
     * Holds the same object as this once onCreate has run; before that it is null.
     */
    public BaseActivity activity;

    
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

    public void hideKeyboard() {
        // Without a focused view there is no window token to pass, so nothing is hidden.
        if (null != this.getCurrentFocus()) {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(),InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
    
 // activity跳转
    protected void openActivity(Class<?> toActivity, boolean finishSelf) {
        try {
            Intent intent = new Intent(this, toActivity);
            startActivity(intent);
        } catch (Exception e) {
            Log.e("BaseActivity", " " + e.getMessage());
        }
        // Runs even when startActivity threw, so finishSelf true can close this screen without the
        // target having opened; the failure is only logged.
        if (finishSelf)
            finish();
    }
}
