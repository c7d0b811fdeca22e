/*
 * Base fragment that keeps references to itself and to its host activity, and opens other
 * activities with that host as the Intent context.
 */
package cn.dravato.fang.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

public class BaseFragment extends Fragment {
    protected BaseFragment fragment;

    public Activity activity;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fragment = this;
    }

    /**
     * Empty body without super, so results delivered to fragments of this type are dropped unless
     * a subclass overrides it.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    protected void openActivity(Class<?> toActivity) {
        try {
            Intent intent = new Intent(activity, toActivity);
            startActivity(intent);
        } catch (Exception e) {

        }

    }

}
