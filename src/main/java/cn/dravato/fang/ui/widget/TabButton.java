package cn.dravato.fang.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import cn.dravato.fang.R;

/**
 * Bottom tab: an icon above a title. A click only reports the tab's index; the listener decides
 * and calls setSelected, which switches both the icon selector and the text colour.
 */
public class TabButton extends TextView implements View.OnClickListener {

    private int index;
    private TabClickListener clickListener;

    public TabButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        // A colour state list, so the text colour follows setSelected.
        setTextColor(getResources().getColorStateList(R.color.widget_tab_text));
    }

    public void setTitle(int strRes) {
        setText(strRes);
    }

    public void setDrawable(int drawableRes) {
        // The icon sits above the text, at its own intrinsic size.
        setCompoundDrawablesWithIntrinsicBounds(0, drawableRes, 0, 0);
    }

    /**
     * The index defaults to 0, so tabs left without one all report 0.
     */
    public void setIndex(int index) {
        this.index = index;
    }

    public void setClickListener(TabClickListener listener) {
        this.clickListener = listener;
        // Taps do nothing until a listener is given.
        setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (clickListener != null) {
            clickListener.onTabSelected(index);
        }
    }

    public interface TabClickListener {
        void onTabSelected(int index);
    }
}
