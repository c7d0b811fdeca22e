/*
 * Shows a paged list of houses with pull-to-refresh and load-more, plus a title-bar button that
 * opens SearchActivity. Loads go through TaskRunner: HomeHousesCallable reads page when it runs,
 * and HomeHousesCallback writes back into houses, result, page and request. While request is
 * non-null a load is in flight, and refresh and load-more do nothing. A local broadcast receiver
 * for "house_info_change" is registered when the view is created and unregistered when the view is
 * destroyed.
 */
package cn.dravato.fang.ui.home;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.dravato.fang.R;
import cn.dravato.fang.bean.House;
import cn.dravato.fang.network.Result;
import cn.dravato.fang.network.TaskRunner;
import cn.dravato.fang.ui.BaseFragment;
import cn.dravato.fang.ui.widget.RecyclerViewLayout;

import java.util.ArrayList;
import java.util.List;

public class HomeFragment extends BaseFragment implements View.OnClickListener
        , RecyclerViewLayout.OnRefreshLoadMoreListener {

    RecyclerViewLayout recyclerView;

    HouseListAdapter adapter;

    /**
     * Owned here and shared by reference with the adapter; the callback clears or extends it and
     * then notifies the adapter.
     */
    ArrayList<House> houses = new ArrayList<>();

    /**
     * Last successful response, null until the first one arrives; its pageCount decides whether
     * load-more may go on.
     */
    Result<List<House>> result;
    /**
     * 1-based page number; load-more increments it before the request, and the callback steps it
     * back if that page fails, e.g. 3 becomes 2.
     */
    int page = 1;
    /**
     * Non-null while a load runs; only HomeHousesCallback sets it back to null.
     */
    TaskRunner request;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_home, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        TextView titleText = ((TextView) view.findViewById(R.id.title_middle_bar));
        titleText.setText(Html.fromHtml("<font color=\"#000000\">甲房</font><font color=\"#ca9a33\">乙房</font>"));
        view.findViewById(R.id.title_left_bar).setVisibility(View.GONE);
        view.findViewById(R.id.title_right_bar).setVisibility(View.VISIBLE);
        view.findViewById(R.id.title_right_bar).setOnClickListener(this);

        recyclerView = (RecyclerViewLayout) view.findViewById(R.id.list);
        recyclerView.setOnRefreshLoadMoreListener(this);
        recyclerView.enableRefreshLoadMore();

        adapter = new HouseListAdapter(houses, activity);
        recyclerView.setAdapter(adapter);

        // recyclerView must already be assigned here, because loadHouses calls startRefreshing on
        // it.
        loadHouses();
        registerHouseChangeReceiver();
    }

    @Override
    public void onRefresh() {
        // Skipped while a load runs, so the reset of page cannot change the page that a running
        // request will report.
        if (request == null) {
            page = 1;
            loadHouses();
        }
    }

    @Override
    public void onLoadMore() {
        // A next page is asked for only while the last reported pageCount is greater than the
        // current page, and page changes only when the load can start.
        if (request == null && result != null && result.pageCount > page) {
            page++;
            loadHouses();
        }
    }

    // Starts a request unless one is still running
    private void loadHouses() {
        if (request == null) {
            // The spinner is stopped by the callback whether the load succeeds or fails.
            recyclerView.startRefreshing();
            request = new TaskRunner<Result<List<House>>>(activity).execute(new HomeHousesCallable(this),
                    new HomeHousesCallback(this), 0);
        }
    }

    @Override
    public void onClick(View v) {
        if (R.id.title_right_bar == v.getId()) {
            openActivity(SearchActivity.class);
        }
    }

    /**
     * The same instance must reach unregisterReceiver, so it is kept in a field instead of being
     * made inside registerHouseChangeReceiver.
     */
    private BroadcastReceiver houseChangeReceiver = new HouseStateReceiver(this);

    private void registerHouseChangeReceiver() {
        IntentFilter intentFilter = new IntentFilter("house_info_change");
        LocalBroadcastManager.getInstance(activity).registerReceiver(houseChangeReceiver, intentFilter);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Matches the registration in onViewCreated, so each created view holds one registration.
        unregisterHouseChangeReceiver();
    }

    private void unregisterHouseChangeReceiver() {
        LocalBroadcastManager.getInstance(activity).unregisterReceiver(houseChangeReceiver);
    }
}
