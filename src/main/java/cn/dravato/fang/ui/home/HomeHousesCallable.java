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
        return fetchFirstPage();
    }

    public Result<List<House>> fetchFirstPage() {
        // Page 1 is always requested whatever fragment.page holds, so load-more fetches the first
        // page again and appends it.
        return HouseApi.getNewHouses(1);
    }
}
