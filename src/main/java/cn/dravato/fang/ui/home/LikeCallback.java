/*
 * Applies a like result to the list row's House: success marks it liked, raises zanNum by one and
 * redraws the whole list through the adapter.
 */
package cn.dravato.fang.ui.home;

import android.widget.Toast;

import cn.dravato.fang.bean.House;
import cn.dravato.fang.network.Result;
import cn.dravato.fang.network.ResultCallback;

class LikeCallback extends ResultCallback<Result<Integer>> {
  final LikeClickListener listener;
  final House house;
  
  LikeCallback(LikeClickListener listener, House house) {
    this.listener = listener;
    this.house = house;
  }
  
  @Override
  public void onResult(Result<Integer> result) {
    if (result != null && result.isSuccess()) {
      // isZan is set rather than flipped; LikeClickListener skips houses already liked.
      house.isZan = true;
      house.zanNum ++;
      listener.adapter.notifyDataSetChanged();
    } else if (result != null) {
      // On failure the server message is shown as a toast; a null result is ignored.
      Toast.makeText(listener.adapter.activity, result.message, Toast.LENGTH_SHORT).show();
    }
  }
}
