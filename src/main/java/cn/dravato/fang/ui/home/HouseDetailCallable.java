/*
 * Fetches the full house record for the detail screen's houseId through HouseApi.getHouseInfo and
 * returns the Result that a HouseDetailCallback takes.
 */
package cn.dravato.fang.ui.home;

import cn.dravato.fang.api.HouseApi;
import cn.dravato.fang.bean.HouseInfo;
import cn.dravato.fang.network.Result;

import java.util.concurrent.Callable;

class HouseDetailCallable implements Callable<Result<HouseInfo>> {
  final HouseInfoActivity activity;
  
  HouseDetailCallable(HouseInfoActivity activity) {
    this.activity = activity;
  }
  
  @Override
  public Result<HouseInfo> call() {
    return requestDetail();
  }
  
  public Result<HouseInfo> requestDetail() {
    return HouseApi.getHouseInfo(activity.houseId);
  }
}
