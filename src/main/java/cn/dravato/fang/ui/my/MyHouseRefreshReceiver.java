/*
 * Broadcast receiver that reloads MyHouseActivity's list through onRefresh; it ignores the intent,
 * so every broadcast it receives triggers a reload.
 */
package cn.dravato.fang.ui.my;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class MyHouseRefreshReceiver extends BroadcastReceiver {
    final MyHouseActivity activity;

    MyHouseRefreshReceiver(MyHouseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        activity.onRefresh();
    }
}
