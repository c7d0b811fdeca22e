/*
 * A successful result is stored as the activity's house before fillHouseInfo runs, so the views
 * are filled from the new data. Any other outcome closes the screen, after toasting the server
 * message when a result exists.
 */
package cn.dravato.fang.ui.home;

import android.widget.Toast;

import cn.dravato.fang.bean.HouseInfo;
import cn.dravato.fang.network.Result;
import cn.dravato.fang.network.ResultCallback;

class HouseDetailCallback extends ResultCallback<Result<HouseInfo>> {
  final HouseInfoActivity activity;
  
  HouseDetailCallback(HouseInfoActivity activity) {
    this.activity = activity;
  }
  
  @Override
  public void onResult(Result<HouseInfo> result) {
    if (result != null && result.isSuccess()) {
      activity.house = result.data;
      activity.fillHouseInfo();
    } else {
      if (result != null) {
        Toast.makeText(activity.activity, result.message, Toast.LENGTH_SHORT).show();
      }
      activity.finish();
    }
  }
}
