/*
 * Handles the send-code reply. Success starts a new AuthCodeTimer on SaleHouseActivity and
 * confirms; any failure, including a null result, shows the generic http_err text instead of a
 * server message.
 */
package cn.dravato.fang.ui.my;

import android.widget.Toast;

import cn.dravato.fang.R;
import cn.dravato.fang.network.Result;
import cn.dravato.fang.network.ResultCallback;

class SendCodeResultCallback extends ResultCallback<Result<Integer>> {
    final SaleHouseActivity activity;

    SendCodeResultCallback(SaleHouseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(Result<Integer> result) {
        if (result != null && result.isSuccess()) {
            // restart the countdown before another code can be requested
            if (activity.authCodeTimer != null) {
                activity.authCodeTimer.cancel();
            }
            // The arguments are 60 * 1000 = 60000 and 1000; cancelling before replacing leaves
            // only the new timer held in authCodeTimer.
            activity.authCodeTimer = activity.new AuthCodeTimer(60 * 1000, 1000);
            activity.authCodeTimer.start();
            Toast.makeText(activity.activity, R.string.get_code_ok, Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(activity.activity, R.string.http_err, Toast.LENGTH_SHORT).show();
        }
    }
}
