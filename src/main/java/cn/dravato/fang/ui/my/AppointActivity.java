/*
 * Shows the user's appointments as a paged, pull-to-refresh list. onCreate binds the shared list
 * layout to an adapter over appoints and starts the first load. onRefresh resets page to 1 and
 * onLoadMore advances it, and both go through loadAppoints. The request field works as a lock:
 * while it is non-null no other load starts, so refresh or load-more gestures made during a load
 * are dropped. The callable and callback both receive this activity, so they share page, appoints
 * and result with it.
 */
package cn.dravato.fang.ui.my;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.dravato.fang.R;
import cn.dravato.fang.network.Result;
import cn.dravato.fang.network.TaskRunner;
import cn.dravato.fang.bean.Appoint;
import cn.dravato.fang.ui.BaseActivity;
import cn.dravato.fang.ui.widget.RecyclerViewLayout;

import java.util.ArrayList;
import java.util.List;

public class AppointActivity extends BaseActivity implements View.OnClickListener, RecyclerViewLayout.OnRefreshLoadMoreListener {

    RecyclerViewLayout recyclerView;
    /**
     * The adapter is built over this same list instance, so replacing the field would leave the
     * adapter showing the old list.
     */
    ArrayList<Appoint> appoints = new ArrayList<>();
    AppointAdapter adapter;
    int page = 1;
    Result<List<Appoint>> result;
    TaskRunner request;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common);
        TextView title_middle_bar = (TextView) findViewById(R.id.title_middle_bar);
        title_middle_bar.setText(R.string.my_appoint);
        findViewById(R.id.title_left_bar).setOnClickListener(this);

        recyclerView = (RecyclerViewLayout) findViewById(R.id.list);
        recyclerView.setOnRefreshLoadMoreListener(this);
        adapter = new AppointAdapter(appoints, activity);
        recyclerView.setAdapter(adapter);
        loadAppoints();
    }


    @Override
    public void onRefresh() {
        if (request == null) {
            page = 1;
            loadAppoints();
        }
    }
    @Override
    public void onLoadMore() {
        // Reads result, so nothing is asked for before the first load has stored one.
        if (request == null && result != null && result.pageCount > page) {
            page++;
            loadAppoints();
        }
    }

    /**
     * Starts a load for the current page only when none is in flight, and keeps the TaskRunner
     * that execute returns in request. Callers change page only under the same null check, so page
     * never moves while a load runs.
     */
    private void loadAppoints() {
        if (request == null) {
            request = new TaskRunner<Result<List<Appoint>>>(activity)
                    .execute(new AppointListCallable(this), new AppointResultCallback(this), 0);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (R.id.title_left_bar == id) {
            finish();
        }
    }

}
