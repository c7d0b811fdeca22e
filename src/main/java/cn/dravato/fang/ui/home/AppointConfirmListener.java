package cn.dravato.fang.ui.home;

import android.content.DialogInterface;

/**
 * Shares with the id of the chosen appoint time; selectedAppointIndex must be a valid index into
 * appointTimeList.
 */
class AppointConfirmListener implements DialogInterface.OnClickListener {
  final HouseInfoActivity activity;
  
  AppointConfirmListener(HouseInfoActivity activity) {
    this.activity = activity;
  }
  
  @Override
  public void onClick(DialogInterface dialog, int which) {
    activity.shareWithPhoto(
        activity.house.appointTimeList[activity.selectedAppointIndex].id);
  }
}
