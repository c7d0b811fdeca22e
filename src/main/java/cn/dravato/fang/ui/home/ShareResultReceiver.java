/*
 * Forwards a share broadcast to the detail screen when its _id matches the activity's houseId,
 * passing the plat extra. A missing _id reads as -1, and broadcasts for other houses are ignored.
 */
package cn.dravato.fang.ui.home;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class ShareResultReceiver extends BroadcastReceiver {
  final HouseInfoActivity activity;
  
  ShareResultReceiver(HouseInfoActivity activity) {
    this.activity = activity;
  }
  
  @Override
  public void onReceive(Context context, Intent intent) {
    long houseId = intent.getLongExtra("_id", -1l);
    if (activity.houseId == houseId) {
      activity.onShareSuccess(intent.getStringExtra("plat"));
    }
  }
}
