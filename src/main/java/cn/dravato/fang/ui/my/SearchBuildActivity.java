/*
 * Lets the user search buildings by keyword and returns the chosen one to the caller. search
 * remembers the keyword so refresh and load-more repeat it. page is reset to 1 on refresh and
 * advanced on load-more. finishWithBuild hands the building back with RESULT_OK under the "data"
 * extra.
 */
package cn.dravato.fang.ui.my;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import cn.dravato.fang.R;
import cn.dravato.fang.bean.Build;
import cn.dravato.fang.network.Result;
import cn.dravato.fang.network.TaskRunner;
import cn.dravato.fang.ui.BaseActivity;
import cn.dravato.fang.ui.widget.RecyclerViewLayout;

import java.util.ArrayList;
import java.util.List;

public class SearchBuildActivity extends BaseActivity implements View.OnClickListener, RecyclerViewLayout.OnRefreshLoadMoreListener {

    EditText keyEdit;
    RecyclerViewLayout recyclerLayout;
    SearchBuildAdapter adapter;
    /**
     * The same list object is handed to SearchBuildAdapter in onCreate.
     */
    ArrayList<Build> builds = new ArrayList<>();
    Result<List<Build>> searchResult;
    String keyword;
    int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_build);
        findViewById(R.id.title_left_bar).setOnClickListener(this);
        keyEdit = (EditText) findViewById(R.id.key_edit);
        keyEdit.addTextChangedListener(new KeywordTextWatcher(this));
        keyEdit.setOnEditorActionListener(new SearchBuildEditorActionListener(this));

        recyclerLayout = (RecyclerViewLayout) findViewById(R.id.list);
        recyclerLayout.setOnRefreshLoadMoreListener(this);
        adapter = new SearchBuildAdapter(builds, activity);
        recyclerLayout.setAdapter(adapter);
    }

    final void search(String key) {
        keyword = key;
        // The keyword is stored before the request so later pages reuse it; the callable receives
        // this activity along with the key, and the answer goes to SearchBuildResultCallback.
        new TaskRunner<Result<List<Build>>>(activity).execute(new SearchBuildCallable(this, key), new SearchBuildResultCallback(this), R.string.http_connecting);
    }

    @Override
    public void onClick(View view) {
        // Only the back button is registered with this listener, so any click finishes.
        finish();
    }

    @Override
    public void onRefresh() {
        // Refresh restarts from the first page with the last keyword, which is null if no search
        // has run yet.
        page = 1;
        search(keyword);
    }

    @Override
    public void onLoadMore() {
        // Nothing is asked for before a search has answered. Paging only advances while pages
        // remain: with pageCount 3, page 3 stops.
        if (searchResult != null && searchResult.pageCount > page) {
            page++;
            search(keyword);
        }
    }

    public static void finishWithBuild(Activity activity, Build build) {
        Intent intent = new Intent();
        intent.putExtra("data", build);
        activity.setResult(RESULT_OK, intent);
        activity.finish();
    }

    public static void startSearch(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, SearchBuildActivity.class), requestCode);
    }
}
