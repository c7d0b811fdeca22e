/*
 * Dialog button handler that only dismisses the dialog, whichever button was pressed, and leaves
 * SettingActivity untouched.
 */
package cn.dravato.fang.ui.my;

import android.content.DialogInterface;

class DismissClickListener implements DialogInterface.OnClickListener {
    final SettingActivity activity;
    DismissClickListener(SettingActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
