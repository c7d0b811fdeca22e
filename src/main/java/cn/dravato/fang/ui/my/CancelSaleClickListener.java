package cn.dravato.fang.ui.my;

import android.view.View;

import cn.dravato.fang.R;
import cn.dravato.fang.bean.HouseBid;
import cn.dravato.fang.network.Result;
import cn.dravato.fang.network.TaskRunner;

class CancelSaleClickListener implements View.OnClickListener {

    final BidListAdapter adapter;

    CancelSaleClickListener(BidListAdapter adapter){
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        // The view's tag must hold the HouseBid set by the adapter.
        HouseBid bid = (HouseBid) v.getTag();
        new TaskRunner<Result<Integer>>(adapter.activity).execute(new CancelSaleCallable(this, bid), new CancelSaleCallback(this), R.string.http_connecting);
    }
}
