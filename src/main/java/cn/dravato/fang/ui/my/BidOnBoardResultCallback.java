/*
 * Sets up BidActivity from the bid-board reply: on success it stores the board, fills the tip with
 * totalPrice then bidTotal, and lists the board's bid ways. Any failure closes the screen, first
 * showing the server's message when a result exists.
 */
package cn.dravato.fang.ui.my;

import android.widget.Toast;

import cn.dravato.fang.R;
import cn.dravato.fang.bean.BidOnBoard;
import cn.dravato.fang.network.Result;
import cn.dravato.fang.network.ResultCallback;

class BidOnBoardResultCallback extends ResultCallback<Result<BidOnBoard>> {
    final BidActivity activity;

    BidOnBoardResultCallback(BidActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(Result<BidOnBoard> result) {
        if (result != null && result.isSuccess()) {
            activity.bidBoard = result.data;
            activity.tipView.setText(String.format(activity.getResources().getString(R.string.bid_info_tip),
                    activity.bidBoard.totalPrice,
                    activity.bidBoard.bidTotal));
            // The adapter gets the board's own array, so choices made in the list change the
            // BidWay objects held by bidBoard.
            activity.wayAdapter = new BidWayAdapter(activity.bidBoard.bidWay);
            activity.wayList.setAdapter(activity.wayAdapter);
        } else {
            if (result != null) {
                Toast.makeText(activity.activity, result.message, Toast.LENGTH_SHORT).show();
            }
            activity.finish();
        }
    }
}
