/*
 * Fetches one page of new houses for the home list when TaskRunner runs it. call() only delegates
 * to fetchPage, which reads fragment.page at that moment, so the page must be set before the task
 * starts.
 */
package cn.dravato.fang.ui.home;

import cn.dravato.fang.api.HouseApi;
import cn.dravato.fang.bean.House;
import cn.dravato.fang.network.Result;

import java.util.List;
import java.util.concurrent.Callable;

class HomeHousesCallable implements Callable {

    final HomeFragment fragment;

    HomeHousesCallable(HomeFragment homeFragment) {
        this.fragment = homeFragment;
    }

    @Override
    public Object call() {
        return fetchPage();
    }

    public Result<List<House>> fetchPage() {
        // City 1, and the page that fragment.page holds when the request runs.
        return HouseApi.getNewHouses(1, fragment.page);
    }
}
