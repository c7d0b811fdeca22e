/*
 * Robolectric tests of the house detail page, opened by an intent carrying "_id" and "_from". They
 * check the shown figures, the photo pager and viewer, the web page, static map, navigation,
 * dialer and similar-houses list. They also check the favourite, like, share and booking actions,
 * how a login result reloads the page, and how changes reach the House object held by a home-list
 * row. The activity's house field is null until its load ends, and every test waits on it.
 */
package cn.dravato.fang.ui.home;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.dravato.fang.AppTestCase;
import cn.dravato.fang.R;
import cn.dravato.fang.api.HouseApi;
import cn.dravato.fang.bean.House;
import cn.dravato.fang.ui.MainActivity;
import cn.dravato.fang.ui.my.LoginActivity;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.facebook.drawee.view.SimpleDraweeView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class HouseInfoTest extends AppTestCase {

    /**
     * An empty "_from" gives no source; the helper returns only after info.house is set.
     */
    private static HouseInfoActivity open(long id) {
        Intent intent = new Intent().putExtra("_id", id).putExtra("_from", "");
        HouseInfoActivity info = Robolectric.buildActivity(HouseInfoActivity.class, intent).setup().get();
        waitUntil(() -> info.house != null);
        return info;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Reads, through Robolectric's shadow, the URL last loaded into the page's WebView.
     */
    private static String url(Activity a) {
        return shadowOf((android.webkit.WebView) a.findViewById(R.id.webview)).getLastLoadedUrl();
    }

    @Test
    public void thePageShowsTheHouseItsPhotosDescriptionMapRouteDialerAndSimilarHouses() {
        HouseInfoActivity info = open(1);
        assertEquals("紫金花园", text(info, R.id.title_middle_bar));
        assertEquals("南北通透三房", text(info, R.id.build_name));
        assertEquals("总价：4200000元", text(info, R.id.house_price));
        // Total 4200000 over 118㎡ gives 35593.2, shown whole as 35593 per ㎡.
        assertEquals("单价：35593元/㎡", text(info, R.id.build_per_price));
        assertEquals("118㎡", text(info, R.id.house_area));
        assertEquals("FY00001", text(info, R.id.house_no));
        assertEquals(3, ((LinearLayout) info.findViewById(R.id.house_tag)).getChildCount());
        // The indicator is one-based, so pager index 2 reads "3/4".
        assertEquals("1/4", text(info, R.id.img_pager_indicator));
        ((ViewPager) info.findViewById(R.id.house_img_pager)).setCurrentItem(2);
        assertEquals("3/4", text(info, R.id.img_pager_indicator));
        // Every fragment in the manager is cast to PhotoFragment, and only the one at position 2
        // is clicked, so the viewer opens on that photo.
        for (Fragment f : info.getSupportFragmentManager().getFragments()) {
            if (((PhotoFragment) f).position == 2) f.getView().findViewById(R.id.imageView).performClick();
        }
        Activity viewer = follow(info, ViewPagerActivity.class);
        ViewPager photos = (ViewPager) viewer.findViewById(R.id.view_pager);
        assertEquals(4, photos.getAdapter().getCount());
        assertEquals(2, photos.getCurrentItem());

        assertEquals("http://m.homeportal.example/houseApp/house/page/1.html", url(info));
        String map = ((SimpleDraweeView) info.findViewById(R.id.map)).getImageUri().toString();
        // The static map gives the location with longitude first, then latitude.
        assertTrue(map, map.startsWith("http://restapi.amap.com/v3/staticmap?scale=1&location=118.8,32.058"));
        info.findViewById(R.id.navigation).performClick();
        // Navigation carries the same coordinates and the URL-encoded estate name, routed by car.
        assertTrue(url(follow(info, NavigationActivity.class)).contains("&dest=118.8,32.058&destName=%E7%B4%AB%E9%87%91%E8%8A%B1%E5%9B%AD&naviBy=car"));
        info.findViewById(R.id.call_jfyf).performClick();
        Intent dial = shadowOf(info).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:4000000000", dial.getDataString());

        // The similar list is bound by hand with a FrameLayout parent; row 0 opens another detail
        // page marked "simi" for the first similar house.
        RecyclerView.Adapter similar = info.similarList.getAdapter();
        RecyclerView.ViewHolder holder = similar.onCreateViewHolder(new FrameLayout(info), 0);
        similar.onBindViewHolder(holder, 0);
        holder.itemView.performClick();
        HouseInfoActivity other = follow(info, HouseInfoActivity.class);
        assertEquals("simi", other.from);
        assertEquals(info.house.simiHouse[0].houseId, other.houseId);
    }

    @Test
    public void favouriteLikeAndShareCountAndTheHomeListLearnsOfThem() {
        login("13900000003");
        // The detail page is opened from a home-list row so that its changes can be checked
        // afterwards on that row's House object.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        HomeFragment home = (HomeFragment) main.getSupportFragmentManager().findFragmentByTag("0");
        waitUntil(() -> !home.houses.isEmpty());
        House row = null;
        for (House h : home.houses) if (h.houseId == 1) row = h;
        HomeListTest.row(home.adapter, row).performClick();
        HouseInfoActivity info = follow(main, HouseInfoActivity.class);
        waitUntil(() -> info.house != null);

        info.findViewById(R.id.fav_count_ll).performClick();
        // Favouriting selects both the bottom icon and the title-bar icon.
        waitUntil(() -> info.findViewById(R.id.fav_iv).isSelected());
        assertTrue(info.findViewById(R.id.title_fav_iv).isSelected());
        assertEquals("6人收藏", text(info, R.id.fav_count_tv));
        info.findViewById(R.id.like_count_ll).performClick();
        waitUntil(() -> info.findViewById(R.id.like_iv).isSelected());
        assertEquals("13人点赞", text(info, R.id.like_count_tv));
        // the like's broadcast keeps the favourite the first one set
        assertTrue(row.isZan && row.isCollected);
        assertEquals(13, row.zanNum);
        assertEquals(6, row.collectedTotal);
        // The title-bar favourite button toggles too, taking the count back to 5 on the list's
        // object as well.
        info.findViewById(R.id.title_fav_bar).performClick();
        waitUntil(() -> !info.findViewById(R.id.fav_iv).isSelected());
        assertFalse(row.isCollected);
        assertEquals(5, row.collectedTotal);

        info.findViewById(R.id.title_share_bar).performClick();
        // OnekeyShare.lastShown holds the share panel last shown; its title joins the estate name
        // and the house title with a hyphen.
        assertEquals("紫金花园-南北通透三房", OnekeyShare.lastShown.getTitle());
        OnekeyShare.lastShown.share("SinaWeibo");
        // Idling the main looper runs the callbacks the share posted before the count is read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("3人分享", text(info, R.id.share_count_tv));
        assertTrue(info.findViewById(R.id.share_iv).isSelected());
        // The server's count is awaited too, so the share was recorded and not only shown.
        waitUntil(() -> HouseApi.getHouseInfo(1).data.shareTotal == 3);
    }

    @Test
    public void loginGatesAndBookingDialogsBookAViewingOnce() {
        HouseInfoActivity info = open(1);
        // Logged out, the favourite starts LoginActivity plainly, while booking starts it for a
        // result.
        info.findViewById(R.id.fav_count_ll).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(info).getNextStartedActivity().getComponent().getClassName());
        info.findViewById(R.id.appoint_house_ll).performClick();
        Intent toLogin = shadowOf(info).getNextStartedActivityForResult().intent;
        assertEquals(LoginActivity.class.getName(), toLogin.getComponent().getClassName());
        login("13900000003");
        // The house is favourited on the server while the page still shows old data, so only a
        // reload for the user can show it.
        HouseApi.collectHouse(1L, "0");
        // Delivering RESULT_OK with "_login" set makes the page load the house again for the
        // logged-in user.
        shadowOf(info).receiveResult(toLogin, Activity.RESULT_OK, new Intent().putExtra("_login", "true"));
        waitUntil(() -> info.findViewById(R.id.fav_iv).isSelected()); // reloaded for the user

        info.findViewById(R.id.appoint_house_ll).performClick();
        AlertDialog times = ShadowAlertDialog.getLatestAlertDialog();
        // House 1 offers two viewing times; choosing the second and confirming books it.
        assertEquals(2, times.getListView().getCount());
        shadowOf(times).clickOnItem(1);
        times.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitUntil(() -> "已预约".equals(text(info, R.id.appoint_house_tv)));
        assertTrue(info.appointIv.isSelected());
        // The server stores the chosen time's appointTime as the booking time.
        assertEquals(info.house.appointTimeList[1].appointTime, HouseApi.getHouseInfo(1).data.reserTime);
        info.findViewById(R.id.appoint_house_ll).performClick();
        // A booked house shows no new dialog, so the latest dialog is still the time list.
        assertSame(times, ShadowAlertDialog.getLatestAlertDialog());

        // House 7 has no viewing times, so a confirm dialog naming its number is shown instead of
        // a list.
        HouseInfoActivity noTimes = open(7);
        noTimes.findViewById(R.id.appoint_house_ll).performClick();
        View confirm = noTimes.appointDialog.getContentView();
        assertEquals("确定要约看FY00007吗？", ((TextView) confirm.findViewById(R.id.confirm_message)).getText().toString());
        confirm.findViewById(R.id.confirm_ok).performClick();
        waitUntil(() -> "已预约".equals(text(noTimes, R.id.appoint_house_tv)));
        assertTrue(HouseApi.getHouseInfo(7).data.isAppointed);

        // House 12 is sold and refuses a booking with a toast.
        open(12).findViewById(R.id.appoint_house_ll).performClick();
        assertEquals("此房已经出售!", ShadowToast.getTextOfLatestToast());
    }
}
