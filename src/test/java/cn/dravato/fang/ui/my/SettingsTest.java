/*
 * Checks SettingActivity: the version label, where each entry leads when logged out and logged in,
 * the toast shown when no app can open the market link, and a logout that also clears the stored
 * user. click drains intents from earlier clicks so each check sees only the intent its own click
 * started. The about entry is followed into a real WebActivity to check its title and loaded URL.
 */
package cn.dravato.fang.ui.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import cn.dravato.fang.App;
import cn.dravato.fang.AppTestCase;
import cn.dravato.fang.R;
import cn.dravato.fang.api.UserApi;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class SettingsTest extends AppTestCase {

    private static SettingActivity open() {
        return Robolectric.buildActivity(SettingActivity.class).setup().get();
    }

    private static Intent click(Activity a, int id) {
        // Each call removes one recorded intent; the loop empties the list so stale intents are
        // not returned.
        while (shadowOf(a).getNextStartedActivity() != null) { }
        a.findViewById(id).performClick();
        return shadowOf(a).getNextStartedActivity();
    }

    private static String screen(Intent i) {
        return i.getComponent().getClassName();
    }

    @Test
    public void settingsShowTheVersionAndOpenAboutFeedbackRateAndTheCouponLoginGate() {
        SettingActivity settings = open();
        assertEquals("检查更新（当前版本1.0）", ((TextView) settings.findViewById(R.id.ck_txt)).getText().toString());
        // With nobody logged in, logout is hidden.
        assertEquals(View.GONE, settings.findViewById(R.id.logout).getVisibility());

        Intent about = click(settings, R.id.about_us);
        assertEquals(WebActivity.class.getName(), screen(about));
        assertEquals(UserApi.getInfoUrl("company"), about.getStringExtra("url_tag"));
        assertEquals(R.string.about_us, about.getIntExtra("title_tag", 0));
        // Builds WebActivity from the about intent to check the title it shows and the URL its
        // webView loaded.
        WebActivity page = Robolectric.buildActivity(WebActivity.class, about).setup().get();
        assertEquals(settings.getString(R.string.about_us), ((TextView) page.findViewById(R.id.title_middle_bar)).getText().toString());
        assertEquals(UserApi.getInfoUrl("company"), shadowOf(page.webView).getLastLoadedUrl());

        assertEquals(FeedBackActivity.class.getName(), screen(click(settings, R.id.feed_back)));
        // Logged out, the coupon entry leads to login.
        assertEquals(LoginActivity.class.getName(), screen(click(settings, R.id.get_coupan)));

        Intent rate = click(settings, R.id.ratting);
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("market://details?id=cn.dravato.fang", rate.getDataString());
        // With checkActivities(true), starting an intent no activity resolves fails; settings then
        // shows a toast and starts nothing, so click returns null.
        shadowOf(App.instance).checkActivities(true);
        assertNull(click(settings, R.id.ratting));
        assertEquals("没有安装应用市场", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void logoutIsOfferedOnlyWhenLoggedInAndLastsAcrossANewAppStart() {
        // login returns the user; saving it gives logout a stored copy to clear.
        UserApi.saveUser(login("13800000002"), App.instance);
        SettingActivity settings = open();
        // Logged in, the coupon entry opens GetConpanActivity instead of login.
        assertEquals(GetConpanActivity.class.getName(), screen(click(settings, R.id.get_coupan)));
        assertEquals(View.VISIBLE, settings.findViewById(R.id.logout).getVisibility());

        // Logout hides its button at once and clears both the in-memory and the stored user.
        settings.findViewById(R.id.logout).performClick();
        assertEquals(View.GONE, settings.findViewById(R.id.logout).getVisibility());
        assertNull(App.instance.user);
        assertNull(UserApi.loadUser(App.instance));
        // Running App.onCreate again starts the app anew; the user stays null because nothing is
        // left stored.
        App.instance.onCreate();
        assertNull(App.instance.user);
    }
}
