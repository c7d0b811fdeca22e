/*
 * Dialog button handler that starts SettingActivity's download and then dismisses the dialog, in
 * that order.
 */
package cn.dravato.fang.ui.my;

import android.content.DialogInterface;

class ConfirmDismissClickListener implements DialogInterface.OnClickListener {
    final SettingActivity activity;
    ConfirmDismissClickListener(SettingActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        activity.startDownload();
        dialogInterface.dismiss();
    }
}
