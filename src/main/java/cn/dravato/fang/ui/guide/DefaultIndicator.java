/*
 * Draws one dot per page and paints only the selected dot white. createView inflates the layout
 * and keeps it as the container, along with the context. setCount needs both of them, so it must
 * run after createView. It adds one grey ImageView per page to the container and then selects the
 * first dot. select repaints every dot each time it is called.
 */
package cn.dravato.fang.ui.guide;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.dravato.fang.R;

import java.util.ArrayList;
import java.util.List;

/**
 * use dots as indicator
 */
class DefaultIndicator implements PageIndicator {
    private LinearLayout container;
    private Context context;
    private List<ImageView> dots;
    private int count;

    @Override
    public View createView(@NonNull Context context) {
        this.context = context;
        View view = View.inflate(context, R.layout.default_indicator, null);
        container = (LinearLayout)view;
        return view;
    }

    @Override
    public void setCount(int count) {
        // The list is replaced, but views already in the container are left in place. A second
        // call therefore adds new dots next to the old ones.
        dots = new ArrayList<>();
        this.count = count;
        for (int i = 0; i < count; i++) {
            ImageView image = new ImageView(context);
            image.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.indicator_dot_grey));
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            container.addView(image, params);
            dots.add(image);
        }
        // Marks page 0 as selected so the first dot is white as soon as the dots appear.
        select(0);
    }

    @Override
    public void select(int whichOne) {
        for (int i = 0; i < count; i++) {
            // An index outside 0..count-1 matches no dot, so every dot is painted grey.
            int resId = i == whichOne ? R.drawable.indicator_dot_white : R.drawable.indicator_dot_grey;
            Drawable drawable = ContextCompat.getDrawable(context, resId);
            dots.get(i).setImageDrawable(drawable);
        }
    }
}
