package cn.dravato.fang;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.dravato.fang.api.UserApi;
import cn.dravato.fang.bean.User;
import cn.dravato.fang.server.Backend;
import cn.dravato.fang.util.DeviceTokenUtil;
import cn.dravato.fang.util.PrefsUtil;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Base of the app's tests: a fresh backend replacement per test, and the waits the app's AsyncTasks need. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {
    /**
     * Each test gets a new backend, so its codes and stored files never carry into the next test.
     */
    protected Backend backend;

    @Before
    public void startBackend() throws Exception {
        // PrefsUtil caches the preferences of the first test's app in a static field.
        java.lang.reflect.Field prefs = PrefsUtil.class.getDeclaredField("prefs");
        prefs.setAccessible(true);
        // With the static field cleared, PrefsUtil loads the preferences of the current test's app
        // on its next use.
        prefs.set(null, null);
        backend = Backend.start();
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    /** Runs the main looper until the condition holds (background tasks post their results to it). */
    public static void waitUntil(BooleanSupplier condition) {
        // The limit is in real time, not looper time, because background tasks run on real
        // threads. After 15 s the wait fails with an AssertionError.
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting");
            try {
                // A short sleep lets the background threads progress between drains.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // An interruption fails the test rather than being swallowed.
                throw new AssertionError(e);
            }
        }
    }

    /** Starts the activity that the given one launched last, checking that it is the expected one. */
    public static <T extends Activity> T follow(Activity from, Class<T> to) {
        Intent next = shadowOf(from).getNextStartedActivity();
        if (next == null || !to.getName().equals(next.getComponent().getClassName())) {
            throw new AssertionError(from.getClass().getSimpleName() + " did not start " + to.getSimpleName());
        }
        return Robolectric.buildActivity(to, next).setup().get();
    }

    /** The first RecyclerView in the view tree. */
    public static RecyclerView find(View view) {
        // The search is depth first with children in order, and returns null when the tree holds
        // no RecyclerView.
        if (view instanceof RecyclerView) return (RecyclerView) view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            RecyclerView found = find(((ViewGroup) view).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    /** Binds the row at the position as the list does. */
    public static View row(RecyclerView.Adapter adapter, int position) {
        // This always uses view type 0 and a throwaway FrameLayout parent, so a row can be bound
        // and read without laying out a list.
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(App.instance), 0);
        adapter.onBindViewHolder(holder, position);
        return holder.itemView;
    }

    public static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** Logs in through the app's own API with the code the server made, as LoginActivity does. */
    protected User login(String phone) {
        // sendCode makes the backend create the code that codeFor then reads back.
        UserApi.sendCode(phone);
        User user = UserApi.login(phone, backend.codeFor(phone), DeviceTokenUtil.getDeviceToken(App.instance)).data;
        App.instance.setUser(user);
        return user;
    }
}
