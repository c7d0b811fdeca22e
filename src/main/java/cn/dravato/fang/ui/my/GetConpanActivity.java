/*
 * Redeems a coupon for a phone number typed by the user. On submit, the trimmed number is checked
 * only for emptiness with StringUtils.isEmpty, not for format. A non-empty value goes to
 * CouponRedeemLoader with CouponRedeemCallback on a new TaskRunner. The back button finishes the
 * screen.
 */
package cn.dravato.fang.ui.my;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import cn.dravato.fang.R;
import cn.dravato.fang.network.Result;
import cn.dravato.fang.network.TaskRunner;
import cn.dravato.fang.ui.BaseActivity;
import cn.dravato.fang.util.StringUtils;

public class GetConpanActivity extends BaseActivity implements View.OnClickListener {

    EditText phoneEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_get_coupan);
        findViewById(R.id.title_left_bar).setOnClickListener(this);
        phoneEdit = (EditText) findViewById(R.id.phone_et);
        findViewById(R.id.tv_submit).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (R.id.title_left_bar == id) {
            finish();
        } else if (R.id.tv_submit == id) {
            String phone = phoneEdit.getText().toString().trim();
            if (StringUtils.isEmpty(phone)) {
                Toast.makeText(this, R.string.login_phone_null, Toast.LENGTH_SHORT).show();
            } else {
                // No field tracks this request, so every tap with a non-empty number starts
                // another one.
                new TaskRunner<Result<Integer>>(activity).execute(new CouponRedeemLoader(this, phone), new CouponRedeemCallback(this), R.string.http_connecting);
            }
        }
    }
}
