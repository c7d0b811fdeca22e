/*
 * Applies a page of the user's houses to MyHouseActivity. Page 1 or lower replaces the list and
 * later pages append to it. A failed later page lowers page by one, so a failed page 4 leaves it
 * at 3.
 */
package cn.dravato.fang.ui.my;

import cn.dravato.fang.bean.HouseBid;
import cn.dravato.fang.network.Result;
import cn.dravato.fang.network.ResultCallback;

import java.util.List;

class MyHouseResultCallback extends ResultCallback<Result<List<HouseBid>>> {
    final MyHouseActivity activity;

    MyHouseResultCallback(MyHouseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(Result<List<HouseBid>> result) {
        activity.recyclerView.stopRefreshing();
        if (result != null && result.isSuccess()) {
            activity.result = result;
            if (activity.page <= 1) {
                activity.houses.clear();
            }
            activity.houses.addAll(result.data);
            activity.adapter.notifyDataSetChanged();
        } else if (activity.page != 1) {
            activity.page--;
        }
        // request is cleared whether the load succeeded or not.
        activity.request = null;
    }
}
