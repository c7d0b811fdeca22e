package cn.dravato.fang.ui.widget;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;

/**
 * The app's two dialog forms: a blocking progress dialog, and a plain dialog around a given view.
 */
public class ProgressDialogHelper {

    /**
     * Shows a spinner with the message; it cannot be cancelled (it stays while a forced update
     * downloads).
     */
    public static void show(Activity activity, String message) {
        // No reference is kept or returned, so nothing here dismisses the dialog.
        ProgressDialog dialog = new ProgressDialog(activity);
        dialog.setIndeterminate(true);
        dialog.setCancelable(false);
        dialog.setMessage(message);
        dialog.show();
    }

    /**
     * Builds, but does not show, a dialog whose content is the view. Its size is bounded to the
     * screen, since the view can hold a long list.
     */
    public static Dialog createDialog(Activity activity, View view, boolean cancelable) {
        Dialog dialog = new Dialog(activity);
        // The title feature has to be requested before setContentView, or Android throws.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(cancelable);
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        // A fixed size, not a maximum: 90% by 80% of the screen, e.g. 972 x 1536 on a 1080 x 1920
        // display.
        dialog.getWindow().setLayout(metrics.widthPixels * 9 / 10, metrics.heightPixels * 4 / 5);
        return dialog;
    }
}
