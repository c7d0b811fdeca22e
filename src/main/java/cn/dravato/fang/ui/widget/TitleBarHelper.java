package cn.dravato.fang.ui.widget;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import cn.dravato.fang.R;

/**
 * Wires the common title bar: the middle text, and the back button that by default closes the
 * activity.
 */
public class TitleBarHelper implements View.OnClickListener {

    private Activity activity;

    public void setTitle(Activity activity, String title) {
        // setTitle must come first, because the back listeners use this activity.
        this.activity = activity;
        ((TextView) activity.findViewById(R.id.title_middle_bar)).setText(title);
        // The back button closes the activity until setOnBackClickListener replaces this.
        activity.findViewById(R.id.title_left_bar).setOnClickListener(this);
    }

    /**
     * Replaces the default back action; call it after setTitle.
     */
    public void setOnBackClickListener(View.OnClickListener listener) {
        activity.findViewById(R.id.title_left_bar).setOnClickListener(listener);
    }

    /**
     * The default back action.
     */
    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
