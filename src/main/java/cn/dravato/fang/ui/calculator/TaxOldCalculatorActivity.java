/*
 * Wraps TaxOldCalculatorFragment in a titled activity and passes on the price and area strings it
 * was started with as the fragment's arguments. Callers build the launching intent with
 * createIntent, which sets the same two extras that onCreate reads back.
 */
package cn.dravato.fang.ui.calculator;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import cn.dravato.fang.R;
import cn.dravato.fang.ui.BaseFragmentActivity;
import cn.dravato.fang.ui.widget.TitleBarHelper;

public class TaxOldCalculatorActivity extends BaseFragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_fragment_activity);
        new TitleBarHelper().setTitle(activity, "税费计算");

        TaxOldCalculatorFragment f = new TaxOldCalculatorFragment();
        Bundle bundle = new Bundle();
        // An extra that is absent comes back from getStringExtra as null and is stored in the
        // bundle as null.
        bundle.putString("price", getIntent().getStringExtra("price"));
        bundle.putString("area", getIntent().getStringExtra("area"));
        f.setArguments(bundle);

        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.content, f);
        // commitAllowingStateLoss lets the transaction run even after state has been saved; the
        // trade-off is that this transaction may not be restored.
        ft.commitAllowingStateLoss();
    }

    public static Intent createIntent(Context context, String price, String area) {
        Intent i = new Intent(context, TaxOldCalculatorActivity.class);
        i.putExtra("price", price);
        i.putExtra("area", area);
        return i;
    }
}
