/*
 * Cancels the sale listing of one house through TradeApi; call delegates to the typed cancelSale,
 * so the untyped Callable still yields a Result<Integer>.
 */
package cn.dravato.fang.ui.my;

import cn.dravato.fang.api.TradeApi;
import cn.dravato.fang.bean.HouseBid;
import cn.dravato.fang.network.Result;

import java.util.concurrent.Callable;

class CancelSaleCallable implements Callable {

    final CancelSaleClickListener listener;
    final HouseBid bid;

    CancelSaleCallable(CancelSaleClickListener clickListener, HouseBid houseBid) {
        listener = clickListener;
        bid = houseBid;
    }

    @Override
    public Object call() {
        return cancelSale();
    }

    public Result<Integer> cancelSale() {
        return TradeApi.cancelSale(bid.houseId);
    }
}
