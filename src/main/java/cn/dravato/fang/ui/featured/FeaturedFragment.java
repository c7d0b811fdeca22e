/*
 * Shows paged recommended houses with pull-to-refresh and load-more, plus a button that opens
 * SetDemandActivity. HouseLoader reads the page field when it runs. HouseLoadCallback writes
 * houses, houseResult, page and loadTask back into this fragment, so those fields are the shared
 * state of one load. A local "featured_change" broadcast, sent by SubmitCallback after a demand is
 * saved, triggers a refresh through RefreshReceiver. The receiver is registered when the view is
 * created and removed when it is destroyed.
 */
package cn.dravato.fang.ui.featured;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.dravato.fang.R;
import cn.dravato.fang.bean.House;
import cn.dravato.fang.network.Result;
import cn.dravato.fang.network.TaskRunner;
import cn.dravato.fang.ui.BaseFragment;
import cn.dravato.fang.ui.collection.CollectionAdapter;
import cn.dravato.fang.ui.widget.RecyclerViewLayout;

import java.util.ArrayList;
import java.util.List;

public class FeaturedFragment extends BaseFragment implements View.OnClickListener, RecyclerViewLayout.OnRefreshLoadMoreListener {

    RecyclerViewLayout listLayout;
    CollectionAdapter houseAdapter;

    /**
     * Backing list handed to CollectionAdapter; HouseLoadCallback clears it for page 1 and appends
     * to it for later pages.
     */
    ArrayList<House> houses = new ArrayList<House>();
    /**
     * Last successful result; its pageCount decides whether onLoadMore asks for another page.
     */
    Result<List<House>> houseResult;

    /**
     * Set while a load runs and cleared by HouseLoadCallback when the result arrives.
     */
    TaskRunner<?> loadTask;

    /**
     * 1-based page number, read by HouseLoader when it runs.
     */
    int page = 1;

    private BroadcastReceiver refreshReceiver;

    public FeaturedFragment() {
        // Created once in the constructor so the same instance is both registered and later
        // unregistered.
        refreshReceiver = new RefreshReceiver(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_featured, container, false);
    }

    @Override
    public void onViewCreated(View v, @Nullable Bundle b) {
        TextView tv = (TextView) v.findViewById(R.id.title_middle_bar);
        tv.setText(R.string.featured);

        v.findViewById(R.id.title_left_bar).setVisibility(View.GONE);
        v.findViewById(R.id.set_demand).setOnClickListener(this);

        listLayout = (RecyclerViewLayout) v.findViewById(R.id.list);
        listLayout.setOnRefreshLoadMoreListener(this);
        houseAdapter = new CollectionAdapter(houses, activity, false);
        listLayout.setAdapter(houseAdapter);

        loadHouses();

        registerRefreshReceiver();
    }

    private void loadHouses() {
        // The page fetched is whatever page holds when HouseLoader runs, so callers set page
        // before calling this.
        loadTask = new TaskRunner<Result<List<House>>>(activity).execute(new HouseLoader(this), new HouseLoadCallback(this), 0);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View v) {
        if (R.id.set_demand == v.getId()) {
            openActivity(SetDemandActivity.class);
        }
    }

    @Override
    public void onRefresh() {
        // Resetting to 1 makes the callback clear the list instead of appending to it.
        page = 1;
        loadHouses();
    }

    @Override
    public void onLoadMore() {
        // houseResult is set only after a successful load; nothing is asked for before one.
        if (houseResult != null && houseResult.pageCount > page) {
            // Incremented before the load, and HouseLoadCallback steps it back if the request
            // fails. Example: with pageCount 3 and page 2, page 3 is loaded; at page 3 nothing
            // more is asked for.
            page++;
            loadHouses();
        }
    }

    private void registerRefreshReceiver() {
        IntentFilter intentFilter = new IntentFilter("featured_change");
        LocalBroadcastManager.getInstance(activity).registerReceiver(refreshReceiver, intentFilter);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unregisterRefreshReceiver();
    }

    private void unregisterRefreshReceiver() {
        LocalBroadcastManager.getInstance(activity).unregisterReceiver(refreshReceiver);
    }

}
