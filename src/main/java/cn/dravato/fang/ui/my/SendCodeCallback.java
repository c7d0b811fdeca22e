/*
 * Handles the send-code response for LoginActivity: on success it starts the resend countdown, and
 * on failure it toasts the server's message.
 */
package cn.dravato.fang.ui.my;

import android.widget.Toast;

import cn.dravato.fang.R;
import cn.dravato.fang.network.Result;
import cn.dravato.fang.network.ResultCallback;

class SendCodeCallback extends ResultCallback<Result<Integer>> {

    final LoginActivity activity;

    SendCodeCallback(LoginActivity loginActivity) {
        activity = loginActivity;
    }

    @Override
    public void onResult(Result<Integer> result) {
        // The pending request is cleared first, whatever the result.
        activity.request = null;
        if (null != result && result.isSuccess()) {
            // Any running countdown is cancelled before a new one replaces it, so the old timer
            // does not keep updating the button; the new one runs 60 seconds in 1-second ticks.
            if(activity.codeTimer != null){
                activity.codeTimer.cancel();
            }
            activity.codeTimer = activity.new CodeCountDownTimer(60000, 1000);
            activity.codeTimer.start();
            Toast.makeText(activity.activity, R.string.get_code_ok, Toast.LENGTH_SHORT).show();
        } else if (result != null) {
            Toast.makeText(activity.activity, result.message, Toast.LENGTH_SHORT).show();
        }
    }
}
