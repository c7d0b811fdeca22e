/*
 * Reacts to the publish-house reply: on success it shows a confirmation, sends a local "house_add"
 * broadcast and closes SaleHouseActivity; on failure it shows the server's message.
 */
package cn.dravato.fang.ui.my;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.Toast;

import cn.dravato.fang.R;
import cn.dravato.fang.network.Result;
import cn.dravato.fang.network.ResultCallback;

class AddHouseResultCallback extends ResultCallback<Result<Integer>> {
    final SaleHouseActivity activity;

    AddHouseResultCallback(SaleHouseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(Result<Integer> result) {
        if (result != null && result.isSuccess()) {
            Toast.makeText(activity.activity, R.string.add_house_ok, Toast.LENGTH_SHORT).show();
            LocalBroadcastManager.getInstance(activity.activity).sendBroadcast(new Intent("house_add"));
            activity.finish();
        } else if (result != null) {
            Toast.makeText(activity.activity, result.message, Toast.LENGTH_SHORT).show();
        }
    }
}
