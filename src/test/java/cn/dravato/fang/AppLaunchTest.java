/*
 * Robolectric tests of the app's start and navigation, on top of AppTestCase's per-test backend
 * and cleared preference cache. They check that App reloads the saved user and follows location
 * fixes, that the splash goes to the guide on a first launch and fades into main later, that the
 * guide's pages, dots and buttons agree, that main's tabs show one fragment at a time and gate the
 * collection tab on a login, and that two back presses within two seconds close every activity.
 */
package cn.dravato.fang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.dravato.fang.api.UserApi;
import cn.dravato.fang.bean.User;
import cn.dravato.fang.ui.MainActivity;
import cn.dravato.fang.ui.SplashActivity;
import cn.dravato.fang.ui.collection.CollectionFragment;
import cn.dravato.fang.ui.featured.FeaturedFragment;
import cn.dravato.fang.ui.guide.GuideActivity;
import cn.dravato.fang.ui.home.HomeFragment;
import cn.dravato.fang.ui.my.LoginActivity;
import cn.dravato.fang.ui.my.MyFragment;
import cn.dravato.fang.util.PrefsUtil;

import com.facebook.drawee.backends.pipeline.Fresco;

import java.security.Permission;
import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class AppLaunchTest extends AppTestCase {

    @Test
    public void appStartReloadsTheSavedUserAndFollowsTheLocation() {
        // The app's start is expected to have set up Fresco already.
        assertTrue(Fresco.hasBeenInitialized());
        User saved = new User();
        saved.id = 7;
        UserApi.saveUser(saved, App.instance);
        // Clearing the in-memory user means the check can only pass if onCreate reads the user
        // back from storage.
        App.instance.user = null;
        App.instance.onCreate(); // the next start
        assertEquals(7, App.instance.user.id);

        Location fix = new Location(LocationManager.NETWORK_PROVIDER);
        fix.setLatitude(31.23);
        fix.setLongitude(121.47);
        // The fix goes through the shadow LocationManager; idling the main looper runs the queued
        // delivery before the location is read.
        shadowOf((LocationManager) App.instance.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(31.23, App.instance.location.getLatitude(), 1e-9);
        assertEquals(121.47, App.instance.location.getLongitude(), 1e-9);
    }

    @Test
    public void firstLaunchShowsTheGuideAndALaterOneFadesIntoMain() {
        // A fresh install (PrefsUtil keeps its prefs object across the tests of one JVM).
        PrefsUtil.putValue(App.instance, "isfirst_lunch", false);
        // With the flag false, the splash is expected to start the guide, and skipping it is
        // expected to lead to main.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        GuideActivity guide = follow(splash, GuideActivity.class);
        guide.findViewById(R.id.skip).performClick();
        follow(guide, MainActivity.class);

        // Lifecycle steps are driven one at a time so that visible() can be called separately
        // after resume.
        ActivityController<SplashActivity> later = Robolectric.buildActivity(SplashActivity.class);
        SplashActivity again = later.create().start().postCreate(null).resume().get();
        // Nothing is started at resume; main follows only after the fade.
        assertNull(shadowOf(again).peekNextStartedActivity());
        long shown = SystemClock.uptimeMillis();
        later.visible(); // the host runs the 1 s fade-in to its end
        // At least a second of looper time passing shows that the fade ran to its end before main
        // was started.
        assertTrue(SystemClock.uptimeMillis() - shown >= 1000);
        follow(again, MainActivity.class);
        // The splash finishes once it hands over to main.
        assertTrue(again.isFinishing());
    }

    @Test
    public void guidePagesWithItsDotsAndDoneOpensMain() {
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        ViewPager pager = (ViewPager) guide.findViewById(R.id.view_pager);
        ViewGroup dots = (ViewGroup) ((ViewGroup) guide.findViewById(R.id.indicator_container)).getChildAt(0);
        View next = guide.findViewById(R.id.next);
        View done = guide.findViewById(R.id.done);
        // Four pages, with one dot per page.
        assertEquals(4, pager.getAdapter().getCount());
        assertEquals(4, dots.getChildCount());
        for (int page = 0; page < 4; page++) {
            if (page > 0) next.performClick();
            assertEquals(page, pager.getCurrentItem());
            for (int i = 0; i < 4; i++) {
                // The resource each dot's drawable came from tells the white current dot apart
                // from the grey ones.
                int dot = shadowOf(((ImageView) dots.getChildAt(i)).getDrawable()).getCreatedFromResId();
                assertEquals(i == page ? R.drawable.indicator_dot_white : R.drawable.indicator_dot_grey, dot);
            }
            // next shows on pages 0 to 2 and done only on the last page.
            assertEquals(page < 3, next.getVisibility() == View.VISIBLE);
            assertEquals(page == 3, done.getVisibility() == View.VISIBLE);
        }
        done.performClick();
        follow(guide, MainActivity.class);
        assertTrue(guide.isFinishing());
    }

    @Test
    public void tabsShowTheirFragmentsAndCollectionAsksForALogin() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Home is the first tab, with its fragment tagged "0".
        assertShown(main, R.id.tab_home, "0", HomeFragment.class);

        main.findViewById(R.id.tab_collection).performClick();
        // With no user, the collection tab starts LoginActivity instead of switching tabs, and
        // fragment "1" is never created.
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertShown(main, R.id.tab_home, "0", HomeFragment.class);
        assertNull(main.getSupportFragmentManager().findFragmentByTag("1"));

        main.findViewById(R.id.tab_featured).performClick();
        assertShown(main, R.id.tab_featured, "2", FeaturedFragment.class);
        main.findViewById(R.id.tab_my).performClick();
        assertShown(main, R.id.tab_my, "3", MyFragment.class);
        // After the login sets App's user, the same tab shows its fragment.
        login("13800000001");
        main.findViewById(R.id.tab_collection).performClick();
        assertShown(main, R.id.tab_collection, "1", CollectionFragment.class);
        main.findViewById(R.id.tab_home).performClick();
        assertShown(main, R.id.tab_home, "0", HomeFragment.class);
    }

    /** The tab is the only selected one and its fragment the only one showing. */
    private static void assertShown(MainActivity main, int tab, String tag, Class<?> type) {
        // Idling commits pending fragment transactions before they are checked.
        shadowOf(Looper.getMainLooper()).idle();
        for (int id : new int[] {R.id.tab_home, R.id.tab_collection, R.id.tab_featured, R.id.tab_my}) {
            assertEquals(id == tab, main.findViewById(id).isSelected());
        }
        for (String t : new String[] {"0", "1", "2", "3"}) {
            Fragment f = main.getSupportFragmentManager().findFragmentByTag(t);
            if (t.equals(tag)) assertTrue(type.isInstance(f) && f.isAdded());
            // Any other tagged fragment must either not exist yet or be hidden.
            assertEquals(t.equals(tag), f != null && !f.isHidden());
        }
    }

    @Test
    public void backTwiceWithinTwoSecondsClosesEveryScreen() {
        // The guide is built first so the test can check that exiting finishes other activities
        // too.
        Activity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // The first press is consumed and only shows the exit toast.
        assertTrue(main.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        assertEquals(main.getString(R.string.click_to_exit), ShadowToast.getTextOfLatestToast());
        // 2.1 s passes the two-second window; the toast reset lets the next check see only a new
        // toast.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        ShadowToast.reset();
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back); // two seconds later: a first press again
        assertEquals(main.getString(R.string.click_to_exit), ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());

        // The second press ends with System.exit(0): a security manager turns it into an exception here.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
                // Only the exit permission is refused, so everything else in the test keeps
                // working.
                if (perm.getName().startsWith("exitVM")) throw new SecurityException(perm.getName());
            }

            @Override
            public void checkPermission(Permission perm, Object context) {
                // The two-argument check uses the same rule.
                checkPermission(perm);
            }
        });
        try {
            assertThrows(SecurityException.class, () -> main.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        } finally {
            // Removed in finally so that a failed assertion cannot leave exits blocked for later
            // tests.
            System.setSecurityManager(null);
        }
        // Both activities are finished before the exit call.
        assertTrue(main.isFinishing());
        assertTrue(guide.isFinishing());
    }
}
