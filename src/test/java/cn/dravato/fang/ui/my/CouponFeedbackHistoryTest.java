/*
 * Robolectric tests of four pages: coupons, getting a coupon by phone, feedback and browse
 * history. A local row helper creates and binds a ViewHolder by hand, so row text can be read
 * without laying out a RecyclerView. The activities' result, request and page fields tell a test
 * when a load has ended.
 */
package cn.dravato.fang.ui.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.dravato.fang.AppTestCase;
import cn.dravato.fang.R;
import cn.dravato.fang.api.HouseApi;
import cn.dravato.fang.api.UserApi;
import cn.dravato.fang.ui.home.HouseInfoActivity;

import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class CouponFeedbackHistoryTest extends AppTestCase {
    private static final long DAY = 24L * 3600 * 1000;

    /** Creates and binds row {@code position} of the adapter as the list would. */
    @SuppressWarnings("unchecked")
    private static RecyclerView.ViewHolder row(RecyclerView.Adapter adapter, android.app.Activity a, int position) {
        // The FrameLayout only gives the inflation a parent.
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(a), 0);
        adapter.onBindViewHolder(holder, position);
        return holder;
    }

    private static String text(RecyclerView.ViewHolder holder, int id) {
        return ((TextView) holder.itemView.findViewById(id)).getText().toString();
    }

    @Test
    public void couponListShowsTheUsersCouponsWithAmountAndDeadlineAndTheRulesPage() {
        login("13800000002");
        CouponActivity coupons = Robolectric.buildActivity(CouponActivity.class).setup().get();
        // result stays null until the first load answers.
        waitUntil(() -> coupons.result != null);
        assertEquals(3, coupons.adapter.getItemCount());
        RecyclerView.ViewHolder newest = row(coupons.adapter, coupons, 0);
        assertEquals("5000", text(newest, R.id.coupan_value));
        // The newest coupon's deadline is 80 days ahead, formatted as a local yyyy-MM-dd date.
        String deadline = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() + 80 * DAY));
        assertEquals("有效期:" + deadline, text(newest, R.id.coupan_time));
        assertEquals("1000", text(row(coupons.adapter, coupons, 2), R.id.coupan_value));
        // All 3 coupons fit on one page, so loading more asks for nothing; the refresh after it
        // reloads page 1 with the same 3.
        coupons.onLoadMore(); // one page of 3: nothing more is asked for
        coupons.onRefresh();
        waitUntil(() -> coupons.request == null);
        assertEquals(1, coupons.page);
        assertEquals(3, coupons.adapter.getItemCount());

        coupons.findViewById(R.id.title_right_btn).performClick();
        Intent rules = shadowOf(coupons).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), rules.getComponent().getClassName());
        // The rules page is a WebActivity given the coupon info URL.
        assertEquals(UserApi.getInfoUrl("coupon"), rules.getStringExtra("url_tag"));
    }

    @Test
    public void getCouponRedeemsByPhoneOrShowsTheServersMessage() {
        login("13900000003");
        // 13800000002 already holds coupons and is refused with the server's message; 13900000003
        // gets one and the page closes.
        for (String phone : new String[] {"13800000002", "13900000003"}) {
            GetConpanActivity get = Robolectric.buildActivity(GetConpanActivity.class).setup().get();
            ((EditText) get.findViewById(R.id.phone_et)).setText(phone);
            // Cleared each round so the wait sees this round's toast, not the previous one.
            ShadowToast.reset();
            get.findViewById(R.id.tv_submit).performClick();
            waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
            boolean fresh = phone.equals("13900000003");
            assertEquals(fresh ? "操作已成功!" : "该手机号已领取过优惠券", ShadowToast.getTextOfLatestToast());
            assertEquals(fresh, get.isFinishing());
        }
    }

    @Test
    public void feedbackRefusesEmptyTextAndSendsText() {
        FeedBackActivity feedback = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
        EditText edit = (EditText) feedback.findViewById(R.id.feedback_edite_view);
        // Text of spaces only counts as empty.
        edit.setText("   ");
        feedback.findViewById(R.id.feedback_submit).performClick();
        assertEquals(feedback.getString(R.string.input_your_advice), ShadowToast.getTextOfLatestToast());
        assertFalse(feedback.isFinishing());

        edit.setText("看房预约很方便");
        feedback.findViewById(R.id.feedback_submit).performClick();
        waitUntil(feedback::isFinishing);
        assertEquals(feedback.getString(R.string.feed_back_ok), ShadowToast.getTextOfLatestToast());
        // The backend has recorded exactly this one feedback text.
        assertEquals(Collections.singletonList("看房预约很方便"), backend.feedback());
    }

    @Test
    public void historyListsOpenedHousesNewestFirstOpensThemAndClears() {
        // Opening a house's detail adds it to history: 1, then 5, then 1 again.
        for (long id : new long[] {1, 5, 1}) {
            assertTrue(HouseApi.getHouseInfo(id).isSuccess());
        }
        HistoryActivity history = Robolectric.buildActivity(HistoryActivity.class).setup().get();
        waitUntil(() -> history.result != null);
        // Reopening moves house 1 to the front instead of adding a second entry, so two rows
        // remain, 1 before 5.
        assertEquals(2, history.adapter.getItemCount());
        assertEquals(1, history.houses.get(0).houseId);
        assertEquals(5, history.houses.get(1).houseId);

        // Row 1 is house 5, and clicking it opens that house's detail page.
        row(history.adapter, history, 1).itemView.performClick();
        Intent open = shadowOf(history).getNextStartedActivity();
        assertEquals(HouseInfoActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(5, open.getLongExtra("_id", -1));

        // The title's right button clears the whole history, on the server as well.
        history.findViewById(R.id.title_right_btn).performClick();
        waitUntil(() -> history.houses.isEmpty());
        assertEquals(0, history.adapter.getItemCount());
        assertTrue(HouseApi.getBrowseHistory(1).data.isEmpty());
    }

    @Test
    public void historyPullDuringLoadMoreKeepsBothPages() {
        // 25 opened houses make a page of 20 and a page of 5.
        for (long id = 1; id <= 25; id++) {
            assertTrue(HouseApi.getHouseInfo(id).isSuccess());
        }
        HistoryActivity history = Robolectric.buildActivity(HistoryActivity.class).setup().get();
        waitUntil(() -> history.result != null);
        assertEquals(20, history.houses.size());
        history.onLoadMore();
        // A pull to refresh while page 2 loads must not lose that page: all 25 end up in the list.
        history.onRefresh(); // a pull while page 2 loads
        waitUntil(() -> history.request == null);
        assertEquals(25, history.houses.size());
    }
}
