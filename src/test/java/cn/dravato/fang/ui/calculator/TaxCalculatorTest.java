/*
 * Tests the tax and fee calculators: the second-hand screen TaxOldCalculatorActivity, reached from
 * the My tab or built with price and area extras, and the new-house screen TaxCalculatorActivity,
 * whose tab switches to a second-hand form. Each form reads price and area fields, and submit
 * either shows a result dialog or refuses with a toast and no new dialog. The expected deed tax
 * follows the area bands and house type: 1 % below 90 ㎡, 1.5 % from 90 to below 140, 3 % from 140
 * or for other housing, and a flat 1.5 % for new houses.
 */
package cn.dravato.fang.ui.calculator;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.dravato.fang.App;
import cn.dravato.fang.AppTestCase;
import cn.dravato.fang.R;
import cn.dravato.fang.ui.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class TaxCalculatorTest extends AppTestCase {
    private FragmentActivity activity;

    @Test
    public void myTabOpensTheCalculatorsAndTheHouseTypeSetsTheDeedTax() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tab_my).performClick();
        // Idling lets the My tab's content appear before its rows are clicked.
        shadowOf(Looper.getMainLooper()).idle();
        // The loan row starts the mortgage calculator; reading the intent removes it from the
        // queue before the tax row is followed.
        main.findViewById(R.id.calc_loan).performClick();
        assertEquals(MortgageCalculatorActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        main.findViewById(R.id.calc_tax).performClick();
        activity = follow(main, TaxOldCalculatorActivity.class);
        assertEquals("税费计算", text(R.id.title_middle_bar));
        // Opened from the My tab, the price field starts empty.
        assertEquals("", text(R.id.et_price));

        fill(R.id.et_price, "2000000");
        fill(R.id.et_space, "100");
        // The default type is a first, ordinary home.
        assertEquals("首套普通住宅", text(R.id.tv_type));
        Dialog result = submit();
        // 2,000,000 yuan is shown in units of 10,000: 200.0万.
        assertEquals("200.0万元", text(result, R.id.tv_allmoney));
        assertEquals("30000.0元", text(result, R.id.tv_qiyue)); // 1.5 % at 90-140 ㎡
        // The fees come out as 0.05 % of the price (1000), 0.3 % each for the two that show 6000,
        // and 3 yuan per ㎡ for 100 ㎡ (300).
        assertEquals("1000.0元", text(result, R.id.tv_yinhua));
        assertEquals("6000.0元", text(result, R.id.tv_gongzhen));
        assertEquals("6000.0元", text(result, R.id.tv_weituo));
        assertEquals("300.0元", text(result, R.id.tv_maimai));

        activity.findViewById(R.id.layout_type).performClick();
        ((RadioGroup) ShadowDialog.getLatestDialog().findViewById(R.id.rgroup)).check(R.id.radio1);
        assertEquals("其他住房", text(R.id.tv_type));
        assertEquals("60000.0元", text(submit(), R.id.tv_qiyue)); // other types: always 3 %
    }

    @Test
    public void priceAndAreaArgumentsPreFillAndTheAreaBandsSetTheDeedTax() {
        activity = Robolectric.buildActivity(TaxOldCalculatorActivity.class,
                TaxOldCalculatorActivity.createIntent(App.instance, "1000000", "89.9")).setup().get();
        assertEquals("1000000", text(R.id.et_price));
        assertEquals("89.9", text(R.id.et_space));
        // 1,000,000 × 1 % = 10,000.
        assertEquals("10000.0元", text(submit(), R.id.tv_qiyue)); // under 90 ㎡: 1 %
        fill(R.id.et_space, "90");
        // Exactly 90 ㎡ already falls into the 1.5 % band.
        assertEquals("15000.0元", text(submit(), R.id.tv_qiyue));
        fill(R.id.et_space, "139.9");
        // 139.9 ㎡ is still in the middle band.
        assertEquals("15000.0元", text(submit(), R.id.tv_qiyue));
        fill(R.id.et_space, "140");
        // At 140 ㎡ the rate rises to 3 %.
        assertEquals("30000.0元", text(submit(), R.id.tv_qiyue));
    }

    @Test
    public void newHouseTabComputesTheFeesAndTheOldHouseTabOpensEmpty() {
        activity = Robolectric.buildActivity(TaxCalculatorActivity.class).setup().get();
        // The new-house form takes a unit price: 20,000 × 100 ㎡ = 2,000,000 total.
        fill(R.id.et_danjia, "20000");
        fill(R.id.et_space, "100");
        Dialog result = submit();
        assertEquals("200.0万元", text(result, R.id.tv_allmoney));
        assertEquals("30000.0元", text(result, R.id.tv_qiyue)); // flat 1.5 %
        assertEquals("1000.0元", text(result, R.id.tv_yinhua));
        assertEquals("6000.0元", text(result, R.id.tv_gongzhen));
        assertEquals("6000.0元", text(result, R.id.tv_weituo));
        assertEquals("300.0元", text(result, R.id.tv_maimai));

        ((RadioGroup) activity.findViewById(R.id.rgroup)).check(R.id.rbtn1);
        // The second-hand form appears once the looper runs, with both fields empty.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("", text(R.id.et_price));
        assertEquals("", text(R.id.et_space));
    }

    @Test
    public void emptyOrMalformedPricesAndAreasAreRefused() {
        activity = Robolectric.buildActivity(TaxCalculatorActivity.class).setup().get();
        // On the new-house form the unit price is checked first (empty, then malformed), then the
        // area.
        expectToast("请输入房屋单价");
        fill(R.id.et_danjia, "2.0.0");
        expectToast("请输入正确的房屋单价");
        fill(R.id.et_danjia, "20000");
        expectToast("请输入房屋面积");
        fill(R.id.et_space, "1.0.0");
        expectToast("请输入正确的房屋面积");

        ((RadioGroup) activity.findViewById(R.id.rgroup)).check(R.id.rbtn1);
        shadowOf(Looper.getMainLooper()).idle();
        // The second-hand form asks for the total price instead of a unit price.
        expectToast("请输入房屋总价");
        fill(R.id.et_price, "abc");
        expectToast("请输入正确的房屋总价");
        fill(R.id.et_price, "2000000");
        expectToast("请输入房屋面积");
        fill(R.id.et_space, "x");
        expectToast("请输入正确的房屋面积");
    }

    private void expectToast(String toast) {
        // If the dialog is unchanged after submit, the refusal opened no result dialog.
        Dialog before = ShadowDialog.getLatestDialog();
        activity.findViewById(R.id.btn_submit).performClick();
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
        assertEquals(before, ShadowDialog.getLatestDialog());
    }

    private Dialog submit() {
        activity.findViewById(R.id.btn_submit).performClick();
        return ShadowDialog.getLatestDialog();
    }

    private void fill(int id, String value) {
        ((TextView) activity.findViewById(id)).setText(value);
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }
}
