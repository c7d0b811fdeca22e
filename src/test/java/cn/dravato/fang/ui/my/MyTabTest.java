/*
 * Checks the "my" tab of MainActivity logged out and logged in: which header views show, and which
 * screen each entry opens. click first drains intents left by earlier clicks, so each assertion
 * sees only the intent that one click started. The logged-in case also checks the masked greeting
 * and the dial intent of the customer-service entry.
 */
package cn.dravato.fang.ui.my;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import cn.dravato.fang.AppTestCase;
import cn.dravato.fang.R;
import cn.dravato.fang.ui.MainActivity;
import cn.dravato.fang.ui.calculator.MortgageCalculatorActivity;
import cn.dravato.fang.ui.calculator.TaxOldCalculatorActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class MyTabTest extends AppTestCase {

    /** MainActivity with its "my" tab chosen, as the user reaches it. */
    private MainActivity myTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tab_my).performClick();
        // Runs queued main-looper work so the tab's views are set up before they are read.
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    /** Clicks the entry and returns the intent it started (earlier ones are dropped). */
    private static Intent click(Activity a, int id) {
        // Each getNextStartedActivity call removes one recorded intent, so the empty loop runs
        // until none are left; otherwise a stale intent could be returned.
        while (shadowOf(a).getNextStartedActivity() != null) { }
        a.findViewById(id).performClick();
        // This is null if the click started nothing, which makes assertOpens fail on getComponent.
        return shadowOf(a).getNextStartedActivity();
    }

    private static void assertOpens(Activity a, int id, Class<?> screen) {
        assertEquals(screen.getName(), click(a, id).getComponent().getClassName());
    }

    @Test
    public void loggedOutTheTabOffersLoginAndTheUserEntriesOpenLogin() {
        MainActivity main = myTab();
        assertEquals(View.VISIBLE, main.findViewById(R.id.login).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.u_name).getVisibility());
        // Logged out, the login, appointments, houses and coupons entries all lead to
        // LoginActivity, while history opens directly.
        for (int id : new int[] {R.id.login, R.id.my_appoint, R.id.my_house, R.id.my_coupon}) {
            assertOpens(main, id, LoginActivity.class);
        }
        assertOpens(main, R.id.my_history, HistoryActivity.class);
    }

    @Test
    public void loggedInTheTabGreetsByMaskedPhoneAndEveryEntryOpensItsScreen() {
        login("13800000002");
        MainActivity main = myTab();
        assertEquals(View.GONE, main.findViewById(R.id.login).getVisibility());
        // The phone is masked with its first three and last four digits kept: 13800000002 becomes
        // 138****0002.
        assertEquals("你好，138****0002", ((TextView) main.findViewById(R.id.u_name)).getText().toString());
        assertOpens(main, R.id.my_appoint, AppointActivity.class);
        assertOpens(main, R.id.my_house, MyHouseActivity.class);
        assertOpens(main, R.id.my_coupon, CouponActivity.class);
        assertOpens(main, R.id.my_history, HistoryActivity.class);
        assertOpens(main, R.id.calc_loan, MortgageCalculatorActivity.class);
        assertOpens(main, R.id.calc_tax, TaxOldCalculatorActivity.class);
        assertOpens(main, R.id.setting, SettingActivity.class);
        // The customer-service entry starts a dial intent with a tel: URI rather than an activity
        // class.
        Intent dial = click(main, R.id.call_customer);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:4000000000", dial.getDataString());
    }
}
