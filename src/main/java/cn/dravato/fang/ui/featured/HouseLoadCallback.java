/*
 * Applies a house page result to FeaturedFragment. It stops the refresh indicator, then replaces
 * the list for page 1 or appends for later pages. When a later page fails, it rolls page back so
 * the next load-more asks for that page again.
 */
package cn.dravato.fang.ui.featured;

import cn.dravato.fang.bean.House;
import cn.dravato.fang.network.Result;
import cn.dravato.fang.network.ResultCallback;

import java.util.List;

class HouseLoadCallback extends ResultCallback<Result<List<House>>> {

	final FeaturedFragment fragment;

	HouseLoadCallback(FeaturedFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onResult(Result<List<House>> result) {
		fragment.listLayout.stopRefreshing();
		if (result != null && result.isSuccess()) {
			fragment.houseResult = result;
			// Page 1 replaces the list; for example, a refresh after page 3 drops all three old
			// pages before adding the new data.
			if (fragment.page <= 1) {
				fragment.houses.clear();
			}
			fragment.houses.addAll(result.data);
			fragment.houseAdapter.notifyDataSetChanged();
		} else if (fragment.page != 1) {
			// 加载更多请求失败
			fragment.page--;
		}
		// Cleared on every result, whether it succeeded or not.
		fragment.loadTask = null;
	}

}
