/*
 * Hosts the mortgage calculator screen: it inflates a layout with a radio group of tabs and a
 * content area, shows BusinessLoanFragment first, and lets MortgageTabListener swap fragments
 * through the static showFragment. The FragmentManager sits in a static field so that static
 * callers can switch fragments. It is set in onCreate and cleared in onDestroy, so showFragment
 * may only be called between the two. YearSelectActivity writes and reads the static loanTerm.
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

/**
 * 房贷计算器
 */
public class MortgageCalculatorActivity extends BaseFragmentActivity {
    Fragment firstFragment;
    Fragment secondFragment;
    Fragment thirdFragment;

    private static FragmentManager fragmentManager;
    private RadioGroup rg;

    int currentTab = 0;
    /**
     * 按揭年
     */
    public static int loanTerm = 20;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.counter_housing_loan_counter);
        fragmentManager = getSupportFragmentManager();
        rg = (RadioGroup) findViewById(R.id.rgroup);

        TitleBarHelper titleHelper = new TitleBarHelper();
        titleHelper.setTitle(this.activity,"房贷计算");

        rg.setOnCheckedChangeListener(new MortgageTabListener(this));

        firstFragment = new BusinessLoanFragment();
        // The first fragment is committed with manual=false, so this transaction goes onto the
        // back stack; later switches through showFragment pass true and are not stacked.
        replaceFragment(firstFragment, false);}

    public static void showFragment(Fragment fragment) {
        replaceFragment(fragment, true);
    }

    private static void replaceFragment(Fragment fragment, boolean manual) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.content, fragment);
        if (!manual) {
            transaction.addToBackStack(null);
        }
        transaction.commit();
    }

    @Override
    public void onBackPressed() {
        // Back closes the whole activity rather than popping the stacked first fragment.
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the static reference to this activity's manager, so showFragment must not be
        // called after this point.
        fragmentManager = null;
    }
}
