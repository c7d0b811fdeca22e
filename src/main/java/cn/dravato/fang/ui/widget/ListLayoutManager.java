package cn.dravato.fang.ui.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * Linear list for a short RecyclerView that wraps its rows inside a page (LinearLayoutManager
 * measures wrap_content from its rows).
 */
public class ListLayoutManager extends LinearLayoutManager {

    /**
     * Adds nothing to LinearLayoutManager; orientation and reverseLayout pass straight through.
     */
    public ListLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }
}
