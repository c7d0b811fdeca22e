/*
 * Reports the outcome of a cancel-sale request with a toast, using the adapter's activity reached
 * through the click listener as context.
 */
package cn.dravato.fang.ui.my;

import android.widget.Toast;

import cn.dravato.fang.R;
import cn.dravato.fang.network.Result;
import cn.dravato.fang.network.ResultCallback;

class CancelSaleCallback extends ResultCallback<Result<Integer>> {

    final CancelSaleClickListener listener;

    CancelSaleCallback(CancelSaleClickListener clickListener) {
        listener = clickListener;
    }

    @Override
    public void onResult(Result<Integer> result) {
        // Success shows the fixed success string, a failed result shows the server's message, and
        // a null result shows nothing.
        if (null != result && result.isSuccess()) {
            Toast.makeText(listener.adapter.activity, R.string.operation_successful, Toast.LENGTH_SHORT).show();
        } else if (result != null) {
            Toast.makeText(listener.adapter.activity, result.message, Toast.LENGTH_SHORT).show();
        }
    }
}
