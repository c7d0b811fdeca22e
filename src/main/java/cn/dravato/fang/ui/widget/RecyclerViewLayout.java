package cn.dravato.fang.ui.widget;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Pull-to-refresh around a vertical RecyclerView; asks for the next page when the last row shows.
 * The spinner doubles as the "a load is running" flag: no load-more is asked for while it shows.
 */
public class RecyclerViewLayout extends FrameLayout {

    private SwipeRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    private OnRefreshLoadMoreListener listener;

    public RecyclerViewLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        refreshLayout = new SwipeRefreshLayout(context);
        recyclerView = new RecyclerView(context);
        layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addOnScrollListener(new LastRowListener());
        refreshLayout.addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        refreshLayout.setOnRefreshListener(new PullListener());
        addView(refreshLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener) {
        this.listener = listener;
    }

    /**
     * Turns on pull-to-refresh. It is already on from the start, as load-more always is, because
     * most screens never call this.
     */
    public void enableRefreshLoadMore() {
        refreshLayout.setEnabled(true);
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        recyclerView.setAdapter(adapter);
    }

    /**
     * Shows the spinner only; the caller starts the load itself.
     */
    public void startRefreshing() {
        // This also holds back load-more, since LastRowListener checks isRefreshing.
        refreshLayout.setRefreshing(true);
    }

    public void stopRefreshing() {
        // Until this is called after a refresh, no load-more is asked for.
        refreshLayout.setRefreshing(false);
    }

    /**
     * Called by the SwipeRefreshLayout after a pull; the spinner is already showing.
     */
    private class PullListener implements SwipeRefreshLayout.OnRefreshListener {
        @Override
        public void onRefresh() {
            // The spinner stays until stopRefreshing, even with no listener set.
            if (listener != null) {
                listener.onRefresh();
            }
        }
    }

    /**
     * Asks for more when a downward scroll shows the last row and no load is running.
     */
    private class LastRowListener extends RecyclerView.OnScrollListener {
        @Override
        public void onScrolled(RecyclerView view, int dx, int dy) {
            int count = layoutManager.getItemCount();
            // dy > 0 limits this to downward scrolls. count > 0 keeps an empty list from matching:
            // with no rows, findLastVisibleItemPosition gives -1, which equals count - 1.
            if (dy > 0 && listener != null && !refreshLayout.isRefreshing() && count > 0
                    && layoutManager.findLastVisibleItemPosition() == count - 1) {
                // This fires on every scroll step while the last row shows. The listener can be
                // called repeatedly unless it starts the spinner.
                listener.onLoadMore();
            }
        }
    }

    public interface OnRefreshLoadMoreListener {
        void onRefresh();

        void onLoadMore();
    }
}
