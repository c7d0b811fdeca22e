/*
 * Handles the result of one collection page load for CollectionFragment. It stops the refresh
 * indicator, merges the page into the fragment's shared houses list, and rolls the page counter
 * back on failure. Clearing loadTask at the end is what lets the fragment start its next load.
 */
package cn.dravato.fang.ui.collection;

import cn.dravato.fang.network.Result;
import cn.dravato.fang.network.ResultCallback;
import cn.dravato.fang.bean.House;

import java.util.List;

class CollectionCallback extends ResultCallback<Result<List<House>>> {
    final CollectionFragment fragment;
    CollectionCallback(CollectionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(Result<List<House>> result) {
        fragment.recyclerView.stopRefreshing();
        if (result != null && result.isSuccess()) {
            fragment.pageResult = result;
            // Page 1 (or lower) replaces the list, and later pages append to it.
            if (fragment.page <= 1) {
                fragment.houses.clear();
            }
            fragment.houses.addAll(result.data);
            fragment.adapter.notifyDataSetChanged();
        } else {
            // A failed load-more undoes the increment made in onLoadMore, so a retry asks for the
            // same page; for example, if page 3 fails, page goes back to 2.
            if (fragment.page != 1) {
                fragment.page -= 1;
            }
        }
        fragment.loadTask = null;
    }
}
