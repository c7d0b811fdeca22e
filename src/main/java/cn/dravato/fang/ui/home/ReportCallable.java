/*
 * The platform string is fixed at construction, while houseId is read from the activity when the
 * call runs. ShareApi's Result is returned as is, so the success check happens in the callback.
 */
package cn.dravato.fang.ui.home;

import cn.dravato.fang.api.ShareApi;
import cn.dravato.fang.network.Result;

import java.util.concurrent.Callable;

/**
 * Reports the share platform for this house through ShareApi.shareHouse.
 */
class ReportCallable implements Callable<Result<Integer>> {
  final HouseInfoActivity activity;
  final String platform;
  
  ReportCallable(HouseInfoActivity activity, String platform) {
    this.activity = activity;
    this.platform = platform;
  }
  
  @Override
  public Result<Integer> call() {
    return requestReport();
  }

  
  public Result<Integer> requestReport() {
    return ShareApi.shareHouse(activity.houseId, platform);
  }
}
