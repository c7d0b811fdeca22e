/*
 * Applies a page of building search results to SearchBuildActivity. Page 1 or lower clears the
 * list first, later pages append, and a failed later page lowers page by one. The refresh
 * indicator is stopped on every reply.
 */
package cn.dravato.fang.ui.my;

import cn.dravato.fang.bean.Build;
import cn.dravato.fang.network.Result;
import cn.dravato.fang.network.ResultCallback;

import java.util.List;

class SearchBuildResultCallback extends ResultCallback<Result<List<Build>>> {
    final SearchBuildActivity activity;

    SearchBuildResultCallback(SearchBuildActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(Result<List<Build>> result) {
        activity.recyclerLayout.stopRefreshing();
        if (result != null && result.isSuccess()) {
            activity.searchResult = result;
            if (activity.page <= 1) {
                activity.builds.clear();
            }
            activity.builds.addAll(result.data);
            activity.adapter.notifyDataSetChanged();
        } else if (activity.page != 1) {
            activity.page--;
        }
    }
}
