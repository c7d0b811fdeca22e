/*
 * Background task in the uncollect flow: call sends the house chosen in the confirm dialog to
 * HouseApi.collectHouse with the flag "1" and returns its Result, which UncollectCallback then
 * handles.
 */
package cn.dravato.fang.ui.collection;

import cn.dravato.fang.network.Result;
import cn.dravato.fang.api.HouseApi;

import java.util.concurrent.Callable;

class UncollectCallable implements Callable {
    final UncollectClickListener clickListener;
    UncollectCallable(UncollectClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public Object call() {
        return uncollect();
    }

    public Result<Integer> uncollect() {
        return HouseApi.collectHouse(Long.valueOf(clickListener.house.houseId), "1");
    }
}
