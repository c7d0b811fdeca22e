/*
 * Tests the Collection tab. After logging in and collecting houses through HouseApi,
 * MainActivity's CollectionFragment loads them 20 a page, opens a house on tap and removes one on
 * long press after a confirm dialog. The RecyclerView has rows only once it is measured and laid
 * out, so list() forces a 1080×1800 layout before each use. The list reloads from page 1 when
 * MainActivity resumes after the favourite is cleared in HouseInfoActivity, and a failed removal
 * keeps the row and toasts the server's message.
 */
package cn.dravato.fang.ui.collection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.dravato.fang.AppTestCase;
import cn.dravato.fang.R;
import cn.dravato.fang.api.HouseApi;
import cn.dravato.fang.bean.House;
import cn.dravato.fang.ui.MainActivity;
import cn.dravato.fang.ui.home.HouseInfoActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class CollectionTest extends AppTestCase {
    private ActivityController<MainActivity> main;
    private CollectionFragment fragment;

    @Test
    public void listsCollectedHousesByPageOpensOneAndReloadsAfterAFavouriteChange() {
        openCollection(22);
        // The first page holds 20 of the 22 collected houses.
        waitUntil(() -> fragment.adapter.getItemCount() == 20);
        // Scrolling past the end loads page 2 with the remaining 2.
        list().scrollBy(0, 100000);
        waitUntil(() -> fragment.adapter.getItemCount() == 22);

        View row = list().getChildAt(0);
        // Each row's tag holds the House it shows.
        long id = ((House) row.getTag()).houseId;
        row.performClick();
        Intent next = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(HouseInfoActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(id, next.getLongExtra("_id", 0));
        // The detail screen is told it was opened from the collection.
        assertEquals("collection", next.getStringExtra("_from"));

        // Pausing mimics MainActivity being covered by the detail screen.
        main.pause();
        HouseInfoActivity info = Robolectric.buildActivity(HouseInfoActivity.class, next).setup().get();
        // The favourite icon turns selected once the detail screen has loaded the house.
        waitUntil(() -> info.findViewById(R.id.title_fav_iv).isSelected());
        info.findViewById(R.id.title_fav_bar).performClick();
        waitUntil(() -> !info.findViewById(R.id.title_fav_iv).isSelected());
        info.finish();
        // Nothing reloads while MainActivity is paused; the count changes only after resume.
        assertEquals(22, fragment.adapter.getItemCount());
        main.resume();
        // Reloaded from page 1 (20 of the 21 left), without the house.
        waitUntil(() -> fragment.adapter.getItemCount() == 20);
        for (House h : fragment.houses) assertTrue(h.houseId != id);
    }

    @Test
    public void removeAsksFirstAndAFailedRemoveToastsTheServerMessage() {
        openCollection(2);
        waitUntil(() -> fragment.adapter.getItemCount() == 2);
        list().getChildAt(0).performLongClick();
        assertTrue(fragment.adapter.dialog.isShowing());
        // Cancel closes the dialog and leaves the server's collection as it was.
        fragment.adapter.dialog.getContentView().findViewById(R.id.confirm_cancel).performClick();
        assertFalse(fragment.adapter.dialog.isShowing());
        assertEquals(2, HouseApi.getCollectedHouses(1).data.size());

        list().getChildAt(0).performLongClick();
        fragment.adapter.dialog.getContentView().findViewById(R.id.confirm_ok).performClick();
        waitUntil(() -> fragment.adapter.getItemCount() == 1);
        assertEquals(1, HouseApi.getCollectedHouses(1).data.size());

        // Removed elsewhere meanwhile: the server refuses and the row stays.
        House left = fragment.houses.get(0);
        // "1" uncollects the house on the server behind the list's back, as "0" collects in
        // openCollection.
        assertTrue(HouseApi.collectHouse(left.houseId, "1").isSuccess());
        list().getChildAt(0).performLongClick();
        fragment.adapter.dialog.getContentView().findViewById(R.id.confirm_ok).performClick();
        waitUntil(() -> "尚未收藏".equals(ShadowToast.getTextOfLatestToast()));
        // The refused removal leaves the row in place.
        assertEquals(1, fragment.adapter.getItemCount());
    }

    /** Logs in as uid 1, collects houses 1..n and opens MainActivity's Collection tab. */
    private void openCollection(int n) {
        login("13800000001");
        // Collects houses 1 to n; each call must succeed.
        for (long id = 1; id <= n; id++) assertTrue(HouseApi.collectHouse(id, "0").isSuccess());
        main = Robolectric.buildActivity(MainActivity.class).setup();
        main.get().findViewById(R.id.tab_collection).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The Collection tab's fragment is registered under tag "1".
        fragment = (CollectionFragment) main.get().getSupportFragmentManager().findFragmentByTag("1");
    }

    /** The list's RecyclerView, laid out so that its rows exist. */
    private RecyclerView list() {
        RecyclerView rv = find(fragment.recyclerView);
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1800, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1800);
        return rv;
    }
}
