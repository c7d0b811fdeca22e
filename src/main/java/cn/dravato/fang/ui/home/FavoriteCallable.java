/*
 * Sends the favorite request for one list row's house, passing its houseId and a flag taken from
 * isCollected before any toggle: "1" when collected, "0" when not. FavoriteCallback flips the
 * state afterwards.
 */
package cn.dravato.fang.ui.home;

import cn.dravato.fang.api.HouseApi;
import cn.dravato.fang.bean.House;
import cn.dravato.fang.network.Result;

import java.util.concurrent.Callable;

class FavoriteCallable implements Callable<Result<Integer>> {
  final FavoriteClickListener listener;
  final House house;
  
  FavoriteCallable(FavoriteClickListener listener, House house) {
    this.listener = listener;
    this.house = house;
  }
  
  @Override
  public Result<Integer> call() {
    return requestFavorite();
  }
  
  public Result<Integer> requestFavorite() {
    return HouseApi.collectHouse(house.houseId, house.isCollected ? "1" : "0");
  }
}
