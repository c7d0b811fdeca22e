/*
 * Checks MyHouseActivity for a logged-in owner: each row's counts and bids, completing a deal,
 * stopping a sale, and paging. Rows are built by calling the adapter directly through row, so any
 * position can be read without a RecyclerView layout or scrolling. Expected texts and counts come
 * from the backend's data for the phones passed to login.
 */
package cn.dravato.fang.ui.my;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import cn.dravato.fang.AppTestCase;
import cn.dravato.fang.R;
import cn.dravato.fang.api.HouseApi;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class MyHouseTest extends AppTestCase {

    @Test
    public void myHousesShowCountsAndBidsAndDealOrStopSelling() {
        login("13800000001");
        MyHouseActivity my = Robolectric.buildActivity(MyHouseActivity.class).setup().get();
        // This owner has three houses, so a size of three marks the first load as done.
        waitUntil(() -> my.houses.size() == 3);

        View first = row(my, 0);
        assertEquals("南北通透三房", text(first, R.id.house_name));
        assertEquals("3室2厅1卫 118㎡", text(first, R.id.house_info));
        assertEquals("420", text(first, R.id.house_price));
        // The views, appointments and bids counts come from the house's own figures.
        assertEquals("浏览140次 预约3次 出价2次", text(first, R.id.bid_count_tv));
        ViewGroup bids = first.findViewById(R.id.house_bid_layout);
        assertEquals(2, bids.getChildCount());
        assertEquals("13900000003出价410万 全款", text(bids.getChildAt(0), R.id.bid_info));
        assertEquals("13800000002出价405万 商业贷款", text(bids.getChildAt(1), R.id.bid_info));
        // The first row has bids and shows its stop-selling button; the third row below has no bid
        // rows and hides it.
        assertEquals(View.VISIBLE, first.findViewById(R.id.house_no_sell).getVisibility());
        View third = row(my, 2);
        assertEquals("浏览512次 预约5次 出价0次", text(third, R.id.bid_count_tv));
        assertEquals(0, ((ViewGroup) third.findViewById(R.id.house_bid_layout)).getChildCount());
        assertEquals(View.GONE, third.findViewById(R.id.house_no_sell).getVisibility());

        // complete the deal with the first bidder: house 1 is sold; a second deal is refused
        bids.getChildAt(0).findViewById(R.id.bid_done).performClick();
        waitUntil(() -> "操作成功".equals(ShadowToast.getTextOfLatestToast()));
        // Status is read from HouseApi, so the sale is checked on the server side and not only by
        // the toast.
        assertEquals(3, HouseApi.getHouseInfo(1).data.status);
        // The second bid's view still exists; its click reaches the server, which refuses because
        // the house is sold.
        bids.getChildAt(1).findViewById(R.id.bid_done).performClick();
        waitUntil(() -> "此房已经成交".equals(ShadowToast.getTextOfLatestToast()));

        // stop selling house 2: it leaves the list
        ShadowToast.reset();
        row(my, 1).findViewById(R.id.house_no_sell).performClick();
        waitUntil(() -> "操作成功".equals(ShadowToast.getTextOfLatestToast()));
        // After a reload two houses remain, and house 3 at index 1 shows that house 2 is the one
        // removed.
        my.onRefresh();
        waitUntil(() -> my.houses.size() == 2);
        assertEquals(3, my.houses.get(1).houseId);
    }

    @Test
    public void loadMoreAddsTheNextPageOfMyHouses() {
        login("13700000004"); // owns 22 houses
        MyHouseActivity my = Robolectric.buildActivity(MyHouseActivity.class).setup().get();
        // A non-null result marks the first page as loaded; it holds 20 of the 22 houses.
        waitUntil(() -> my.result != null);
        assertEquals(20, my.houses.size());
        my.onLoadMore();
        // request returns to null once the load-more call completes.
        waitUntil(() -> my.request == null);
        assertEquals(22, my.houses.size());
        // Distinct ids show that page two added new houses rather than repeating page one.
        assertEquals(22, my.houses.stream().map(h -> h.houseId).distinct().count());
    }

    private static View row(MyHouseActivity my, int position) {
        // A fresh holder with a throwaway FrameLayout parent and view type 0, bound to the
        // position, gives one row's view.
        BidListAdapter.BidViewHolder holder = my.adapter.onCreateViewHolder(new FrameLayout(my), 0);
        my.adapter.onBindViewHolder(holder, position);
        return holder.itemView;
    }
}
