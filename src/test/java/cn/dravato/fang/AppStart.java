/*
 * Runs the whole start for a printed report rather than for assertions: only follow throws, and a
 * list that never loads is printed and ends the run normally. It does not extend AppTestCase, so
 * it starts and stops its own Backend. Because results come back on the main looper from other
 * threads, it polls with real-time sleeps, idling the looper on each pass.
 */
package cn.dravato.fang;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cn.dravato.fang.server.Backend;
import cn.dravato.fang.ui.MainActivity;
import cn.dravato.fang.ui.SplashActivity;
import cn.dravato.fang.ui.guide.GuideActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The start (mvn -B test -Dtest=AppStart): starts the backend stand-in, launches the app from
 * SplashActivity as a new user would (guide, skip), reaches MainActivity and prints the home list.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        Backend backend = Backend.start();
        try {
            Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
            Activity guide = follow(splash, GuideActivity.class);
            guide.findViewById(R.id.skip).performClick();
            Activity main = follow(guide, MainActivity.class);
            RecyclerView list = null;
            // Up to 20 s: each pass delivers posted results, looks for the list again, then sleeps
            // 50 ms to give background work time.
            for (long end = System.currentTimeMillis() + 20000; System.currentTimeMillis() < end; Thread.sleep(50)) {
                shadowOf(Looper.getMainLooper()).idle();
                list = AppTestCase.find(main.getWindow().getDecorView());
                if (list != null && list.getAdapter() != null && list.getAdapter().getItemCount() > 0) break;
            }
            if (list == null || list.getAdapter() == null || list.getAdapter().getItemCount() == 0) {
                System.out.println("Home: the list did not load");
                return;
            }
            // A 1080 by 20000 px layout makes the RecyclerView create views for as many rows as
            // fit, and only those children are printed, not every item.
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 20000);
            System.out.println("Home: " + list.getAdapter().getItemCount() + " houses");
            for (int i = 0; i < list.getChildCount(); i++) {
                View row = list.getChildAt(i);
                // The label is added only when it is visible.
                TextView label = (TextView) row.findViewById(R.id.house_label);
                System.out.println("  " + ((TextView) row.findViewById(R.id.house_title)).getText() + " | "
                        + ((TextView) row.findViewById(R.id.house_price)).getText()
                        + (label.getVisibility() == View.VISIBLE ? " | " + label.getText() : ""));
            }
            // MainActivity checks for a newer version 5 s after start.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
            // idleFor moves the looper clock 6 s past the 5 s delay; the dialog may still wait on
            // a reply, so polling goes on for up to 10 s.
            for (long end = System.currentTimeMillis() + 10000; ShadowAlertDialog.getLatestAlertDialog() == null
                    && System.currentTimeMillis() < end; Thread.sleep(50)) {
                shadowOf(Looper.getMainLooper()).idle();
            }
            AlertDialog update = ShadowAlertDialog.getLatestAlertDialog();
            System.out.println(update == null ? "No update offered" : "Update offered: " + shadowOf(update).getMessage());
        } finally {
            // The backend stops even when a step throws.
            backend.stop();
        }
    }

    /** Starts the activity the given one launched last, checking it is the expected one. */
    private static Activity follow(Activity from, Class<? extends Activity> to) {
        Intent next = shadowOf(from).getNextStartedActivity();
        // A null intent means the activity started nothing.
        if (next == null || !to.getName().equals(next.getComponent().getClassName())) {
            throw new AssertionError(from.getClass().getSimpleName() + " did not start " + to.getSimpleName());
        }
        // Building from the launching intent lets its extras reach the new activity.
        return Robolectric.buildActivity(to, next).setup().get();
    }
}
