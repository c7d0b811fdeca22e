/*
 * Shows the user's viewing history of houses as a paged list, and can clear it from the title
 * bar's right button. Page loads go through loadHistory, guarded by request so only one runs at a
 * time. onRefresh restarts from page 1, and onLoadMore moves forward while result reports more
 * pages. Houses are shown by CollectionAdapter over the houses list. Clearing runs
 * ClearHistoryLoader with ClearHistoryCallback outside that guard.
 */
package cn.dravato.fang.ui.my;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.dravato.fang.R;
import cn.dravato.fang.network.Result;
import cn.dravato.fang.network.TaskRunner;
import cn.dravato.fang.bean.House;
import cn.dravato.fang.ui.BaseActivity;
import cn.dravato.fang.ui.collection.CollectionAdapter;
import cn.dravato.fang.ui.widget.RecyclerViewLayout;

import java.util.ArrayList;
import java.util.List;

public class HistoryActivity extends BaseActivity implements View.OnClickListener, RecyclerViewLayout.OnRefreshLoadMoreListener {

    RecyclerViewLayout recyclerView;
    ArrayList<House> houses = new ArrayList<>();
    CollectionAdapter adapter;
    int page = 1;
    Result<List<House>> result;
    TaskRunner request;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common);
        TextView title_middle_bar = (TextView) findViewById(R.id.title_middle_bar);
        title_middle_bar.setText(R.string.my_history);
        TextView clearButton = (TextView) findViewById(R.id.title_right_btn);
        clearButton.setVisibility(View.VISIBLE);
        clearButton.setText("\u6e05\u9664\u8bb0\u5f55");
        clearButton.setOnClickListener(this);
        findViewById(R.id.title_left_bar).setOnClickListener(this);

        recyclerView = (RecyclerViewLayout) findViewById(R.id.list);
        recyclerView.setOnRefreshLoadMoreListener(this);
        adapter = new CollectionAdapter(houses, activity, false);
        recyclerView.setAdapter(adapter);
        loadHistory();
    }


    @Override
    public void onRefresh() {
        if (request == null) {
            page = 1;
            loadHistory();
        }
    }

    @Override
    public void onLoadMore() {
        // Needs result from an earlier load and no load running; pageCount above page means a
        // further page exists.
        if (request == null && result != null && result.pageCount > page) {
            page++;
            loadHistory();
        }
    }

    /**
     * loadHistory is the only entry point for page loads, so the request check covers onCreate,
     * refresh and load-more alike.
     */
    private void loadHistory() {
        if (request == null) {
            request = new TaskRunner<Result<List<House>>>(activity)
                    .execute(new HistoryLoader(this), new HistoryCallback(this), 0);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (R.id.title_left_bar == id) {
            finish();
        } else if (R.id.title_right_btn == id) {
            // This task is not stored in request, so it neither blocks page loads nor is blocked
            // by one that is running.
            new TaskRunner<Result<Integer>>(activity).execute(new ClearHistoryLoader(this), new ClearHistoryCallback(this), R.string.http_connecting);
        }
    }

}
