package cn.dravato.fang.ui.my;

import android.widget.Toast;

import cn.dravato.fang.R;
import cn.dravato.fang.network.Result;
import cn.dravato.fang.network.ResultCallback;

class HouseBidCallback extends ResultCallback<Result<Integer>> {

    final HouseBidClickListener listener;

    HouseBidCallback(HouseBidClickListener clickListener) {
        listener = clickListener;
    }

    @Override
    public void onResult(Result<Integer> result) {
        // Success shows a fixed message. Otherwise the server's message is shown.
        if (null != result && result.isSuccess()) {
            Toast.makeText(listener.activity.activity, R.string.operation_successful, Toast.LENGTH_SHORT).show();
        } else if (result != null) {
            Toast.makeText(listener.activity.activity, result.message, Toast.LENGTH_SHORT).show();
        }
    }
}
