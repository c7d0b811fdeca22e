/*
 * Robolectric tests of the viewing-bookings list and the comment and bid pages a booked row leads
 * to. The first test books 24 houses as one user, pages the list, opens a row, comments and bids.
 * It then reads the bid back after logging in as another user. The second test checks that both
 * pages refuse incomplete input and close at once without a "house_id" extra.
 */
package cn.dravato.fang.ui.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import cn.dravato.fang.AppTestCase;
import cn.dravato.fang.R;
import cn.dravato.fang.api.HouseApi;
import cn.dravato.fang.bean.Bid;
import cn.dravato.fang.bean.HouseInfo;
import cn.dravato.fang.ui.home.HouseInfoActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class AppointTest extends AppTestCase {

    @Test
    public void viewingsPageByPageAndCommentAndBidOnABookedHouse() {
        login("13900000003");
        // Houses 2 to 25 are booked with no time, except 12, which is sold: 23 bookings.
        for (long id = 2; id <= 25; id++) {
            if (id != 12) assertTrue(HouseApi.appointHouse(id, "0", "0").isSuccess());
        }
        HouseInfo house1 = HouseApi.getHouseInfo(1).data;
        // House 1 is booked last with its first offered time, making 24 in all.
        assertTrue(HouseApi.appointHouse(1L, house1.appointTimeList[0].id, "0").isSuccess());

        AppointActivity appoint = Robolectric.buildActivity(AppointActivity.class).setup().get();
        // The first page holds 20, and onLoadMore brings the last 4.
        waitUntil(() -> appoint.appoints.size() == 20);
        appoint.onLoadMore();
        waitUntil(() -> appoint.appoints.size() == 24);
        // Row 0 is house 1, shown with its chosen time followed by "看房"; row 1 was booked without
        // a time and shows 随时看房.
        View first = row(appoint.adapter, 0);
        assertEquals("紫金花园", text(first, R.id.house_name));
        assertEquals(house1.appointTimeList[0].appointTime + "看房", text(first, R.id.appoint_time));
        assertEquals("4人已预约", text(first, R.id.appoint_count));
        assertEquals("随时看房", text(row(appoint.adapter, 1), R.id.appoint_time));

        first.performClick();
        Intent info = shadowOf(appoint).getNextStartedActivity();
        assertEquals(HouseInfoActivity.class.getName(), info.getComponent().getClassName());
        assertEquals(1L, info.getLongExtra("_id", 0));

        // A row's left button opens the comment page and its right button opens the bid page.
        first.findViewById(R.id.action_left).performClick();
        CommentActivity comment = follow(appoint, CommentActivity.class);
        ((RatingBar) comment.findViewById(R.id.service_star)).setRating(4);
        ((RatingBar) comment.findViewById(R.id.house_star)).setRating(5);
        // The service star label, found through the decor view, shows the rating with one decimal.
        assertEquals("4.0分", text(comment.getWindow().getDecorView(), R.id.service_star_tv));
        ((TextView) comment.findViewById(R.id.comment_edite_view)).setText("采光很好");
        comment.findViewById(R.id.submit).performClick();
        // The page finishes on success, and the toast is read only after that.
        waitUntil(comment::isFinishing);
        assertEquals("评价成功", ShadowToast.getTextOfLatestToast());

        first.findViewById(R.id.action_right).performClick();
        BidActivity bid = follow(appoint, BidActivity.class);
        // bidBoard stays null until the page's data has loaded.
        waitUntil(() -> bid.bidBoard != null);
        // House 1 totals 420 and already has two bids.
        assertEquals("房源总价420，已有2人出价", text(bid.getWindow().getDecorView(), R.id.bid_tip));
        assertEquals(4, bid.wayAdapter.getItemCount());
        // Four ways to pay are offered; row 1 is 商业贷款, which the saved bid must carry.
        row(bid.wayAdapter, 1).performClick(); // 商业贷款
        ((TextView) bid.findViewById(R.id.price_edit)).setText("415");
        bid.findViewById(R.id.tv_bid).performClick();
        waitUntil(bid::isFinishing);
        assertEquals("出价成功", ShadowToast.getTextOfLatestToast());

        // As 13800000001, getUserHouses(1) lists houses with their bids, and the test takes the
        // first bid as the newest.
        login("13800000001");
        Bid newest = HouseApi.getUserHouses(1).data.get(0).bids[0];
        assertEquals("13900000003 415 商业贷款", newest.memberPhone + " " + newest.bidPrice + " " + newest.dicName);
    }

    @Test
    public void commentNeedsBothStarsAndBidNeedsPriceAndWay() {
        login("13900000003");
        assertTrue(HouseApi.appointHouse(3L, "0", "0").isSuccess());
        // Both pages read the house from a "house_id" long extra.
        Intent forHouse3 = new Intent().putExtra("house_id", 3L);

        // Without the extra the comment page finishes as soon as it is set up; the bid page does
        // the same below.
        assertTrue(Robolectric.buildActivity(CommentActivity.class).setup().get().isFinishing());
        CommentActivity comment = Robolectric.buildActivity(CommentActivity.class, forHouse3).setup().get();
        comment.findViewById(R.id.submit).performClick();
        // Both stars are needed: with no stars, and again with only the service star, the same
        // refusal shows.
        assertEquals("请先打分", ShadowToast.getTextOfLatestToast());
        // Resetting the toasts shows that the second refusal is a new toast, not the first one
        // read again.
        ShadowToast.reset();
        ((RatingBar) comment.findViewById(R.id.service_star)).setRating(3);
        comment.findViewById(R.id.submit).performClick();
        assertEquals("请先打分", ShadowToast.getTextOfLatestToast());
        ((RatingBar) comment.findViewById(R.id.house_star)).setRating(2);
        comment.findViewById(R.id.submit).performClick();
        // With both stars but no text, the page refuses empty content and stays open.
        waitUntil(() -> "评价内容不能为空".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(comment.isFinishing());

        assertTrue(Robolectric.buildActivity(BidActivity.class).setup().get().isFinishing());
        BidActivity bid = Robolectric.buildActivity(BidActivity.class, forHouse3).setup().get();
        waitUntil(() -> bid.bidBoard != null);
        // House 3 totals 1280 and has no bids yet.
        assertEquals("房源总价1280，已有0人出价", text(bid.getWindow().getDecorView(), R.id.bid_tip));
        bid.findViewById(R.id.tv_bid).performClick();
        // The price is checked before the way to pay.
        assertEquals("请输入出价", ShadowToast.getTextOfLatestToast());
        ((TextView) bid.findViewById(R.id.price_edit)).setText("1200");
        bid.findViewById(R.id.tv_bid).performClick();
        assertEquals("请选择出价方式", ShadowToast.getTextOfLatestToast());
        assertFalse(bid.isFinishing());
    }
}
