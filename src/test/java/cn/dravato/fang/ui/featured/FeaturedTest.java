/*
 * Tests the Featured tab. With a simulated network location, FeaturedFragment lists recommended
 * houses 20 a page, the first row at the estate near the fix, and opens a house on tap.
 * SetDemandActivity lets the user pick a district chip, room count and tags; reset clears them,
 * and submit saves them to preferences, toasts, finishes and narrows the list to matching houses,
 * while reopening restores the choices. A failed submit is produced by stopping the backend while
 * keeping requests aimed at its port, then starting a new one for the rest of the run.
 */
package cn.dravato.fang.ui.featured;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cn.dravato.fang.App;
import cn.dravato.fang.AppTestCase;
import cn.dravato.fang.R;
import cn.dravato.fang.server.Backend;
import cn.dravato.fang.ui.MainActivity;
import cn.dravato.fang.ui.home.HouseInfoActivity;
import cn.dravato.fang.util.PrefsUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class FeaturedTest extends AppTestCase {
    private MainActivity main;
    private FeaturedFragment fragment;

    @Test
    public void listsRecommendedHousesNearTheFixByPageAndOpensOne() {
        Location fix = new Location(LocationManager.NETWORK_PROVIDER);
        fix.setLongitude(118.92); // 仙林水岸
        fix.setLatitude(32.11);
        // Feeds the fix to the location manager; idling delivers it before the tab opens.
        shadowOf((LocationManager) App.instance.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        shadowOf(Looper.getMainLooper()).idle();
        openFeatured();
        waitUntil(() -> fragment.houseAdapter.getItemCount() == 20);
        View row = layout(find(fragment.listLayout)).getChildAt(0);
        // The nearest estate to the fix comes first.
        assertTrue(((TextView) row.findViewById(R.id.house_loc)).getText().toString().startsWith("仙林水岸"));
        find(fragment.listLayout).scrollBy(0, 100000);
        // The second page brings the total to 24.
        waitUntil(() -> fragment.houseAdapter.getItemCount() == 24);

        row.performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(HouseInfoActivity.class.getName(), next.getComponent().getClassName());
        // Opened from Featured, the origin extra is empty, unlike "collection" from the Collection
        // tab.
        assertEquals("", next.getStringExtra("_from"));
    }

    @Test
    public void demandIsSubmittedSavedRestoredAndRefreshesTheList() {
        openFeatured();
        waitUntil(() -> fragment.houseAdapter.getItemCount() == 20);
        SetDemandActivity demand = openDemand();
        demand.findViewById(R.id.room1).performClick();
        demand.findViewById(R.id.tag_school).performClick();
        // The left action clears the selections made so far.
        demand.findViewById(R.id.action_left).performClick();
        assertFalse(demand.findViewById(R.id.room1).isSelected());
        assertFalse(demand.findViewById(R.id.tag_school).isSelected());
        chip(demand, "玄武区").performClick();
        demand.findViewById(R.id.room2).performClick();
        demand.findViewById(R.id.tag_sublway).performClick();
        // The price bar stays untouched: no limit, not "at most 0".
        demand.findViewById(R.id.action_right).performClick();
        waitUntil(demand::isFinishing);
        assertEquals(App.instance.getString(R.string.set_demand_ok), ShadowToast.getTextOfLatestToast());
        // Submit saves the chosen room count, "2" for room2.
        assertEquals("2", PrefsUtil.getString(App.instance, "rooms"));
        // featured_change: the list now holds the two houses that match (2 and 9).
        waitUntil(() -> fragment.houseAdapter.getItemCount() == 2);

        SetDemandActivity again = openDemand();
        assertTrue(chip(again, "玄武区").isSelected());
        assertFalse(chip(again, "鼓楼区").isSelected());
        assertTrue(again.findViewById(R.id.room2).isSelected());
        assertTrue(again.findViewById(R.id.tag_sublway).isSelected());
        assertFalse(again.findViewById(R.id.tag_school).isSelected());
    }

    @Test
    public void aFailedSubmitToastsTheMessageAndStays() {
        openFeatured();
        SetDemandActivity demand = openDemand();
        // The server goes away; the app still reaches for it at the same address.
        String port = System.getProperty("http.proxyPort");
        backend.stop();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", port);
        String saved = PrefsUtil.getString(App.instance, "rooms");
        demand.findViewById(R.id.room3).performClick();
        demand.findViewById(R.id.action_right).performClick();
        waitUntil(() -> App.instance.getString(R.string.http_err).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(demand.isFinishing());
        // A failed submit keeps the previously saved choice.
        assertEquals(saved, PrefsUtil.getString(App.instance, "rooms"));
        // A new backend is assigned to the shared field so a running server is there again.
        backend = Backend.start();
    }

    private void openFeatured() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tab_featured).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        fragment = (FeaturedFragment) main.getSupportFragmentManager().findFragmentByTag("2");
    }

    private SetDemandActivity openDemand() {
        fragment.getView().findViewById(R.id.set_demand).performClick();
        SetDemandActivity demand = follow(main, SetDemandActivity.class);
        // The district chips load asynchronously; 5 must arrive before one can be chosen.
        waitUntil(() -> demand.adapter.getItemCount() == 5);
        // Lays out the chip list so its child views exist for chip().
        layout(demand.directList);
        return demand;
    }

    private static View chip(SetDemandActivity demand, String name) {
        for (int i = 0; i < demand.directList.getChildCount(); i++) {
            TextView chip = (TextView) demand.directList.getChildAt(i).findViewById(R.id.tv_item);
            // contentEquals compares the text as a CharSequence, whatever its type.
            if (name.contentEquals(chip.getText())) return chip;
        }
        // Fails the test if no chip shows that name.
        throw new AssertionError("no chip " + name);
    }

    private static RecyclerView layout(RecyclerView rv) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1800, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1800);
        return rv;
    }
}
