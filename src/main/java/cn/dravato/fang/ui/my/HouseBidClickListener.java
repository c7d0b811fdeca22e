package cn.dravato.fang.ui.my;

import android.view.View;

import cn.dravato.fang.R;
import cn.dravato.fang.bean.HouseBid;
import cn.dravato.fang.network.Result;
import cn.dravato.fang.network.TaskRunner;

class HouseBidClickListener implements View.OnClickListener {

    final BidListAdapter activity;

    HouseBidClickListener(BidListAdapter adapter){
        activity = adapter;
    }

    @Override
    public void onClick(View v) {
        // The view's tag must hold the HouseBid set by the adapter.
        HouseBid bid = (HouseBid) v.getTag();
        // The field named activity is the adapter; its own activity field supplies the context for
        // the task.
        new TaskRunner<Result<Integer>>(activity.activity).execute(new HouseBidCallable(this, bid), new HouseBidCallback(this), R.string.http_connecting);
    }
}
