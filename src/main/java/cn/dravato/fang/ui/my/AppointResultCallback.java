/*
 * Applies a page of appointments to AppointActivity. Page 1 or lower replaces the list and later
 * pages append to it. A failed later page lowers page by one, so a failed page 3 leaves page at 2.
 */
package cn.dravato.fang.ui.my;

import cn.dravato.fang.bean.Appoint;
import cn.dravato.fang.network.Result;
import cn.dravato.fang.network.ResultCallback;

import java.util.List;

class AppointResultCallback extends ResultCallback<Result<List<Appoint>>> {
    final AppointActivity activity;
    AppointResultCallback(AppointActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onResult(Result<List<Appoint>> result) {
        activity.recyclerView.stopRefreshing();
        if (result != null && result.isSuccess()) {
            activity.result = result;
            if (activity.page <= 1) {
                activity.appoints.clear();
            }
            activity.appoints.addAll(result.data);
            activity.adapter.notifyDataSetChanged();
        } else if (activity.page != 1) {
            activity.page--;
        }
        // request is cleared on every path, whether the load succeeded or not.
        activity.request = null;
    }
}
