/*
 * Dialog that shows a given layout in a given style, centred at four fifths of the screen width,
 * and exposes that layout's radio group so a caller can read or listen to the selection.
 */
package cn.dravato.fang.ui.calculator;

import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RadioGroup;

import cn.dravato.fang.R;

public class ModeSelectDialog extends Dialog {
    private RadioGroup radioGroup;

    public ModeSelectDialog(Context context, int layout, int style) {
        super(context, style);
        setContentView(layout);

        final Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        Display d = ( (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        // The width is taken from the default display at construction, e.g. a 1080 px display
        // gives 864 px.
        lp.width = d.getWidth() * 4 / 5;
        lp.gravity = Gravity.CENTER;
        window.setAttributes(lp);

        initViews();
    }

    private void initViews() {
        // Looked up after setContentView; if the layout has no R.id.rgroup, getRadioGroup returns
        // null.
        radioGroup = (RadioGroup) findViewById(R.id.rgroup);
    }

    public RadioGroup getRadioGroup() {
        return radioGroup;
    }
}
