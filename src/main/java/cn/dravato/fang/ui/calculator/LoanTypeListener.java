/*
 * Radio-group listener that sets CombinedLoanFragment.loanType to 0 for radio0 and 1 for radio1;
 * any other id leaves it unchanged, and the fragment reads it only on submit.
 */
package cn.dravato.fang.ui.calculator;

import android.widget.RadioGroup;

import cn.dravato.fang.R;

class LoanTypeListener implements RadioGroup.OnCheckedChangeListener {
    final CombinedLoanFragment owner;

    LoanTypeListener(CombinedLoanFragment ownerFragment) {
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
