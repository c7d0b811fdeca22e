package cn.dravato.fang.ui.widget;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.dravato.fang.R;

/**
 * Popup asking for a confirmation: cancel dismisses it, OK runs the caller's listener (which
 * dismisses it itself).
 */
public class ConfirmDialog extends PopupWindow implements View.OnClickListener {

    public ConfirmDialog(Activity activity, int titleRes, String message, int cancelTextRes, int okTextRes,
                         View.OnClickListener okListener) {
        super(activity);
        View view = activity.getLayoutInflater().inflate(R.layout.widget_confirm_dialog, null);
        ((TextView) view.findViewById(R.id.confirm_title)).setText(titleRes);
        ((TextView) view.findViewById(R.id.confirm_message)).setText(message);
        TextView cancel = (TextView) view.findViewById(R.id.confirm_cancel);
        cancel.setText(cancelTextRes);
        cancel.setOnClickListener(this);
        TextView ok = (TextView) view.findViewById(R.id.confirm_ok);
        ok.setText(okTextRes);
        // OK goes straight to the caller's listener, and this popup does not dismiss itself on OK.
        ok.setOnClickListener(okListener);
        setContentView(view);
        // Four fifths of the screen width, e.g. 864 px on a 1080 px wide display; the height wraps
        // the content.
        setWidth(activity.getResources().getDisplayMetrics().widthPixels * 4 / 5);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable so the popup takes touches and the back key while it shows.
        setFocusable(true);
    }

    /**
     * The cancel button.
     */
    @Override
    public void onClick(View v) {
        dismiss();
    }
}
