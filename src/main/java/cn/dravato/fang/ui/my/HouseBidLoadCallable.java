/*
 * Fetches one page of the user's houses with their bids, using MyHouseActivity's page as read when
 * call runs, so page must be set before the task starts.
 */
package cn.dravato.fang.ui.my;

import cn.dravato.fang.api.HouseApi;
import cn.dravato.fang.bean.HouseBid;
import cn.dravato.fang.network.Result;

import java.util.List;
import java.util.concurrent.Callable;

class HouseBidLoadCallable implements Callable {
    final MyHouseActivity activity;

    HouseBidLoadCallable(MyHouseActivity activity) {
        this.activity = activity;
    }

    @Override
    public Object call() {
        return loadHouseBids();
    }

    public Result<List<HouseBid>> loadHouseBids() {
        return HouseApi.getUserHouses(activity.page);
    }
}
