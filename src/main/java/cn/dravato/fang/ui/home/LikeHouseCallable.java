/*
 * Detail-screen counterpart of LikeCallable. It reads houseId from the activity when the call
 * runs, rather than from a House passed in, and returns markRedHouse's Result as is.
 */
package cn.dravato.fang.ui.home;

import cn.dravato.fang.api.HouseApi;
import cn.dravato.fang.network.Result;

import java.util.concurrent.Callable;

/**
 * Background like request for the activity's houseId through HouseApi.markRedHouse.
 */
class LikeHouseCallable implements Callable<Result<Integer>> {
  final HouseInfoActivity activity;
  
  LikeHouseCallable(HouseInfoActivity activity) {
    this.activity= activity;
  }
  
  @Override
  public Result<Integer> call() {
    return requestLike();
  }
  
  public Result<Integer> requestLike() {
    return HouseApi.markRedHouse(activity.houseId);
  }
}
