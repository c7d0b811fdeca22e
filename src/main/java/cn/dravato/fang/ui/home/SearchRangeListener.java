/*
 * Turns the range bar's two values into prices in units of 10,000 by multiplying by 10 and
 * truncating, e.g. 12.5 gives 125 and the label "125万".
 */
package cn.dravato.fang.ui.home;

import android.view.View;

import cn.dravato.fang.ui.widget.RangeSeekbar;

class SearchRangeListener implements RangeSeekbar.OnRangeListener {

    final SearchActivity activity;

    SearchRangeListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRangeChanged(View view, double leftValue, double rightValue) {

        activity.minPriceValue = (int) (leftValue * 10);
        activity.maxPriceValue = (int) (rightValue * 10);

        // A left end at 0 means no minimum: the label shows 不限 and the value is 0.
        if (leftValue == 0) {
            activity.minPriceText.setText("不限");
            activity.minPriceValue = 0;
        } else {
            activity.minPriceText.setText(activity.minPriceValue + "万");
        }

        // A right end at 100 shows 不限 and sets the value to 1000, which equals 100 × 10, so only
        // the label differs from the normal branch.
        if (rightValue == 100) {
            activity.maxPriceText.setText("不限");
            activity.maxPriceValue = 1000;
        } else {
            activity.maxPriceText.setText(activity.maxPriceValue + "万");
        }
    }
}
