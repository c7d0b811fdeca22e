/*
 * Runs a building search for the keyword fixed at construction, reading SearchBuildActivity's page
 * only when call runs, so the caller must set page before starting it.
 */
package cn.dravato.fang.ui.my;

import cn.dravato.fang.api.DistrictService;
import cn.dravato.fang.bean.Build;
import cn.dravato.fang.network.Result;

import java.util.List;
import java.util.concurrent.Callable;

class SearchBuildCallable implements Callable {
    final SearchBuildActivity activity;
    final String keyword;

    SearchBuildCallable(SearchBuildActivity activity, String keyword) {
        this.activity = activity;
        this.keyword = keyword;
    }

    @Override
    public Object call() {
        return searchBuilds();
    }

    public Result<List<Build>> searchBuilds() {
        return DistrictService.searchBuilds(keyword, activity.page);
    }
}
