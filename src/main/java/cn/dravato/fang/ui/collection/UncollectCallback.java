/*
 * Ends the uncollect flow. On a successful result it removes the house from the adapter's list and
 * refreshes the rows. On a failed result it shows the server's message as a short toast.
 */
package cn.dravato.fang.ui.collection;

import android.widget.Toast;

import cn.dravato.fang.network.Result;
import cn.dravato.fang.network.ResultCallback;

class UncollectCallback extends ResultCallback<Result<Integer>> {
    final UncollectClickListener clickListener;

    UncollectCallback(UncollectClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onResult(Result<Integer> result) {
        if (result != null && result.isSuccess()) {
            clickListener.longClickListener.adapter.houses.remove(clickListener.house);
            clickListener.longClickListener.adapter.notifyDataSetChanged();
        } else if (result != null) {
            Toast.makeText(clickListener.longClickListener.adapter.activity, result.message, Toast.LENGTH_SHORT).show();
        }
    }
}
