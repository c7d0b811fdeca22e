package cn.dravato.fang.ui.calculator;

import android.view.View;

/**
 * Title-bar back of the year picker: returns the current term like the hardware back key.
 */
class YearSelectCallback implements View.OnClickListener {

	final YearSelectActivity activity;

	YearSelectCallback(YearSelectActivity yearSelectActivity) {
		this.activity = yearSelectActivity;
	}

	@Override
	public void onClick(View v) {
		activity.onBackPressed();
	}
}
