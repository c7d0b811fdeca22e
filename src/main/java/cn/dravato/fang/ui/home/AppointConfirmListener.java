package cn.dravato.fang.ui.home;

import android.content.DialogInterface;

/**
 * Appoints with the id of the chosen appoint time; selectedAppointIndex must be a valid index into
 * appointTimeList.
 */
class AppointConfirmListener implements DialogInterface.OnClickListener {
  final HouseInfoActivity activity;
  
  AppointConfirmListener(HouseInfoActivity activity) {
    this.activity = activity;
  }
  
  @Override
  public void onClick(DialogInterface dialog, int which) {
    activity.appointHouse(
        activity.house.appointTimeList[activity.selectedAppointIndex].id);
  }
}
