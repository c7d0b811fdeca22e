/*
 * Robolectric tests of the home list. Each test opens MainActivity, takes the HomeFragment
 * registered under tag "0" and waits for its houses to load. It then binds rows through the
 * adapter to check the text and marks they show, and drives likes, favourites, refresh, paging and
 * row clicks. The fragment's houses list and request field tell a test when a load has ended. The
 * static row and shown helpers are also used by HouseInfoTest.
 */
package cn.dravato.fang.ui.home;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.LinearLayout;

import cn.dravato.fang.App;
import cn.dravato.fang.AppTestCase;
import cn.dravato.fang.R;
import cn.dravato.fang.api.HouseApi;
import cn.dravato.fang.api.UserApi;
import cn.dravato.fang.bean.Build;
import cn.dravato.fang.bean.House;
import cn.dravato.fang.ui.MainActivity;
import cn.dravato.fang.ui.my.LoginActivity;

import java.util.ArrayList;
import java.util.HashSet;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowToast;

public class HomeListTest extends AppTestCase {

    private HomeFragment home;

    /**
     * Stores the fragment in the home field, which house(id) reads, so this must run before any
     * house lookup.
     */
    private HomeFragment openHome() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        home = (HomeFragment) main.getSupportFragmentManager().findFragmentByTag("0");
        waitUntil(() -> !home.houses.isEmpty());
        return home;
    }

    /**
     * Linear search of the loaded list; it fails the test with an AssertionError rather than
     * returning null when the id is absent.
     */
    private House house(long id) {
        for (House h : home.houses) if (h.houseId == id) return h;
        throw new AssertionError("no house " + id);
    }

    /** Binds a row for the house as the list does. */
    static View row(HouseListAdapter adapter, House house) {
        // Uses the house's index in the adapter's own list, so the object must be the one the
        // adapter holds; a House not in that list gives index -1.
        return row(adapter, adapter.houses.indexOf(house));
    }

    /**
     * Only VISIBLE counts; INVISIBLE and GONE both read as not shown.
     */
    static boolean shown(View row, int id) {
        return row.findViewById(id).getVisibility() == View.VISIBLE;
    }

    @Test
    public void theNewHousesShowWithTheirLabelsMarksTagsAndDistance() {
        // A network location near the houses is simulated and awaited on App.instance before the
        // list opens, so the first bind already has a position to measure "0.94km" from.
        Location fix = new Location(LocationManager.NETWORK_PROVIDER);
        fix.setLatitude(32.058);
        fix.setLongitude(118.81);
        fix.setTime(System.currentTimeMillis());
        ShadowLocationManager location = shadowOf((LocationManager) App.instance.getSystemService(Context.LOCATION_SERVICE));
        location.setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        location.simulateLocation(fix);
        waitUntil(() -> App.instance.location != null);
        openHome();
        assertEquals(15, home.houses.size());
        View row = row(home.adapter, house(1));
        assertEquals("紫金花园   118㎡", text(row, R.id.house_title));
        // The list shows 420 for house 1, while the detail page shows the same house at 4200000
        // yuan, so the list gives the total in units of ten thousand.
        assertEquals("420", text(row, R.id.house_price));
        assertEquals("#南北通透三房#近地铁2号线，满五唯一，拎包入住。", text(row, R.id.house_desc));
        assertEquals("特卖倒计时2天0时", text(row, R.id.house_countdown));
        assertEquals("今日特推", text(row, R.id.house_label));
        assertEquals(3, ((LinearLayout) row.findViewById(R.id.house_tag)).getChildCount());
        assertEquals("0.94km", text(row, R.id.house_distance));
        assertTrue(shown(row, R.id.zone_commission));
        assertFalse(shown(row, R.id.sold_mark));
        assertEquals("明日上新", text(row(home.adapter, house(4)), R.id.house_label));
        // House 12 is sold: the sold mark is shown, and both the commission badge and the label
        // are hidden.
        View sold = row(home.adapter, house(12));
        assertTrue(shown(sold, R.id.sold_mark));
        assertFalse(shown(sold, R.id.zone_commission));
        assertFalse(shown(sold, R.id.house_label));
    }

    @Test
    public void refreshLikeFavouriteSearchAndOpenARow() {
        openHome();
        // Liking house 2 on the server, outside the list, means only a refresh can bring its count
        // of 5 into view.
        HouseApi.markRedHouse(2L); // someone else likes house 2
        House old = house(2);
        home.onRefresh();
        // Waiting for a new object at index 0 as well as for the count shows that the reload
        // replaced the list rather than editing it.
        waitUntil(() -> home.houses.get(0) != old && house(2).zanNum == 5);

        View row = row(home.adapter, house(1));
        row.findViewById(R.id.like_layout).performClick();
        waitUntil(() -> house(1).isZan);
        assertEquals(13, house(1).zanNum);
        // Binding again reads the updated House, so the selected icon and "13人点赞" come from its
        // state, not from the clicked view alone.
        row = row(home.adapter, house(1));
        assertTrue(row.findViewById(R.id.like_count_ico).isSelected());
        assertEquals("13人点赞", text(row, R.id.like_count));
        row.findViewById(R.id.like_layout).performClick(); // liked already: no second markRedHouse

        row.findViewById(R.id.fav_layout).performClick();
        // Favouriting while logged out starts LoginActivity instead of sending anything.
        assertEquals(LoginActivity.class.getName(), shadowOf(home.activity).getNextStartedActivity().getComponent().getClassName());
        login("13900000003");
        // This is the same row view as before the login, and its click still reaches house 1.
        row.findViewById(R.id.fav_layout).performClick();
        waitUntil(() -> house(1).isCollected);
        assertEquals("6人收藏", text(row(home.adapter, house(1)), R.id.fav_count));
        // A second click takes the favourite back, so the total returns from 6 to 5.
        row.findViewById(R.id.fav_layout).performClick();
        waitUntil(() -> !house(1).isCollected);
        assertEquals(5, house(1).collectedTotal);
        assertEquals(0, ShadowToast.shownToastCount()); // the server refused no second like

        home.getView().findViewById(R.id.title_right_bar).performClick();
        follow(home.activity, SearchActivity.class);
        // House 4 carries the tomorrow label and its row opens nothing; house 1 opens the detail
        // page with its id and "home" as the source.
        row(home.adapter, house(4)).performClick();
        assertNull(shadowOf(home.activity).getNextStartedActivity());
        row(home.adapter, house(1)).performClick();
        Intent next = shadowOf(home.activity).getNextStartedActivity();
        assertEquals(1, next.getLongExtra("_id", 0));
        assertEquals("home", next.getStringExtra("_from"));
    }

    @Test
    public void loadMoreAddsTheNextPageOfNewHouses() {
        Build build = new Build();
        build.id = 1;
        build.buildName = "紫金花园";
        for (int i = 0; i < 6; i++) { // 15 seeded new houses and 6 more: two pages
            // Each publish needs a code sent to the phone first; backend.codeFor reads that code
            // back.
            UserApi.sendCode("13800000001");
            assertTrue(HouseApi.publishHouse(build, "90", 1, 2, 1, "300", "13800000001", backend.codeFor("13800000001")).isSuccess());
        }
        openHome();
        // The first page holds 20 of the 21 houses, so loading more must add only the one left.
        assertEquals(20, home.houses.size());
        home.onLoadMore();
        waitUntil(() -> home.request == null);
        HashSet<Long> ids = new HashSet<>();
        for (House h : home.houses) ids.add(h.houseId);
        assertEquals(21, home.houses.size());
        // The id set matches the list size only when the second page repeats none of the first.
        assertEquals(21, ids.size());
    }

    @Test
    public void labelsAndCountdownFollowTheTimes() {
        openHome();
        // now is read once, so every case's offsets are measured from the same instant.
        long now = System.currentTimeMillis(), hour = 3600_000L;
        ArrayList<House> list = home.houses;
        House h = list.get(0);
        // Released 23h ago, 29.5h left: today's label, 1天6时, the half hour counting as an hour.
        // Due in 23h, ended 1h ago: tomorrow's label, countdown held at 0天0时. Released 25h ago: no
        // label, no countdown with 96h and a minute left. Due in 25h: no label, 95h shows 3天23时.
        Object[][] cases = {
                // rollout offset, down offset, label, countdown (null: hidden)
                {-23 * hour, 29 * hour + 30 * 60_000, "今日特推", "特卖倒计时1天6时"},
                {23 * hour, -hour, "明日上新", "特卖倒计时0天0时"},
                {-25 * hour, 4 * 24 * hour + 60_000, null, null},
                {25 * hour, 95 * hour, null, "特卖倒计时3天23时"},
        };
        for (Object[] c : cases) {
            // The same House object is changed and rebound for each case, so the adapter must read
            // the times when it binds.
            h.rolloutTime = now + (long) c[0];
            h.downTime = now + (long) c[1];
            View row = row(home.adapter, h);
            // A hidden view reads as "", so a null expectation means the view must not be shown.
            assertEquals(c[2] == null ? "" : c[2], shown(row, R.id.house_label) ? text(row, R.id.house_label) : "");
            assertEquals(c[3] == null ? "" : c[3], shown(row, R.id.house_countdown) ? text(row, R.id.house_countdown) : "");
            // Binding also sets h.tomorrow, which is true only for the tomorrow label.
            assertEquals("明日上新".equals(c[2]), h.tomorrow);
        }
    }
}
