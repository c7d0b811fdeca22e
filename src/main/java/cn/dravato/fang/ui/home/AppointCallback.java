/*
 * Applies the appoint request's result to HouseInfoActivity. On success the appoint button
 * switches to its done look and a confirmation toast appears. On failure the server message is
 * toasted. A null result changes nothing.
 */
package cn.dravato.fang.ui.home;

import android.widget.Toast;

import cn.dravato.fang.R;
import cn.dravato.fang.network.Result;
import cn.dravato.fang.network.ResultCallback;

class AppointCallback extends ResultCallback<Result<Integer>> {
  final HouseInfoActivity activity;
  
  AppointCallback(HouseInfoActivity activity) {
    this.activity = activity;
  }
  
  @Override
  public void onResult(Result<Integer> result) {
    if (result != null && result.isSuccess()) {
      activity.appointTv.setTextColor(activity.getResources().getColor(R.color.white));
      activity.appointTv.setText(R.string.had_appointed);
      // Clearing the listener stops a second appointment being made from the same screen.
      activity.findViewById(R.id.appoint_house_ll).setOnClickListener(null);
      activity.appointIv.setSelected(true);

      Toast.makeText(activity.activity, 
          "您已预约成功，稍后会有工作人员与您联系", Toast.LENGTH_SHORT).show();
    } else if (result != null) {
      Toast.makeText(activity.activity, result.message, Toast.LENGTH_SHORT).show();
    }
  }
}
