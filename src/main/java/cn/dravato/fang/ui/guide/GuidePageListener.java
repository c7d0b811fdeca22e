/*
 * Keeps the guide's buttons and dots in step with the current slide. On each selected page it
 * moves the activity's indicator, when there is one. It shows done only on the last page and next
 * on every other page. The scroll callbacks are left empty.
 */
package cn.dravato.fang.ui.guide;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

class GuidePageListener implements ViewPager.OnPageChangeListener {
    final GuideActivity activity;
    final ImageView nextButton;
    final ImageView doneButton;

    GuidePageListener(GuideActivity activity, ImageView nextButton, ImageView doneButton) {
        this.activity = activity;
        this.nextButton = nextButton;
        this.doneButton = doneButton;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

        // The indicator is null when there is only one page, so it is touched only when pageCount
        // is above 1.
        if (activity.pageCount > 1) {
            activity.indicator.select(position);
        }

        // Example: with pageCount 4, position 3 shows done, and positions 0 to 2 show next.
        if (position == activity.pageCount - 1) {
            nextButton.setVisibility(View.GONE);
            doneButton.setVisibility(View.VISIBLE);
        } else {
            doneButton.setVisibility(View.GONE);
            nextButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
