/*
 * Tab listener for the tax calculator. rbtn0 shows NewHouseCounterFragment and rbtn1 shows
 * TaxOldCalculatorFragment, each created once and then reused. It also records the selected tab
 * index in the activity, and other ids do nothing.
 */
package cn.dravato.fang.ui.calculator;

import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;

import cn.dravato.fang.R;

class TaxModeListener implements OnCheckedChangeListener {

	final TaxCalculatorActivity activity;

	TaxModeListener(TaxCalculatorActivity taxCalculatorActivity) {
		this.activity=taxCalculatorActivity;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {

		switch (checkedId) {
		case R.id.rbtn0: {
			activity.currentTab = 0;
			if (activity.firstFragment == null) {
				activity.firstFragment = new NewHouseCounterFragment();
			}
			activity.showFragment(activity.firstFragment);
			break;
		}
		case R.id.rbtn1: {
			activity.currentTab = 1;
			if (activity.secondFragment == null) {
				activity.secondFragment = new TaxOldCalculatorFragment();
			}
			activity.showFragment(activity.secondFragment);
			break;
		}
		}

	}

}
