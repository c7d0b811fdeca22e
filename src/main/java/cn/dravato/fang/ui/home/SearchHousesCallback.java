/*
 * Applies a finished search load to SearchResultActivity on success and steps page back on
 * failure. A page of 1 replaces the shown list and later pages append to it. It clears request
 * last, so refresh and load-more can start again.
 */
package cn.dravato.fang.ui.home;

import cn.dravato.fang.bean.House;
import cn.dravato.fang.network.Result;
import cn.dravato.fang.network.ResultCallback;

import java.util.List;

class SearchHousesCallback extends ResultCallback<Result<List<House>>> {

    final SearchResultActivity activity;

    SearchHousesCallback(SearchResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(Result<List<House>> result) {
        activity.recyclerView.stopRefreshing();
        if (result != null && result.isSuccess()) {
            activity.result = result;
            if (activity.page <= 1) {
                activity.houses.clear();
            }
            activity.houses.addAll(result.data);
            activity.adapter.notifyDataSetChanged();
        } else if (activity.page != 1) {
            // A failed load-more is undone, e.g. page 3 goes back to 2, so the next attempt asks
            // for page 3 again.
            activity.page--;
        }
        activity.request = null;
    }
}
