/*
 * Stores the index of the tapped dialog item in the activity's selectedAppointIndex; the listener
 * does nothing else.
 */
package cn.dravato.fang.ui.home;

import android.content.DialogInterface;

class HouseInfoChoiceListener implements DialogInterface.OnClickListener {

    final HouseInfoActivity activity;

    HouseInfoChoiceListener(HouseInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.selectedAppointIndex = which;
    }
}
