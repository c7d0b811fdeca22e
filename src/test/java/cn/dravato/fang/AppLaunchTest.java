package cn.dravato.fang;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import cn.dravato.fang.ui.MainActivity;
import cn.dravato.fang.ui.SplashActivity;
import cn.dravato.fang.ui.guide.GuideActivity;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;

public class AppLaunchTest extends AppTestCase {

    @Test
    public void firstLaunchShowsTheGuideAndALaterOneReachesTheFourTabs() {
        assertNotNull(App.instance);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        GuideActivity guide = follow(splash, GuideActivity.class);
        guide.findViewById(R.id.skip).performClick();
        MainActivity main = follow(guide, MainActivity.class);
        for (int id : new int[] {R.id.tab_home, R.id.tab_collection, R.id.tab_featured, R.id.tab_my}) {
            assertNotNull(main.findViewById(id));
        }
        assertTrue(main.findViewById(R.id.tab_home).isSelected());

        SplashActivity again = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        follow(again, MainActivity.class);
    }
}
