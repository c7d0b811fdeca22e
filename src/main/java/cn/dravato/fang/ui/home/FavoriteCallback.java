/*
 * Applies a favorite result to the list row's House. Success flips isCollected, raises
 * collectedTotal or lowers it while above zero, and redraws the whole list. Failure toasts the
 * server message through the adapter's activity, and a null result is ignored.
 */
package cn.dravato.fang.ui.home;

import android.widget.Toast;

import cn.dravato.fang.bean.House;
import cn.dravato.fang.network.Result;
import cn.dravato.fang.network.ResultCallback;

class FavoriteCallback extends ResultCallback<Result<Integer>> {
  final FavoriteClickListener listener;
  final House house;
  
  FavoriteCallback(FavoriteClickListener listener, House house) {
    this.listener = listener;
    this.house = house;
  }
  
  @Override
  public void onResult(Result<Integer> result) {
    if (result != null && result.isSuccess()) {
      house.isCollected = !house.isCollected;
      if (house.isCollected) {
        house.collectedTotal ++;
      } else if (house.collectedTotal > 0) {
        house.collectedTotal --;
      }
      listener.adapter.notifyDataSetChanged();
    } else if (result != null) {
      Toast.makeText(listener.adapter.activity, result.message, Toast.LENGTH_SHORT).show();
    }
  }
}
