/*
 * Robolectric tests of the search page. Filter buttons toggle and reset, a RangeSeekbar sets a
 * price range, and the search action or keyboard search starts SearchResultActivity with the
 * choices as extras. The results page is then paged through and a house opened. A new
 * SearchActivity is built before each test.
 */
package cn.dravato.fang.ui.home;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.dravato.fang.AppTestCase;
import cn.dravato.fang.R;
import cn.dravato.fang.bean.House;
import cn.dravato.fang.ui.widget.RangeSeekbar;

import java.util.Set;
import java.util.TreeSet;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

public class SearchTest extends AppTestCase {

    private SearchActivity search;

    @Before
    public void openSearch() {
        search = Robolectric.buildActivity(SearchActivity.class).setup().get();
    }

    private void click(int... ids) {
        for (int id : ids) search.findViewById(id).performClick();
    }

    private boolean selected(int id) {
        return search.findViewById(id).isSelected();
    }

    private String text(int id) {
        return ((TextView) search.findViewById(id)).getText().toString();
    }

    /** Drags a thumb of the price bar from one value (0..100) to another. */
    private void drag(double from, double to) {
        // The thumb radius is taken as 10dp, so the usable track is the bar width less one radius
        // at each end. A value v sits at radius + v/100 × track. The release point is moved one
        // pixel outward at 0 or 100 and by 0.01 elsewhere.
        RangeSeekbar bar = search.seekbar;
        float radius = 10 * search.getResources().getDisplayMetrics().density;
        float track = bar.getWidth() - 2 * radius;
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, (float) (radius + from / 100 * track), 5, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, (float) (radius + to / 100 * track) + (to == 0 ? -1 : to == 100 ? 1 : 0.01f), 5, 0));
    }

    /**
     * Depth-first search of the view tree for the first RecyclerView, the view itself included; it
     * returns null when there is none.
     */
    private static RecyclerView list(View view) {
        if (view instanceof RecyclerView) return (RecyclerView) view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            RecyclerView found = list(((ViewGroup) view).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    @Test
    public void filtersToggleAndResetAndTheResultsPageAndOpenAHouse() {
        // room3 is clicked twice, so it ends deselected while the other three stay on.
        click(R.id.room2, R.id.room3, R.id.tag_school, R.id.tag_sublway, R.id.room3);
        assertTrue(selected(R.id.room2) && !selected(R.id.room3) && selected(R.id.tag_school) && selected(R.id.tag_sublway));
        // The left action resets every room and tag filter.
        click(R.id.action_left);
        for (int id : new int[] {R.id.room1, R.id.room2, R.id.room3, R.id.room4, R.id.tag_school, R.id.tag_sublway,
                R.id.tag_freetax, R.id.tag_hardcover, R.id.tag_urgent_sale}) {
            assertFalse(selected(id));
        }
        // Each drag moves one thumb: the upper from 100 to 50, then the lower from 0 to 20. The
        // labels read 200万 and 500万, so one bar unit is ten 万.
        drag(100, 50);
        drag(0, 20);
        assertEquals("200万", text(R.id.min_price));
        assertEquals("500万", text(R.id.max_price));
        drag(50, 100);
        drag(20, 0);
        // With both thumbs back at the ends, both labels read 不限.
        assertEquals("不限", text(R.id.min_price));
        assertEquals("不限", text(R.id.max_price));

        click(R.id.action_right);
        SearchResultActivity results = follow(search, SearchResultActivity.class);
        waitUntil(() -> results.houses.size() == 20);
        RecyclerView rows = list(results.recyclerView);
        // Measuring and laying out at 1080×2000 gives the list a size, which it needs before
        // scrollBy can reach the end and ask for page 2.
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1080, 2000);
        rows.scrollBy(0, 100000);
        waitUntil(() -> results.request == null && results.page == 2);
        // 24 is a first page of 20 plus 4 on page 2.
        assertEquals(24, results.houses.size()); // every house on show, the 1280万 one too

        RecyclerView.ViewHolder holder = results.adapter.onCreateViewHolder(new FrameLayout(results), 0);
        results.adapter.onBindViewHolder(holder, 0);
        holder.itemView.performClick();
        Intent next = shadowOf(results).getNextStartedActivity();
        assertEquals(HouseInfoActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(results.houses.get(0).houseId, next.getLongExtra("_id", 0));
    }

    @Test
    public void aFilterChoiceIsSentAsTheSearchParameters() {
        click(R.id.room2, R.id.room3, R.id.tag_sublway);
        search.keyEdit.setText("");
        search.keyEdit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // peek leaves the intent queued, so follow can still open it.
        Intent sent = shadowOf(search).peekNextStartedActivity();
        // The chosen rooms are sent joined by commas, and the subway tag is sent as "9".
        assertEquals("2,3", sent.getStringExtra("room"));
        assertEquals("9", sent.getStringExtra("tags"));
        assertEquals("1000", sent.getStringExtra("m_priice")); // untouched bar: no upper limit
        assertEquals("0", sent.getStringExtra("l_priice"));
        SearchResultActivity results = follow(search, SearchResultActivity.class);
        waitUntil(() -> results.request == null);
        Set<Long> ids = new TreeSet<>();
        for (House h : results.houses) ids.add(h.houseId);
        // Only these seven houses match two or three rooms together with the subway tag.
        assertEquals("[1, 2, 9, 12, 13, 17, 20]", ids.toString());

        // The left action clears the filters first, so only the keyword narrows this search.
        click(R.id.action_left);
        search.keyEdit.setText("颐和");
        search.keyEdit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        SearchResultActivity byKey = follow(search, SearchResultActivity.class);
        waitUntil(() -> byKey.request == null);
        assertEquals(3, byKey.houses.size());
    }
}
