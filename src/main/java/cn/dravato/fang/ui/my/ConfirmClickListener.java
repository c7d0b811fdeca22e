/*
 * Dialog button handler that starts SettingActivity's download without dismissing the dialog
 * itself.
 */
package cn.dravato.fang.ui.my;

import android.content.DialogInterface;

class ConfirmClickListener implements DialogInterface.OnClickListener {
    final SettingActivity activity;

    ConfirmClickListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        activity.startDownload();
    }
}
