/*
 * Sends the like request for one list row's house by its houseId through HouseApi.markRedHouse.
 * LikeClickListener pairs it with a LikeCallback that applies the Result.
 */
package cn.dravato.fang.ui.home;

import cn.dravato.fang.api.HouseApi;
import cn.dravato.fang.bean.House;
import cn.dravato.fang.network.Result;

import java.util.concurrent.Callable;

class LikeCallable implements Callable<Result<Integer>> {
  final LikeClickListener listener;
  final House house;
  
  LikeCallable(LikeClickListener listener, House house) {
    this.listener = listener;
    this.house = house;
  }
  
  @Override
  public Result<Integer> call() {
    return requestLike();
  }
  
  public Result<Integer> requestLike() {
    return HouseApi.markRedHouse(house.houseId);
  }
}
