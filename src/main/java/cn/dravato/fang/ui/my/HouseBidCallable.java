package cn.dravato.fang.ui.my;

import cn.dravato.fang.api.TradeApi;
import cn.dravato.fang.bean.HouseBid;
import cn.dravato.fang.network.Result;

import java.util.concurrent.Callable;

class HouseBidCallable implements Callable {

    final HouseBidClickListener listener;
    final HouseBid bid;

    HouseBidCallable(HouseBidClickListener clickListener, HouseBid houseBid) {
        listener = clickListener;
        bid = houseBid;
    }

    @Override
    public Object call() {
        return deleteHouseBid();
    }

    public Result<Integer> deleteHouseBid() {
        // This cancels the sale for the bid's houseId, despite the method's name.
        return TradeApi.cancelSale(bid.houseId);
    }
}
