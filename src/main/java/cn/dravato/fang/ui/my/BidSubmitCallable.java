/*
 * Submits a bid for BidActivity's house with the way and price fixed at construction; houseId is
 * read from the activity only when call runs.
 */
package cn.dravato.fang.ui.my;

import cn.dravato.fang.api.BidApi;
import cn.dravato.fang.bean.BidWay;
import cn.dravato.fang.network.Result;

import java.util.concurrent.Callable;

class BidSubmitCallable implements Callable {
    final BidActivity activity;
    final BidWay way;
    final String price;

    BidSubmitCallable(BidActivity activity, BidWay way, String price) {
        this.activity = activity;
        this.way = way;
        this.price = price;
    }

    @Override
    public Object call() {
        return submitBid();
    }

    public Result<Integer> submitBid() {
        return BidApi.bid(activity.houseId, way, price);
    }
}
