/*
 * Applies a finished home-page load to HomeFragment's shared state on success and rolls page back
 * on failure. It clears request last, which lets the next refresh or load-more start.
 */
package cn.dravato.fang.ui.home;

import cn.dravato.fang.bean.House;
import cn.dravato.fang.network.Result;
import cn.dravato.fang.network.ResultCallback;

import java.util.List;

class HomeHousesCallback extends ResultCallback<Result<List<House>>> {

    final HomeFragment fragment;

    HomeHousesCallback(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(Result<List<House>> listResult) {
        fragment.recyclerView.stopRefreshing();
        if (listResult != null && listResult.isSuccess()) {
            fragment.result = listResult;
            // Page 1 replaces the list and later pages append, e.g. a refresh resets page to 1 and
            // drops the old rows.
            if (fragment.page <= 1) {
                fragment.houses.clear();
            }
            fragment.houses.addAll(listResult.data);
            fragment.adapter.notifyDataSetChanged();
        } else if (fragment.page != 1) {
            fragment.page--;
        }
        fragment.request = null;
    }
}
