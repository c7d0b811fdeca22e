/*
 * Shows the account tab: a login prompt or a masked phone greeting, depending on whether
 * App.instance holds a user, plus a set of entries that each open another screen. onViewCreated
 * makes this fragment the click listener of every entry, onResume refreshes the login state each
 * time the tab returns, and onClick routes by view id. Appointments, houses and coupons need a
 * signed-in user and send a guest to LoginActivity instead.
 */
package cn.dravato.fang.ui.my;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.dravato.fang.App;
import cn.dravato.fang.R;
import cn.dravato.fang.ui.BaseFragment;
import cn.dravato.fang.ui.calculator.MortgageCalculatorActivity;
import cn.dravato.fang.ui.calculator.TaxOldCalculatorActivity;

public class MyFragment extends BaseFragment implements View.OnClickListener {

    TextView loginText, userNameText;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_my, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        view.findViewById(R.id.setting).setOnClickListener(this);
        view.findViewById(R.id.my_appoint).setOnClickListener(this);
        view.findViewById(R.id.my_house).setOnClickListener(this);
        view.findViewById(R.id.my_coupon).setOnClickListener(this);
        view.findViewById(R.id.my_history).setOnClickListener(this);
        view.findViewById(R.id.calc_loan).setOnClickListener(this);
        view.findViewById(R.id.calc_tax).setOnClickListener(this);
        view.findViewById(R.id.call_customer).setOnClickListener(this);
        loginText = (TextView) view.findViewById(R.id.login);
        userNameText = (TextView) view.findViewById(R.id.u_name);
        loginText.setOnClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Checked on every resume, so returning from LoginActivity swaps the login prompt for the
        // greeting without rebuilding the view.
        if (App.instance.user != null) {
            loginText.setVisibility(View.GONE);
            userNameText.setVisibility(View.VISIBLE);
            try {
                // The phone is masked by keeping its first three characters and everything from
                // the eighth on: 13812345678 becomes 138****5678. If substring throws, the
                // exception is swallowed and the text keeps what it showed before.
                userNameText.setText("你好，" + App.instance.user.memberPhone.substring(0, 3) + "****" + App.instance.user.memberPhone.substring(7, App.instance.user.memberPhone.length()));
            } catch (Exception e) {
            }
        } else {
            loginText.setVisibility(View.VISIBLE);
            userNameText.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View view) {
        // Each branch returns after handling its id, so at most one screen opens per click.
        int i = view.getId();
        if (R.id.setting == i) {
            openActivity(SettingActivity.class);
            return;
        }
        if (R.id.calc_loan == i) {
            startActivity(new Intent(getActivity(), MortgageCalculatorActivity.class));
            return;
        }
        if (R.id.calc_tax == i) {
            startActivity(TaxOldCalculatorActivity.createIntent(getActivity(), "", ""));
            return;
        }

        if (R.id.login == i) {
            openActivity(LoginActivity.class);
            return;
        }
        if (R.id.my_appoint == i) {
            // A guest is sent to LoginActivity; the same gate guards houses and coupons below,
            // while history needs no login.
            if (App.instance.user == null) {
                openActivity(LoginActivity.class);
            } else {
                openActivity(AppointActivity.class);
            }
            return;
        }
        if (R.id.my_house == i) {
            if (App.instance.user == null) {
                openActivity(LoginActivity.class);
            } else {
                openActivity(MyHouseActivity.class);
            }
            return;
        }
        if (R.id.my_coupon == i) {
            if (App.instance.user == null) {
                openActivity(LoginActivity.class);
            } else {
                openActivity(CouponActivity.class);
            }
            return;
        }
        if (R.id.my_history == i) {
            openActivity(HistoryActivity.class);
            return;
        }
        if (R.id.call_customer == i) {
            try {
                // ACTION_DIAL only opens the dialer with the number filled in, and the user must
                // place the call; if no app handles it, the exception is printed and ignored.
                startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:4000000000")));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
