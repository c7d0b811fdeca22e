/*
 * Hosts the tax calculator screen, with a radio group of modes above a content area.
 * NewHouseCounterFragment is shown first, and TaxModeListener swaps fragments through
 * showFragment. Unlike the mortgage screen, the fragment manager here is an instance field, so a
 * caller needs a reference to this activity to switch fragments.
 */
package cn.dravato.fang.ui.calculator;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.RadioGroup;

import cn.dravato.fang.R;
import cn.dravato.fang.ui.BaseFragmentActivity;
import cn.dravato.fang.ui.widget.TitleBarHelper;

public class TaxCalculatorActivity extends BaseFragmentActivity {
    Fragment firstFragment;
    Fragment secondFragment;

    private FragmentManager fragmentManager;
    private RadioGroup rg;

    int currentTab = 0;
    /**
     * 按揭年
     */
    public static int loanTerm = 20;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.counter_housing_tax_counter);
        fragmentManager = getSupportFragmentManager();

        rg = (RadioGroup) findViewById(R.id.rgroup);

        TitleBarHelper titleHelper = new TitleBarHelper();
        titleHelper.setTitle(this.activity,"税费计算");
        rg.setOnCheckedChangeListener(new TaxModeListener(this));

        firstFragment = new NewHouseCounterFragment();
        // The first fragment is committed with manual=false and so placed on the back stack;
        // showFragment's later replacements are not.
        replaceFragment(firstFragment, false);}

    public void showFragment(Fragment fragment) {
        replaceFragment(fragment, true);
    }

    private void replaceFragment(Fragment fragment, boolean manual) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.content, fragment);
        if (!manual) {
            transaction.addToBackStack(null);
        }
        transaction.commit();
    }

    @Override
    public void onBackPressed() {
        // Back closes the activity outright instead of popping the stacked first fragment.
        finish();
    }
}
