package cn.dravato.fang.ui.home;

import cn.dravato.fang.api.ShareApi;
import cn.dravato.fang.network.Result;

import java.util.concurrent.Callable;

/**
 * Sends the reason for this house through ShareApi.shareHouse.
 */
class ReportCallable implements Callable<Result<Integer>> {
  final HouseInfoActivity activity;
  final String reason;
  
  ReportCallable(HouseInfoActivity activity, String reason) {
    this.activity = activity;
    this.reason = reason;
  }
  
  @Override
  public Result<Integer> call() {
    return requestReport();
  }

  
  public Result<Integer> requestReport() {
    return ShareApi.shareHouse(activity.houseId, reason);
  }
}
