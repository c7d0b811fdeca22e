package cn.dravato.fang.ui.home;

import cn.dravato.fang.api.HouseApi;
import cn.dravato.fang.network.Result;

import java.util.concurrent.Callable;

/**
 * Sends the share platform through HouseApi.appointHouse with a fixed "0" as the last argument.
 */
class ShareCallable implements Callable<Result<Integer>> {
  final HouseInfoActivity activity;
  final String plat;
  
  ShareCallable(HouseInfoActivity activity, String plat) {
    this.activity = activity;
    this.plat = plat;
  }
  
  @Override
  public Result<Integer> call() {
    return requestShare();
  }
  
  public Result<Integer> requestShare() {
    return HouseApi.appointHouse(activity.houseId, plat, "0");
  }
}
