/*
 * Applies a successful favorite toggle on the detail screen. The house's collected flag flips and
 * its count moves with it. Both favorite icons and the round background follow the new flag, the
 * count text is rebuilt, and a result broadcast is sent. A failed result toasts the server
 * message, and a null result changes nothing.
 */
package cn.dravato.fang.ui.home;

import android.widget.Toast;

import cn.dravato.fang.R;
import cn.dravato.fang.network.Result;
import cn.dravato.fang.network.ResultCallback;

class FavoriteActivityCallback extends ResultCallback<Result<Integer>> {
  final HouseInfoActivity activity;
  
  FavoriteActivityCallback(HouseInfoActivity activity) {
    this.activity = activity;
  }
  
  @Override
  public void onResult(Result<Integer> result) {
    if (result != null && result.isSuccess()) {
      activity.house.isCollected = !activity.house.isCollected;
      if (activity.house.isCollected) {
        activity.house.collectedTotal ++;
      } else if (activity.house.collectedTotal > 0) {
        activity.house.collectedTotal --;
      }
      activity.findViewById(R.id.title_fav_iv).setSelected(activity.house.isCollected);
      activity.findViewById(R.id.fav_iv).setSelected(activity.house.isCollected);
      if (activity.house.isCollected) {
        activity.findViewById(R.id.fav_iv_bg).setBackgroundResource(R.drawable.bg_oval_faved);
      } else {
        activity.findViewById(R.id.fav_iv_bg).setBackgroundResource(R.drawable.bg_oval_gray);
      }
      activity.favCountView.setText(
          String.format(activity.getResources().getString(R.string.fav_count), 
              activity.house.collectedTotal));
      // true marks this as a favorite change, so the collection list reloads; the home list
      // copies the new state.
      activity.sendResultBroadcast(true);
    } else if (result != null) {
      Toast.makeText(activity.activity, result.message, Toast.LENGTH_SHORT).show();
    }
  }
}
