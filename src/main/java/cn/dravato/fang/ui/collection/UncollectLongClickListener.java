/*
 * Long-press handler shared by the collection rows. It reads the house from the row's tag and
 * shows a centred confirm dialog, and the dialog's OK button runs UncollectClickListener for that
 * house.
 */
package cn.dravato.fang.ui.collection;

import android.view.Gravity;
import android.view.View;

import cn.dravato.fang.R;
import cn.dravato.fang.bean.House;
import cn.dravato.fang.ui.widget.ConfirmDialog;

class UncollectLongClickListener implements View.OnLongClickListener {
    final CollectionAdapter adapter;
    UncollectLongClickListener(CollectionAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public boolean onLongClick(View v) {
        // Closes any dialog still open from an earlier long press first, so adapter.dialog only
        // ever tracks one dialog.
        if (adapter.dialog != null) {
            adapter.dialog.dismiss();
        }
        House selectHouse = (House) v.getTag();
        adapter.dialog = new ConfirmDialog(adapter.activity,
                R.string.dialog_title,
                adapter.activity.getResources().getString(R.string.tip_to_uncollection),
                R.string.cancel, R.string.dialog_ok,
                new UncollectClickListener(this, selectHouse));
        adapter.dialog.showAtLocation(v, Gravity.CENTER, 0, 0);
        // Returning true consumes the long press, so a normal click is not fired as well.
        return true;
    }
}
