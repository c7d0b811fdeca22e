/*
 * Tab listener for the mortgage calculator. Each radio id records the tab index in the activity
 * and shows the matching fragment: business loan, provident-fund loan or combined loan, creating
 * that fragment on first use.
 */
package cn.dravato.fang.ui.calculator;

import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;

import cn.dravato.fang.R;

class MortgageTabListener implements OnCheckedChangeListener {

	final MortgageCalculatorActivity activity;

	MortgageTabListener(MortgageCalculatorActivity mortgageCalculatorActivity) {
		this.activity = mortgageCalculatorActivity;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		switch (checkedId) {
		case R.id.rbtn0: {
			activity.currentTab = 0;
			// Fragments are created lazily and kept on the activity, so switching back to a tab
			// reuses the same instance.
			if (activity.firstFragment == null) {
				activity.firstFragment = new BusinessLoanFragment();
			}
			MortgageCalculatorActivity.showFragment(activity.firstFragment);
			break;
		}
		case R.id.rbtn1: {
			activity.currentTab = 1;
			if (activity.secondFragment == null) {
				activity.secondFragment = new FundLoanFragment();
			}
			MortgageCalculatorActivity.showFragment(activity.secondFragment);
			break;
		}
		case R.id.rbtn2: {
			activity.currentTab = 2;
			if (activity.thirdFragment == null) {
				activity.thirdFragment = new CombinedLoanFragment();
			}
			MortgageCalculatorActivity.showFragment(activity.thirdFragment);
			break;
		}
		}
	}

}
