package cn.dravato.fang.ui.home;

import cn.dravato.fang.api.HouseApi;
import cn.dravato.fang.network.Result;

import java.util.concurrent.Callable;

/**
 * Sends the chosen appoint time id through HouseApi.appointHouse with a fixed "0" as the last
 * argument.
 */
class AppointHouseCallable implements Callable<Result<Integer>> {
  final HouseInfoActivity activity;
  final String appointId;
  
  AppointHouseCallable(HouseInfoActivity activity, String appointId) {
    this.activity = activity;
    this.appointId = appointId;
  }
  
  @Override
  public Result<Integer> call() {
    return requestAppoint();
  }
  
  public Result<Integer> requestAppoint() {
    return HouseApi.appointHouse(activity.houseId, appointId, "0");
  }
}
