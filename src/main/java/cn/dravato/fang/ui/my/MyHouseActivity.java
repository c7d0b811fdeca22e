/*
 * Lists the user's HouseBid entries as a paged list, and listens for a house_add broadcast. Loads
 * go through loadHouses under the same one-at-a-time request guard: onRefresh restarts at page 1,
 * and onLoadMore moves on while result reports more pages. A MyHouseRefreshReceiver built around
 * this activity is registered with LocalBroadcastManager in onCreate and unregistered in
 * onDestroy, so the two calls must stay paired. The right title button opens SaleHouseActivity.
 */
package cn.dravato.fang.ui.my;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.TextView;

import cn.dravato.fang.R;
import cn.dravato.fang.network.Result;
import cn.dravato.fang.network.TaskRunner;
import cn.dravato.fang.bean.HouseBid;
import cn.dravato.fang.ui.BaseActivity;
import cn.dravato.fang.ui.widget.RecyclerViewLayout;

import java.util.ArrayList;
import java.util.List;

public class MyHouseActivity extends BaseActivity implements View.OnClickListener, RecyclerViewLayout.OnRefreshLoadMoreListener {

    RecyclerViewLayout recyclerView;
    ArrayList<HouseBid> houses = new ArrayList<>();
    BidListAdapter adapter;
    int page = 1;
    Result<List<HouseBid>> result;
    TaskRunner request;
    /**
     * Created with the field, so the same instance is both registered and later unregistered.
     */
    private BroadcastReceiver houseReceiver = new MyHouseRefreshReceiver(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common);
        TextView title_right_bar = (TextView) findViewById(R.id.title_right_btn);
        title_right_bar.setVisibility(View.VISIBLE);
        title_right_bar.setText("\u6211\u8981\u5356\u623f");
        title_right_bar.setOnClickListener(this);
        TextView title_middle_bar = (TextView) findViewById(R.id.title_middle_bar);
        title_middle_bar.setText(R.string.my_house);
        findViewById(R.id.title_left_bar).setOnClickListener(this);

        recyclerView = (RecyclerViewLayout) findViewById(R.id.list);
        recyclerView.setOnRefreshLoadMoreListener(this);
        adapter = new BidListAdapter(houses, activity);
        recyclerView.setAdapter(adapter);
        loadHouses();
        // Registration comes after the first load starts, so house_add broadcasts sent before this
        // point are not received.
        registerHouseAddReceiver();
    }

    private void loadHouses() {
        if (request == null) {
            request = new TaskRunner<Result<List<HouseBid>>>(activity).execute(new HouseBidLoadCallable(this), new MyHouseResultCallback(this), 0);
        }
    }

    @Override
    public void onRefresh() {
        if (request == null) {
            page = 1;
            loadHouses();
        }
    }

    @Override
    public void onLoadMore() {
        // result holds the page count from the last load; nothing is asked for before it is set.
        if (request == null && result != null && result.pageCount > page) {
            page++;
            loadHouses();
        }
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (R.id.title_right_btn == id) {
            openActivity(SaleHouseActivity.class, false);
        } else if (R.id.title_left_bar == id) {
            finish();
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterHouseAddReceiver();
    }

    /**
     * Only the house_add action reaches the receiver, and LocalBroadcastManager delivers only
     * broadcasts sent within this app's process.
     */
    private void registerHouseAddReceiver() {
        IntentFilter intentFilter = new IntentFilter("house_add");
        LocalBroadcastManager.getInstance(activity).registerReceiver(houseReceiver, intentFilter);
    }

    private void unregisterHouseAddReceiver() {
        // Must run when the activity goes away, since the manager keeps a reference to the
        // receiver, which holds this activity.
        LocalBroadcastManager.getInstance(activity).unregisterReceiver(houseReceiver);
    }

}
