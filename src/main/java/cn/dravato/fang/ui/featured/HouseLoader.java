/*
 * Callable that fetches recommended houses for the fragment's current page; the page is read when
 * call runs, not when the loader is created.
 */
package cn.dravato.fang.ui.featured;

import cn.dravato.fang.api.HouseApi;
import cn.dravato.fang.bean.House;
import cn.dravato.fang.network.Result;

import java.util.List;
import java.util.concurrent.Callable;

class HouseLoader implements Callable {

	final FeaturedFragment fragment;

	HouseLoader(FeaturedFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public Object call() {
		return loadHouses();
	}

	public Result<List<House>> loadHouses() {
		return HouseApi.getRecommendedHouses(fragment.page);
	}

}
