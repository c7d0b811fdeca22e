/*
 * Applies a successful like on the detail screen. The house is marked liked, its count rises by
 * one, and the like icon and its background switch to the liked look. The count text is then
 * rebuilt and a result broadcast is sent. A failed result toasts the server message; null does
 * nothing.
 */
package cn.dravato.fang.ui.home;

import android.widget.Toast;

import cn.dravato.fang.R;
import cn.dravato.fang.network.Result;
import cn.dravato.fang.network.ResultCallback;

class LikeActivityCallback extends ResultCallback<Result<Integer>> {
  final HouseInfoActivity activity;
  
  LikeActivityCallback(HouseInfoActivity activity) {
    this.activity = activity;
  }
  
  @Override
  public void onResult(Result<Integer> result) {
    if (result != null && result.isSuccess()) {
      activity.house.isZan = true;
      activity.house.zanNum ++;
      activity.findViewById(R.id.like_iv).setSelected(activity.house.isZan);
      activity.findViewById(R.id.like_iv_bg)
        .setBackgroundResource(R.drawable.bg_oval_liked);
      activity.likeCountView.setText(
          String.format(activity.getResources().getString(R.string.like_count), 
              activity.house.zanNum));
      // false here, and true in the favorite callback; the home list reads the _like and
      // _collected extras to match the change.
      activity.sendResultBroadcast(false);
    } else if (result != null) {
      Toast.makeText(activity.activity, result.message, Toast.LENGTH_SHORT).show();
    }
  }
}
