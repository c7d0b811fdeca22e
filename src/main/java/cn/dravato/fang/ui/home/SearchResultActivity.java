/*
 * Shows paged search results for filters read from the starting intent, with refresh and
 * load-more. It runs the same request cycle as the home list: SearchHousesCallable reads the
 * filters and page when it runs, and SearchHousesCallback fills houses and clears request. start()
 * is the way in; it puts the keyword, rooms, price bounds and tags into the extras that onCreate
 * reads.
 */
package cn.dravato.fang.ui.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.dravato.fang.R;
import cn.dravato.fang.bean.House;
import cn.dravato.fang.network.Result;
import cn.dravato.fang.network.TaskRunner;
import cn.dravato.fang.ui.BaseActivity;
import cn.dravato.fang.ui.collection.CollectionAdapter;
import cn.dravato.fang.ui.widget.RecyclerViewLayout;

import java.util.ArrayList;
import java.util.List;

public class SearchResultActivity extends BaseActivity implements View.OnClickListener
        , RecyclerViewLayout.OnRefreshLoadMoreListener {

    RecyclerViewLayout recyclerView;

    CollectionAdapter adapter;

    ArrayList<House> houses = new ArrayList<>();

    Result<List<House>> result;
    int page = 1;
    TaskRunner request;

    /**
     * Read once in onCreate and reused by SearchHousesCallable for every page.
     */
    String keyword;
    String room;
    String maxPrice;
    String minPrice;
    String tags;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common);
        findViewById(R.id.title_left_bar).setOnClickListener(this);
        ((TextView) findViewById(R.id.title_middle_bar)).setText(R.string.search);

        recyclerView = (RecyclerViewLayout) findViewById(R.id.list);
        recyclerView.setOnRefreshLoadMoreListener(this);

        // The shared houses list is handed to the adapter by reference, so the callback only has
        // to notify it.
        adapter = new CollectionAdapter(houses, activity, false);
        recyclerView.setAdapter(adapter);

        keyword = getIntent().getStringExtra("key");
        room = getIntent().getStringExtra("room");
        // "m_priice" holds the max price, "l_priice" the min.
        maxPrice = getIntent().getStringExtra("m_priice");
        minPrice = getIntent().getStringExtra("l_priice");
        tags = getIntent().getStringExtra("tags");

        // The first page loads at once; recyclerView has been assigned above because loadHouses
        // uses it.
        loadHouses();
    }

    @Override
    public void onRefresh() {
        // Ignored while a request runs, so page is never reset under a running load.
        if (request == null) {
            page = 1;
            loadHouses();
        }
    }

    @Override
    public void onLoadMore() {
        // A next page is requested only after a successful response has reported pageCount.
        if (request == null && result != null && result.pageCount > page) {
            page++;
            loadHouses();
        }
    }

    // Starts a request unless one is still running
    private void loadHouses() {
        // request is cleared only by the callback. This keeps refresh and load-more from
        // overlapping; refresh and load-more change page only when no request is running.
        if (request == null) {
            // Stopped by SearchHousesCallback on both success and failure.
            recyclerView.startRefreshing();
            request = new TaskRunner<Result<List<House>>>(activity).execute(
                    new SearchHousesCallable(this),
                    new SearchHousesCallback(this), 0);
        }
    }

    @Override
    public void onClick(View v) {
        if (R.id.title_left_bar == v.getId()) {
            finish();
        }
    }

    /**
     * high and low are stored under the max and min keys that onCreate reads back.
     */
    public static void start(Activity activity, String keyword, String room, String high, String low, String tags) {
        Intent intent = new Intent(activity, SearchResultActivity.class);
        intent.putExtra("key", keyword);
        intent.putExtra("room", room);
        intent.putExtra("m_priice", high);
        intent.putExtra("l_priice", low);
        intent.putExtra("tags", tags);
        activity.startActivity(intent);
    }
}
