/*
 * Drives LoginActivity against the test backend from AppTestCase, covering the terms link, a wrong
 * and then a right code, input checks, and the resend countdown. The helpers open a fully set-up
 * activity, type into fields by id, and request a code for PHONE. Tests then read the issued code
 * through backend.codeFor, so a code must be requested before it can be typed. Each wait is on
 * state the activity exposes, such as codeTimer, request or isFinishing, rather than on fixed
 * delays.
 */
package cn.dravato.fang.ui.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import cn.dravato.fang.App;
import cn.dravato.fang.AppTestCase;
import cn.dravato.fang.R;
import cn.dravato.fang.api.UserApi;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class LoginTest extends AppTestCase {
    /**
     * Eleven digits starting with 1, the shape the validation test accepts; every case logs in
     * with it.
     */
    private static final String PHONE = "13800000002";

    private LoginActivity open() {
        return Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    private void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /**
     * Returns once codeTimer is set, the point from which the countdown test measures its 60
     * seconds.
     */
    private void requestCode(LoginActivity login) {
        type(login, R.id.phone_et, PHONE);
        login.findViewById(R.id.tv_getCode).performClick();
        waitUntil(() -> login.codeTimer != null);
    }

    @Test
    public void loginWithTheServersCodeSavesTheUserReturnsLoginAndCloses() {
        LoginActivity login = open();
        login.findViewById(R.id.login_service).performClick();
        // getNextStartedActivity pops the intent the click recorded; the terms link must open
        // WebActivity with the protocol URL and the licence title resource.
        Intent terms = shadowOf(login).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), terms.getComponent().getClassName());
        assertEquals(UserApi.getInfoUrl("protocol"), terms.getStringExtra("url_tag"));
        assertEquals(R.string.lisence, terms.getIntExtra("title_tag", 0));

        requestCode(login);
        assertEquals(login.getString(R.string.get_code_ok), ShadowToast.getTextOfLatestToast());
        String code = backend.codeFor(PHONE);

        // Picks a code sure to differ from the issued one: "111111" if the server issued "000000",
        // otherwise "000000".
        type(login, R.id.code_et, code.equals("000000") ? "111111" : "000000");
        login.findViewById(R.id.tv_login).performClick();
        // Waits for the error toast and for request to return to null, so the next click does not
        // overlap the failed request still in flight.
        waitUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()) && login.request == null);
        assertFalse(login.isFinishing());
        assertNull(App.instance.user);

        type(login, R.id.code_et, code);
        login.findViewById(R.id.tv_login).performClick();
        // Finishing marks success; the user is then checked in memory and through loadUser, which
        // reads the stored copy.
        waitUntil(login::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        // HouseInfoActivity, the caller that waits for it, reads "_login" as this String.
        assertEquals("true", shadowOf(login).getResultIntent().getStringExtra("_login"));
        assertEquals(PHONE, App.instance.user.memberPhone);
        assertEquals(PHONE, UserApi.loadUser(App.instance).memberPhone);
    }

    @Test
    public void phoneMustBeGivenAndWellFormedAndCodeGivenBeforeAnyRequest() {
        LoginActivity login = open();
        // Each row holds the phone typed, an unused code slot, and the name of the expected
        // toast's string resource: empty, ten digits, not starting with 1, twelve digits.
        String[][] cases = {{"", "", "login_phone_null"}, {"1380000000", "", "login_phone_err"},
                {"23800000002", "", "login_phone_err"}, {"138000000021", "", "login_phone_err"}};
        // Both buttons must reject the same bad phones before any request starts.
        for (int button : new int[] {R.id.tv_getCode, R.id.tv_login}) {
            for (String[] c : cases) {
                type(login, R.id.phone_et, c[0]);
                login.findViewById(button).performClick();
                int res = login.getResources().getIdentifier(c[2], "string", login.getPackageName());
                // The typed phone is the failure message, so a failing row names itself.
                assertEquals(c[0], login.getString(res), ShadowToast.getTextOfLatestToast());
                assertNull(login.request);
            }
        }
        // With a valid phone and an empty code, login stops at the pwd_code toast; codeFor still
        // returns null, so no code was ever sent for PHONE.
        type(login, R.id.phone_et, PHONE);
        login.findViewById(R.id.tv_login).performClick();
        assertEquals(login.getString(R.string.pwd_code), ShadowToast.getTextOfLatestToast());
        assertNull(login.request);
        assertNull(backend.codeFor(PHONE));
    }

    @Test
    public void codeButtonCountsDownSixtySecondsDisabledThenComesBack() {
        LoginActivity login = open();
        TextView button = (TextView) login.findViewById(R.id.tv_getCode);
        requestCode(login);
        assertEquals(login.getString(R.string.get_auth_code_rest_time, 60), button.getText().toString());
        assertFalse(button.isEnabled());
        // idleFor advances the main looper's clock: after 59 seconds the label shows 1. Two more
        // seconds pass zero, which restores the label, re-enables the button and clears codeTimer.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(59));
        assertEquals(login.getString(R.string.get_auth_code_rest_time, 1), button.getText().toString());
        assertFalse(button.isEnabled());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(login.getString(R.string.get_auth_code), button.getText().toString());
        assertTrue(button.isEnabled());
        assertNull(login.codeTimer);
    }
}
