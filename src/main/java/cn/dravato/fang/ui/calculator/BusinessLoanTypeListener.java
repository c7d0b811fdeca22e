/*
 * Radio-group listener that copies the checked button into BusinessLoanFragment.loanType, radio0
 * as 0 and radio1 as 1; any other id leaves the type unchanged, and the fragment reads it only on
 * submit.
 */
package cn.dravato.fang.ui.calculator;

import android.widget.RadioGroup;

import cn.dravato.fang.R;

class BusinessLoanTypeListener implements RadioGroup.OnCheckedChangeListener {
    final BusinessLoanFragment owner;

    BusinessLoanTypeListener(BusinessLoanFragment ownerFragment) {
        this.owner = ownerFragment;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.radio0:
                owner.loanType = 0;
                return;
            case R.id.radio1:
                owner.loanType = 1;
                return;
            default:
                return;
        }
    }
}
