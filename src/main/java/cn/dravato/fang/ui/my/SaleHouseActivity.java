/*
 * Collects a house-for-sale form (building, layout, area, price, a contact phone and the auth code
 * sent to it) and submits it through TaskRunner. The building comes back from SearchBuildActivity
 * in onActivityResult and the layout from a RoomPickerPopup through onRoomSelected. The auth code
 * is requested for the phone before submitting. AuthCodeTimer drives the get-code button's
 * countdown and clears its own field when done.
 */
package cn.dravato.fang.ui.my;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import cn.dravato.fang.R;
import cn.dravato.fang.bean.Build;
import cn.dravato.fang.network.Result;
import cn.dravato.fang.network.TaskRunner;
import cn.dravato.fang.ui.BaseActivity;
import cn.dravato.fang.util.StringUtils;

public class SaleHouseActivity extends BaseActivity implements View.OnClickListener, RoomPickerPopup.RoomSelectListener {

    TextView houseLayoutText;
    // -1 until a house layout has been picked
    int roomNum = -1, hallNum, toiletNum;
    RoomPickerPopup roomPicker;
    Build selectedBuild;
    TextView buildNameText, houseAreaText, housePriceText, phoneText, codeText, getCodeButton;
    AuthCodeTimer authCodeTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sale_house);

        findViewById(R.id.title_left_bar).setOnClickListener(this);
        TextView middleBar = (TextView) findViewById(R.id.title_middle_bar);
        middleBar.setText(R.string.sell_title);

        findViewById(R.id.house_layout_ll).setOnClickListener(this);
        houseLayoutText = (TextView) findViewById(R.id.house_layout);
        findViewById(R.id.build_ll).setOnClickListener(this);
        buildNameText = (TextView) findViewById(R.id.build_name);
        houseAreaText = (TextView) findViewById(R.id.house_area);
        housePriceText = (TextView) findViewById(R.id.house_price);

        phoneText = (TextView) findViewById(R.id.phone);
        codeText = (TextView) findViewById(R.id.code);
        getCodeButton = (TextView) findViewById(R.id.tv_getCode);
        findViewById(R.id.tv_getCode).setOnClickListener(this);
        findViewById(R.id.submit).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
		int i = v.getId();
		if (R.id.house_layout_ll == i) {
            // A fresh popup is built on every tap, so its wheels start over each time; the
            // listener is set after showing, which works because it is read only on save.
            roomPicker = new RoomPickerPopup(this);
            roomPicker.showAtLocation(v, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            roomPicker.setListener(this);
            return;
		}
		if (R.id.build_ll == i) {
            // 978 is the request code for picking a building
            SearchBuildActivity.startSearch(activity, 978);
            return;
        }
		if (R.id.title_left_bar == i) {
            finish();
            return;
        }
		if (R.id.tv_getCode == i) {
			// The code request goes out only for a non-empty phone; the call and its answer are
			// handled by SaleHouseSendCodeCallable and SendCodeResultCallback.
			String phone = phoneText.getText().toString();
			if (StringUtils.isEmpty(phone)) {
                Toast.makeText(activity, R.string.login_phone_null, Toast.LENGTH_SHORT).show();
            } else {
                requestAuthCode(phone);
			}
            return;
		}

		if (R.id.submit == i) {
			// Fields are checked in a fixed order: building, layout, area, price, phone, code.
			// Only the first missing one is toasted, and nothing is sent until all are present.
			if (selectedBuild == null) {
				Toast.makeText(activity, R.string.add_house_build_null, Toast.LENGTH_SHORT).show();
			} else if (roomNum == -1) {
				Toast.makeText(activity, R.string.add_house_room_null, Toast.LENGTH_SHORT).show();
			} else {
				String area = houseAreaText.getText().toString();
				if (StringUtils.isEmpty(area)) {
					Toast.makeText(activity, R.string.add_house_area_null, Toast.LENGTH_SHORT).show();
				} else {
					String price = housePriceText.getText().toString();
					if (StringUtils.isEmpty(price)) {
						Toast.makeText(activity, R.string.add_house_price_null, Toast.LENGTH_SHORT).show();
					} else {
						String phone = phoneText.getText().toString();
						if (StringUtils.isEmpty(phone)) {
							Toast.makeText(activity, R.string.login_phone_null, Toast.LENGTH_SHORT).show();
						} else {
							String code = codeText.getText().toString();
							if(StringUtils.isEmpty(code)){
								Toast.makeText(activity, R.string.login_pwd_null, Toast.LENGTH_SHORT).show();
							}else{
                                submitHouse(area, price, phone, code);
                            }
						}
					}
				}
			}
		}
	}
    private void submitHouse(String area, String price, String phone, String code) {
        // Submission runs through TaskRunner with the connecting message shown; this activity is
        // passed to both the callable and the result callback.
        new TaskRunner<Result<Integer>>(activity).execute(new AddHouseCallable(this, area, price, phone,code), new AddHouseResultCallback(this), R.string.http_connecting);
    }

    private void requestAuthCode(String phone) {
        new TaskRunner<Result<Integer>>(activity).execute(new SaleHouseSendCodeCallable(this, phone), new SendCodeResultCallback(this), R.string.http_connecting);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only an OK result for the building request is used. The building is read from the "data"
        // extra that SearchBuildActivity.finishWithBuild sets, and a null build leaves the name
        // text unchanged.
        if (RESULT_OK == resultCode) {
            if(978 == requestCode) {
                selectedBuild = (Build) data.getSerializableExtra("data");
                if (selectedBuild != null) {
                    buildNameText.setText(selectedBuild.buildName);
                }
            }
        }
    }
    @Override
    public void onRoomSelected(int room, int ting, int wei) {
        // The room count is the room wheel index plus one, while hall and toilet use their indexes
        // as they are: indexes 2, 1, 1 give 3, 1, 1. Setting roomNum also clears the -1 marker
        // that submit checks.
        roomNum = room + 1;
        hallNum = ting;
        toiletNum = wei;
        String houseInfo = getResources().getString(R.string.house_info2);
        houseLayoutText.setText(String.format(houseInfo, roomNum, hallNum, toiletNum));
    }
    /**
     * Countdown for the get-code button; as an inner class it reads the activity's resources and
     * fields.
     */
    class AuthCodeTimer extends CountDownTimer {
        /**
         * The format string is read once, when the timer is created.
         */
        private String restTimeFormat = getResources().getString(R.string.get_auth_code_rest_time);
        public AuthCodeTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // Clearing the field marks that no countdown is running, and the button is re-enabled
            // with its original label.
            authCodeTimer = null;
            getCodeButton.setText(R.string.get_auth_code);
            getCodeButton.setClickable(true);
            getCodeButton.setEnabled(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Remaining time is shown in whole seconds, rounded down, so 45500 ms shows 45; the
            // button stays disabled on every tick.
            getCodeButton.setText(String.format(restTimeFormat, millisUntilFinished / 1000));
            getCodeButton.setClickable(false);
            getCodeButton.setEnabled(false);
        }
    }
}
