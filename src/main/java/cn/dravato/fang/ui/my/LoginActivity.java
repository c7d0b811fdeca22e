/*
 * Logs the user in with a phone number and a code requested for that number. The get-code button
 * validates the number and starts SendCodeCallable. The login button validates the number, checks
 * that a code was typed, then starts LoginCallable. Both share the request field, so while one
 * call is in flight, further get-code or login taps are dropped. CodeCountDownTimer locks the
 * get-code button and shows the seconds left, and onDestroy cancels both the timer and any
 * referenced request.
 */
package cn.dravato.fang.ui.my;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Html;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.dravato.fang.R;
import cn.dravato.fang.api.UserApi;
import cn.dravato.fang.bean.User;
import cn.dravato.fang.network.Result;
import cn.dravato.fang.network.TaskRunner;
import cn.dravato.fang.ui.BaseActivity;
import cn.dravato.fang.util.StringUtils;

public class LoginActivity extends BaseActivity implements View.OnClickListener {

    private TextView codeButton;
    EditText phoneEdit;
    EditText codeEdit;
    /**
     * Null when no countdown runs; onFinish and onDestroy both set it back to null.
     */
    CodeCountDownTimer codeTimer;
    TaskRunner request;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        findViewById(R.id.title_left_bar).setOnClickListener(this);
        TextView title_middle_bar = (TextView) findViewById(R.id.title_middle_bar);
        title_middle_bar.setText(Html.fromHtml("<font color=\"#000000\">Example</font><font color=\"#ca9a33\">Homes</font>"));

        phoneEdit = (EditText) findViewById(R.id.phone_et);
        codeEdit = (EditText) findViewById(R.id.code_et);

        codeButton = (TextView) findViewById(R.id.tv_getCode);
        codeButton.setOnClickListener(this);
        findViewById(R.id.tv_login).setOnClickListener(this);

        TextView serviceTv = (TextView) findViewById(R.id.login_service);
        serviceTv.setOnClickListener(this);
        // Underlines the terms text by wrapping it in u tags and parsing it with Html.fromHtml.
        serviceTv.setText(Html.fromHtml("<u>" + getResources().getString(R.string.login_tips_service) + "</u>"));
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (R.id.login_service == id) {
            WebActivity.start(activity, UserApi.getInfoUrl("protocol"), R.string.lisence);
        } else if (R.id.tv_login == id) {
            // Checks run in order: empty number, number format, then empty code. The first check
            // that fails shows its toast and stops the tap.
            String phone = phoneEdit.getText().toString().trim();
            if (StringUtils.isEmpty(phone)) {
                Toast.makeText(this, R.string.login_phone_null, Toast.LENGTH_SHORT).show();
                return;
            }
            if (!StringUtils.isPhoneNumber(phone)) {
                Toast.makeText(this, R.string.login_phone_err, Toast.LENGTH_SHORT).show();
                return;
            }
            String code = codeEdit.getText().toString().trim();
            if (StringUtils.isEmpty(code)) {
                Toast.makeText(this, R.string.pwd_code, Toast.LENGTH_SHORT).show();
                return;
            }
            hideKeyboard();
            login(phone, code);

        } else if (R.id.tv_getCode == id) {
            // Runs the same two number checks as login, but does not need a code.
            String phone = phoneEdit.getText().toString().trim();
            if (StringUtils.isEmpty(phone)) {
                Toast.makeText(this, R.string.login_phone_null, Toast.LENGTH_SHORT).show();
                return;
            }
            if (!StringUtils.isPhoneNumber(phone)) {
                Toast.makeText(this, R.string.login_phone_err, Toast.LENGTH_SHORT).show();
                return;
            }
            hideKeyboard();
            requestCode(phone);
        } else if (R.id.title_left_bar == id) {
            finish();
        }
    }

    /**
     * Skipped while any request is running, whether it is a code request or a login.
     */
    private void requestCode(String phone) {
        if (request == null) {
            request = new TaskRunner<Result<Integer>>(activity)
                    .execute(new SendCodeCallable(this, phone), new SendCodeCallback(this), R.string.http_connecting);
        }
    }

    /**
     * Shares the guard with requestCode, so a login tap during a pending code request does
     * nothing.
     */
    private void login(String phone, String code) {
        if (request == null) {
            request = new TaskRunner<Result<User>>(activity)
                    .execute(new LoginCallable(this, phone, code), new LoginCallback(this), R.string.http_connecting);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling stops further onTick and onFinish calls, which would otherwise write to the
        // button of a destroyed screen.
        if (codeTimer != null) {
            codeTimer.cancel();
            codeTimer = null;
        }
        if (request != null) {
            request.cancel();
        }
    }

    // Shows the remaining seconds on the get-code button and disables it until finished
    class CodeCountDownTimer extends CountDownTimer {

        private String countDownText;

        public CodeCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
            countDownText = getResources().getString(R.string.get_auth_code_rest_time);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // millisUntilFinished / 1000 is integer division, so 59400 ms shows 59. The button is
            // disabled again on every tick.
            codeButton.setText(String.format(countDownText, millisUntilFinished / 1000));
            codeButton.setClickable(false);
            codeButton.setEnabled(false);
        }

        @Override
        public void onFinish() {
            // Clearing codeTimer marks that no countdown is running; the button gets back its
            // original text and can be used again.
            codeTimer = null;
            codeButton.setText(R.string.get_auth_code);
            codeButton.setClickable(true);
            codeButton.setEnabled(true);
        }
    }

    /**
     * For callers that want the result delivered to onActivityResult under their own requestCode.
     */
    public static void start(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, LoginActivity.class), requestCode);
    }

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, LoginActivity.class));
    }

}
