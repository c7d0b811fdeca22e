/*
 * Loads the bid board for BidActivity's house; houseId is read from the activity when call runs,
 * and call only delegates to loadBidOnBoard.
 */
package cn.dravato.fang.ui.my;

import cn.dravato.fang.api.BidApi;
import cn.dravato.fang.bean.BidOnBoard;
import cn.dravato.fang.network.Result;

import java.util.concurrent.Callable;

class BidOnBoardCallable implements Callable {
    final BidActivity activity;

    BidOnBoardCallable(BidActivity activity) {
        this.activity = activity;
    }

    @Override
    public Object call() {
        return loadBidOnBoard();
    }

    public Result<BidOnBoard> loadBidOnBoard() {
        return BidApi.getBidOnBoard(activity.houseId);
    }
}
