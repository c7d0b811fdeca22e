package cn.dravato.fang.ui.home;

import cn.dravato.fang.api.HouseApi;
import cn.dravato.fang.network.Result;

import java.util.concurrent.Callable;

/**
 * Background request sent for the activity's houseId through HouseApi.markRedHouse.
 */
class AppointCallable implements Callable<Result<Integer>> {
  final HouseInfoActivity activity;
  
  AppointCallable(HouseInfoActivity activity) {
    this.activity= activity;
  }
  
  @Override
  public Result<Integer> call() {
    return requestAppoint();
  }
  
  public Result<Integer> requestAppoint() {
    return HouseApi.markRedHouse(activity.houseId);
  }
}
