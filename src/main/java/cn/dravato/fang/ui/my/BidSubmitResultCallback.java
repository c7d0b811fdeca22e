/*
 * Handles the bid reply: success confirms and closes BidActivity, a failed result shows its
 * message and leaves the screen open for another try, and a null result does nothing.
 */
package cn.dravato.fang.ui.my;

import android.widget.Toast;

import cn.dravato.fang.R;
import cn.dravato.fang.network.Result;
import cn.dravato.fang.network.ResultCallback;

class BidSubmitResultCallback extends ResultCallback<Result<Integer>> {
    final BidActivity activity;

    BidSubmitResultCallback(BidActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(Result<Integer> result) {
        if (result != null && result.isSuccess()) {
            Toast.makeText(activity.activity, R.string.bid_ok, Toast.LENGTH_SHORT).show();
            activity.finish();
        } else if (result != null) {
            Toast.makeText(activity.activity, result.message, Toast.LENGTH_SHORT).show();
        }
    }
}
