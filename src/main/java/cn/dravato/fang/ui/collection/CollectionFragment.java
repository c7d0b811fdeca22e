/*
 * Shows the user's collected houses in a list that can be refreshed and loaded page by page.
 * loadData runs a CollectionLoader on a TaskRunner and keeps the task in loadTask.
 * CollectionCallback then fills the shared houses list, which the adapter holds by reference, and
 * clears loadTask. The helper classes read and write page, pageResult, needReload and loadTask
 * directly. A "house_info_change" local broadcast with "_collection" set marks needReload, and the
 * next onResume refreshes the list.
 */
package cn.dravato.fang.ui.collection;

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
import cn.dravato.fang.network.Result;
import cn.dravato.fang.network.TaskRunner;
import cn.dravato.fang.bean.House;
import cn.dravato.fang.ui.BaseFragment;
import cn.dravato.fang.ui.widget.RecyclerViewLayout;

import java.util.ArrayList;
import java.util.List;

public class CollectionFragment extends BaseFragment implements RecyclerViewLayout.OnRefreshLoadMoreListener{
    RecyclerViewLayout recyclerView;
    Result<List<House>> pageResult;
    CollectionAdapter adapter;
    ArrayList<House> houses = new ArrayList<>();
    /**
     * Page number counted from 1, which CollectionLoader reads when it runs; onLoadMore raises it
     * first and the callback lowers it again if the load fails.
     */
    int page = 1;
    boolean needReload = false;
    private BroadcastReceiver receiver = new CollectionReceiver(this);
    /**
     * Non-null while a load is in flight; refresh, load-more and loadData all check it to avoid
     * overlapping loads.
     */
    TaskRunner loadTask;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_collection, container, false);
    }

    @Override
    public void onViewCreated(View rootView, @Nullable Bundle savedInstanceState) {
        TextView titleBar = (TextView) rootView.findViewById(R.id.title_middle_bar);
        titleBar.setText(R.string.collection);
        rootView.findViewById(R.id.title_left_bar).setVisibility(View.GONE);
        recyclerView = (RecyclerViewLayout) rootView.findViewById(R.id.list);
        recyclerView.setOnRefreshLoadMoreListener(this);
        adapter = new CollectionAdapter(houses, activity, true);
        recyclerView.setAdapter(adapter);
        loadData();
        registerChangeReceiver();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The reload waits until the fragment resumes, so a change made on another screen is
        // picked up once when the user comes back.
        if (needReload) {
            onRefresh();
            // The flag is cleared even when onRefresh did nothing because a load was already
            // running.
            needReload = false;
        }
    }

    @Override
    public void onRefresh() {
        if (loadTask == null) {
            // Setting page back to 1 makes the callback clear the list before it adds the results.
            page = 1;
            loadData();
        }
    }

    @Override
    public void onLoadMore() {
        // pageResult is set only by a successful load. Example: with pageCount 3 and page 3,
        // nothing is loaded.
        if (loadTask == null && pageResult != null && pageResult.pageCount > page) {
            page++;
            loadData();
        }
    }

    private void loadData() {
        // At most one load runs at a time; a refresh or load-more during a running load is
        // dropped and leaves page as it is.
        if (loadTask == null) {
            recyclerView.startRefreshing();
            // The loader reads page only when it runs, so page has to be set before this call.
            loadTask = new TaskRunner<Result<List<House>>>(activity).execute(new CollectionLoader(this), new CollectionCallback(this), 0);
        }
    }

    private void registerChangeReceiver() {
        IntentFilter intentFilter = new IntentFilter("house_info_change");
        LocalBroadcastManager.getInstance(activity).registerReceiver(receiver, intentFilter);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistering here pairs with the registration in onViewCreated, so each created view
        // holds exactly one registration.
        unregisterChangeReceiver();
    }

    private void unregisterChangeReceiver() {
        LocalBroadcastManager.getInstance(activity).unregisterReceiver(receiver);
    }
}
