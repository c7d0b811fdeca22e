/*
 * Logs whether the share report succeeded; a null result counts as an error, and nothing is shown
 * to the user either way.
 */
package cn.dravato.fang.ui.home;

import android.util.Log;

import cn.dravato.fang.network.Result;
import cn.dravato.fang.network.ResultCallback;

class ReportCallback extends ResultCallback<Result<Integer>> {
  final HouseInfoActivity activity;
  
  ReportCallback(HouseInfoActivity activity) {
    this.activity = activity;
  }
  
  @Override
  public void onResult(Result<Integer> result) {
    if (result != null && result.isSuccess()) {
      Log.e("share", "reportok");
    } else {
      Log.e("share", "report   err");
    }
  }
}
