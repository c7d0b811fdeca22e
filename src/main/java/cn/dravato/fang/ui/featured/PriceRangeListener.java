/*
 * Turns RangeSeekbar positions into price values on SetDemandActivity and updates the two labels.
 * Positions are scaled by 10 and truncated: a min of 12.34 gives 123万. The bottom end (0) shows 不限
 * with value 0, and the top end (100) shows 不限 with value 1000, which matches the activity's
 * defaults.
 */
package cn.dravato.fang.ui.featured;

import android.view.View;

import cn.dravato.fang.ui.widget.RangeSeekbar;

class PriceRangeListener implements RangeSeekbar.OnRangeListener {

	final SetDemandActivity activity;

	PriceRangeListener(SetDemandActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRangeChanged(View view, double min, double max) {
		if (min == 0) {
			activity.minPrice.setText("不限");
			activity.minPriceValue = 0;
		} else {
			activity.minPriceValue = (int) (min * 10);
			activity.minPrice.setText(activity.minPriceValue + "万");
		}
		if (max == 100) {
			activity.maxPriceValue = 1000;
			activity.maxPrice.setText("不限");
		} else {
			activity.maxPriceValue = (int) (max * 10);
			activity.maxPrice.setText(activity.maxPriceValue + "万");
		}
	}
}
