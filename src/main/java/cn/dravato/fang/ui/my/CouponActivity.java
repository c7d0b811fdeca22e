/*
 * Lists the user's coupons page by page, and links to a rules page from the title bar's right
 * button. onCreate, onRefresh and onLoadMore each call loadCoupons, which starts a CouponLoader
 * and CouponCallback pair only when request is null. onRefresh sets page back to 1. onLoadMore
 * raises page only while the last result reports more pages: for example, pageCount 3 with page 2
 * allows one more step, to page 3. Refresh and load-more are also switched on for the list by
 * enableRefreshLoadMore.
 */
package cn.dravato.fang.ui.my;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.dravato.fang.R;
import cn.dravato.fang.api.UserApi;
import cn.dravato.fang.network.Result;
import cn.dravato.fang.network.TaskRunner;
import cn.dravato.fang.bean.Coupan;
import cn.dravato.fang.ui.BaseActivity;
import cn.dravato.fang.ui.widget.RecyclerViewLayout;

import java.util.ArrayList;
import java.util.List;

public class CouponActivity extends BaseActivity implements View.OnClickListener, RecyclerViewLayout.OnRefreshLoadMoreListener {

    RecyclerViewLayout recyclerView;
    ArrayList<Coupan> coupons = new ArrayList<>();
    CouponAdapter adapter;
    int page = 1;
    Result<List<Coupan>> result;
    TaskRunner request;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common);
        TextView title_middle_bar = (TextView) findViewById(R.id.title_middle_bar);
        title_middle_bar.setText(R.string.my_coupan);
        TextView rulesButton = (TextView) findViewById(R.id.title_right_btn);
        rulesButton.setVisibility(View.VISIBLE);
        rulesButton.setText("\u4f7f\u7528\u89c4\u5219");
        rulesButton.setOnClickListener(this);
        findViewById(R.id.title_left_bar).setOnClickListener(this);

        recyclerView = (RecyclerViewLayout) findViewById(R.id.list);
        recyclerView.setOnRefreshLoadMoreListener(this);
        recyclerView.enableRefreshLoadMore();
        adapter = new CouponAdapter(coupons);
        recyclerView.setAdapter(adapter);
        loadCoupons();
    }


    @Override
    public void onRefresh() {
        if (request == null) {
            page = 1;
            loadCoupons();
        }
    }

    @Override
    public void onLoadMore() {
        // result must already hold a loaded page; a load-more before the first response does
        // nothing.
        if (request == null && result != null && result.pageCount > page) {
            page++;
            loadCoupons();
        }
    }

    /**
     * request doubles as an in-flight flag, and a call while it is set does nothing. The callers
     * change page only under the same check, so the page being loaded stays fixed until the
     * request field is cleared.
     */
    private void loadCoupons() {
        if (request == null) {
            request = new TaskRunner<Result<List<Coupan>>>(activity)
                    .execute(new CouponLoader(this), new CouponCallback(this), 0);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (R.id.title_left_bar == id) {
            finish();
        } else if (R.id.title_right_btn == id) {
            // Opens the coupon rules in WebActivity, using the URL that UserApi builds for the
            // coupon key and the coupan_rule title.
            WebActivity.start(activity, UserApi.getInfoUrl("coupon"), R.string.coupan_rule);
        }
    }

}
