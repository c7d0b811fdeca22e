package cn.dravato.fang.ui.home;

import android.view.View;

/**
 * Closes the appoint dialog, clears the reference to it, then appoints with "0" as the appoint time
 * id.
 */
class DismissDialogListener implements View.OnClickListener {
  final HouseInfoActivity activity;
  
  DismissDialogListener(HouseInfoActivity activity) {
    this.activity = activity;
  }
  
  @Override
  public void onClick(View v) {
    activity.appointDialog.dismiss();
    activity.appointDialog = null;
    activity.appointHouse("0");
  }
}
