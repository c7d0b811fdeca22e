/*
 * Walks through selling a house: the layout picker built on WheelView, the building search in
 * SearchBuildActivity, the code countdown, submission and the reload of My houses. Further tests
 * cover the form's field-by-field checks, the wheel's ends and change events, and the search's
 * paging. Activities opened by one another are linked by hand: the test takes the recorded intent,
 * builds the next activity from it, and feeds the result back with receiveResult. openPicker lays
 * the popup out at a fixed width so the wheels have a height, which drag needs to place its
 * touches.
 */
package cn.dravato.fang.ui.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import cn.dravato.fang.AppTestCase;
import cn.dravato.fang.R;
import cn.dravato.wheel.widget.WheelView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

public class SaleHouseTest extends AppTestCase {

    @Test
    public void sellAHouseFromMyHousesAndSeeItListed() {
        login("13800000001");
        MyHouseActivity my = Robolectric.buildActivity(MyHouseActivity.class).setup().get();
        waitUntil(() -> my.houses.size() == 3);
        my.findViewById(R.id.title_right_btn).performClick();
        // follow opens, as a live activity, the screen started by the title button.
        SaleHouseActivity sale = follow(my, SaleHouseActivity.class);

        // layout: 3 rooms (index 2 of rooms from 1), 2 halls, 1 toilet (from 0)
        View picker = openPicker(sale);
        // Each wheel starts at index 0, so dragging by n rows selects index n.
        drag(picker.findViewById(R.id.wv_room), 2);
        drag(picker.findViewById(R.id.wv_ting), 2);
        drag(picker.findViewById(R.id.wv_wei), 1);
        picker.findViewById(R.id.btn_save_and_update).performClick();
        assertEquals("3室2厅1卫", text(sale, R.id.house_layout));
        // Saving writes the layout text and closes the popup.
        assertFalse(sale.roomPicker.isShowing());

        // building: search by keyword with the keyboard's search key, pick a row
        sale.findViewById(R.id.build_ll).performClick();
        // The building row starts the search for a result; the recorded request keeps the intent
        // to build the search from.
        ShadowActivity.IntentForResult request = shadowOf(sale).getNextStartedActivityForResult();
        SearchBuildActivity search = Robolectric.buildActivity(SearchBuildActivity.class, request.intent).setup().get();
        type(search, R.id.key_edit, "花园");
        ((EditText) search.findViewById(R.id.key_edit)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Waits until the adapter's rows show exactly the one matching building.
        waitUntil(() -> names(search).equals(List.of("紫金花园")));
        row(search.adapter, 0).performClick();
        assertTrue(search.isFinishing());
        // Hands the search's result code and intent back to sale, as the framework does when an
        // activity returns.
        shadowOf(sale).receiveResult(request.intent, shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
        assertEquals("紫金花园", text(sale, R.id.build_name));

        // code: the server makes one, the button counts down
        type(sale, R.id.phone, "13800000001");
        sale.findViewById(R.id.tv_getCode).performClick();
        waitUntil(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        // One second in, the button reads 59; after sixty more it shows its first label and is
        // enabled again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("59秒后重新获取", text(sale, R.id.tv_getCode));
        assertFalse(sale.findViewById(R.id.tv_getCode).isEnabled());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertEquals("获取验证码", text(sale, R.id.tv_getCode));
        assertTrue(sale.findViewById(R.id.tv_getCode).isEnabled());

        type(sale, R.id.house_area, "90");
        type(sale, R.id.house_price, "300");
        // The code is the one the backend issued for this phone.
        type(sale, R.id.code, backend.codeFor("13800000001"));
        sale.findViewById(R.id.submit).performClick();
        waitUntil(sale::isFinishing);
        assertEquals("房源已提交", ShadowToast.getTextOfLatestToast());
        // "house_add" makes My houses reload
        waitUntil(() -> my.houses.size() == 4);
        // The new house is added at index 3 with the form's building, layout text and price as the
        // string "300".
        assertEquals("紫金花园", my.houses.get(3).buildName);
        assertEquals("3室2厅1卫", my.houses.get(3).houseType);
        assertEquals("300", my.houses.get(3).totalPrice);
    }

    @Test
    public void sellFormChecksEachFieldInOrder() {
        SaleHouseActivity sale = Robolectric.buildActivity(SaleHouseActivity.class).setup().get();
        // The code button checks the phone before anything else.
        sale.findViewById(R.id.tv_getCode).performClick();
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        // Submit checks, in order, building, layout, area, price, phone and code; each step fills
        // one field, and the next toast names the next missing one.
        submitExpecting(sale, "请选择小区");
        sale.findViewById(R.id.build_ll).performClick();
        // The search is skipped: an intent carrying a Build under "data" is fed back as its
        // result.
        Intent data = new Intent().putExtra("data", build(1, "紫金花园"));
        shadowOf(sale).receiveResult(shadowOf(sale).getNextStartedActivity(), Activity.RESULT_OK, data);
        submitExpecting(sale, "请选择户型");
        // Saving without dragging keeps each wheel at index 0, which shows as 1 room, 0 halls and
        // 0 toilets.
        openPicker(sale).findViewById(R.id.btn_save_and_update).performClick();
        assertEquals("1室0厅0卫", text(sale, R.id.house_layout));
        submitExpecting(sale, "请输入面积");
        type(sale, R.id.house_area, "90");
        submitExpecting(sale, "请输入售价");
        type(sale, R.id.house_price, "300");
        submitExpecting(sale, "请输入手机号");
        type(sale, R.id.phone, "13800000009");
        submitExpecting(sale, "请输入验证码");
        // a wrong code: the server's message, the form stays
        type(sale, R.id.code, "000000");
        sale.findViewById(R.id.submit).performClick();
        waitUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(sale.isFinishing());
    }

    @Test
    public void wheelSelectsTheRowDraggedToTheMiddleAndStopsAtItsEnds() {
        SaleHouseActivity sale = Robolectric.buildActivity(SaleHouseActivity.class).setup().get();
        View picker = openPicker(sale);
        WheelView rooms = picker.findViewById(R.id.wv_room);
        List<String> changes = new ArrayList<>();
        // The listener logs each step as from>to; a drag over several rows reports one change for
        // each row passed.
        rooms.addChangingListener((wheel, from, to) -> changes.add(from + ">" + to));
        drag(rooms, 2);
        assertEquals(2, rooms.getCurrentItem());
        assertEquals(List.of("0>1", "1>2"), changes);
        // Five rows back from index 2 stops at 0, with only two steps reported.
        drag(rooms, -5);
        assertEquals(0, rooms.getCurrentItem());
        assertEquals(List.of("0>1", "1>2", "2>1", "1>0"), changes);
        // Twenty rows forward stops at index 8, the last one; since rooms count from 1 it saves as
        // 9 rooms.
        drag(rooms, 20);
        assertEquals(8, rooms.getCurrentItem());
        assertEquals("7>8", changes.get(changes.size() - 1));
        picker.findViewById(R.id.btn_save_and_update).performClick();
        assertEquals("9室0厅0卫", text(sale, R.id.house_layout));
    }

    @Test
    public void buildingSearchBackArrowAndNewKeywordFromPageOne() {
        SearchBuildActivity search = Robolectric.buildActivity(SearchBuildActivity.class).setup().get();
        // Typing alone starts a search; no search key is needed.
        type(search, R.id.key_edit, "花园");
        waitUntil(() -> names(search).equals(List.of("紫金花园")));
        // after a load-more (page 2), both the search key and a new keyword start again at page 1
        search.page = 2;
        // The old result is kept so a fresh response can be detected by identity.
        Object before = search.searchResult;
        ((EditText) search.findViewById(R.id.key_edit)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitUntil(() -> search.searchResult != before);
        assertEquals(1, search.page);
        assertEquals(List.of("紫金花园"), names(search));
        search.page = 2;
        type(search, R.id.key_edit, "江岸");
        waitUntil(() -> names(search).equals(List.of("江岸新城")));
        assertEquals(1, search.page);
        // With one page of results, a load-more leaves page at 1.
        search.onLoadMore(); // one page only: stays
        assertEquals(1, search.page);
        type(search, R.id.key_edit, "");
        // Clearing the keyword empties builds at once, with no wait.
        assertEquals(0, search.builds.size());
        search.findViewById(R.id.title_left_bar).performClick();
        assertTrue(search.isFinishing());
    }

    private static void submitExpecting(SaleHouseActivity sale, String toast) {
        sale.findViewById(R.id.submit).performClick();
        // The toast is checked with no wait, so these form checks run synchronously.
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }

    private static View openPicker(SaleHouseActivity sale) {
        sale.findViewById(R.id.house_layout_ll).performClick();
        View picker = sale.roomPicker.getContentView();
        // An exact width of 1080 px and an unspecified height give the picker its natural height;
        // without layout, wheel heights stay 0 and drag would touch at y = 0.
        picker.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        picker.layout(0, 0, 1080, picker.getMeasuredHeight());
        return picker;
    }

    /** Drags the wheel by the given number of rows (positive: up, to later rows), then lifts the finger. */
    private static void drag(WheelView wheel, int rows) {
        // row is 40 dp in pixels (40 px at density 1.0); y is the wheel's vertical middle, where
        // the finger goes down.
        float row = 40 * wheel.getResources().getDisplayMetrics().density, y = wheel.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, y, 0));
        // One MOVE per row, each 300 ms later and one row further; positive rows move up. For rows
        // = 2 at density 1: y-40 at t+300, then y-80 at t+600.
        for (int i = 1; i <= Math.abs(rows); i++) {
            wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 300L * i, MotionEvent.ACTION_MOVE, 10, y - Math.signum(rows) * row * i, 0));
        }
        // The finger lifts at the final position, 1000 ms after the last move.
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 300L * Math.abs(rows) + 1000, MotionEvent.ACTION_UP, 10, y - rows * row, 0));
    }

    /**
     * Reads each adapter row's building text, in adapter order.
     */
    private static List<String> names(SearchBuildActivity search) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < search.adapter.getItemCount(); i++) {
            names.add(((TextView) row(search.adapter, i).findViewById(R.id.build_text)).getText().toString());
        }
        return names;
    }

    /**
     * Only id and name are set on the Build returned as the fake search result.
     */
    private static cn.dravato.fang.bean.Build build(long id, String name) {
        cn.dravato.fang.bean.Build b = new cn.dravato.fang.bean.Build();
        b.id = id;
        b.buildName = name;
        return b;
    }

    /**
     * The TextView cast also covers EditText fields.
     */
    private static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}
