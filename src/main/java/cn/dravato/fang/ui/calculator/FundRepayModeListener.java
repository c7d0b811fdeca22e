/*
 * Radio-group listener that sets FundLoanFragment.repayMode to 0 for radio0 and to 1 for radio1;
 * any other id leaves the mode unchanged.
 */
package cn.dravato.fang.ui.calculator;

import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;

import cn.dravato.fang.R;

class FundRepayModeListener implements OnCheckedChangeListener {

	final FundLoanFragment fragment;

	FundRepayModeListener(FundLoanFragment fragment) {
		this.fragment=fragment;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		switch (checkedId) {
		case R.id.radio0:
			fragment.repayMode = 0;
			break;
		case R.id.radio1:
			fragment.repayMode = 1;
			break;
		}
		
	}

}
