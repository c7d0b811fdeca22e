/*
 * Sends the favorite request for the detail screen's houseId, with a flag built from the current
 * isCollected. activity.house must already be loaded, or reading isCollected throws a
 * NullPointerException.
 */
package cn.dravato.fang.ui.home;

import cn.dravato.fang.api.HouseApi;
import cn.dravato.fang.network.Result;

import java.util.concurrent.Callable;

class FavoriteToggleCallable implements Callable<Result<Integer>> {
  final HouseInfoActivity activity;
  
  FavoriteToggleCallable(HouseInfoActivity activity) {
    this.activity = activity;
  }
  
  @Override
  public Result<Integer> call() {
    return requestFavoriteToggle();
  }
  
  public Result<Integer> requestFavoriteToggle() {
    return HouseApi.collectHouse(activity.houseId, activity.house.isCollected ? "1" : "0");
  }
}
