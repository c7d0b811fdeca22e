/*
 * Dialog that inflates a given layout, centres it at four fifths of the screen width, and fills
 * six text views with the total (labelled 万元) and five fee amounts (labelled 元). The caller
 * computes every value and passes it in; the dialog only rounds the values to two decimals and
 * prints them.
 */
package cn.dravato.fang.ui.calculator;

import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import cn.dravato.fang.R;

public class TaxResultDialog extends Dialog {
    public TaxResultDialog(Context context, int layout, int style, final double allmoney, final double yinhua, final double gongzhen,
    		final double qiyue, final double weituo, final double maimai) {
        super(context, style);
        setContentView(layout);

        final Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        Display d = ( (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay(); // 获取屏幕宽、高用
        // E.g. a 1080 px wide display gives an 864 px dialog.
        lp.width = d.getWidth() * 4 / 5;
        lp.gravity = Gravity.CENTER;
        window.setAttributes(lp);

        showResults(allmoney, yinhua, gongzhen, qiyue,weituo,maimai);
    }

    private void showResults(final double allmoney, final double yinhua, final double gongzhen,final double qiyue,final double weituo,final double maimai) {
        TextView allmoneText = (TextView)findViewById(R.id.tv_allmoney);
        TextView yinhuaText = (TextView)findViewById(R.id.tv_yinhua);
        TextView gongzhenText = (TextView)findViewById(R.id.tv_gongzhen);
        TextView qiyueText = (TextView)findViewById(R.id.tv_qiyue);
        TextView weituoText = (TextView)findViewById(R.id.tv_weituo);
        TextView maimaiText = (TextView)findViewById(R.id.tv_maimai);

       
        // Rounded values are joined as plain doubles, so whole numbers print with one decimal,
        // e.g. 3000.0元, rather than two fixed places.
        allmoneText.setText(roundToCents(allmoney) + "万元");
        yinhuaText.setText(roundToCents(yinhua)+"元");
        gongzhenText.setText(roundToCents(gongzhen)+"元");
        qiyueText.setText(roundToCents(qiyue)+"元");
        weituoText.setText(roundToCents(weituo)+"元");
        maimaiText.setText(roundToCents(maimai) + "元");
    }

    private double roundToCents(double value) {
        // Rounds to two decimals through Math.round, e.g. 15000.456 → 1500045.6 → 1500046 →
        // 15000.46.
        return (double)Math.round(value * 100) / 100;
    }
}
