/*
 * Runs when the user confirms uncollecting a house. It closes the adapter's dialog and clears the
 * field, then starts UncollectCallable on a TaskRunner, with UncollectCallback handling the
 * result.
 */
package cn.dravato.fang.ui.collection;

import android.view.View;

import cn.dravato.fang.R;
import cn.dravato.fang.network.Result;
import cn.dravato.fang.network.TaskRunner;
import cn.dravato.fang.bean.House;

class UncollectClickListener implements View.OnClickListener {
    final House house;
    final UncollectLongClickListener longClickListener;
    UncollectClickListener(UncollectLongClickListener longClickListener, House house) {
        this.longClickListener = longClickListener;
        this.house = house;
    }

    @Override
    public void onClick(View v) {
        // The dialog field is set to null so the next long press does not try to dismiss a dialog
        // that is already closed.
        longClickListener.adapter.dialog.dismiss();
        longClickListener.adapter.dialog = null;
        new TaskRunner<Result<Integer>>(longClickListener.adapter.activity)
                .execute(new UncollectCallable(this), new UncollectCallback(this), R.string.http_connecting);
    }
}
