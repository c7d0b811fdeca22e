/*
 * Tests the mortgage calculator: its fragment's rows open picker activities for term and rate, its
 * radio tabs switch among commercial, provident-fund and combined loans, and submit either shows a
 * result dialog or refuses with a toast. A picker round trip is simulated by building the picker
 * with the request intent, tapping an item, and handing the result code and intent back to the
 * paused calculator. The expected figures are worked from known inputs; for example, 1 000 000
 * yuan at 5.90 % over 240 months gives 7106.74 a month with equal instalments.
 */
package cn.dravato.fang.ui.calculator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.dravato.fang.AppTestCase;
import cn.dravato.fang.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class LoanCalculatorScreensTest extends AppTestCase {
    private ActivityController<MortgageCalculatorActivity> controller;

    @Before
    public void open() {
        // loanTerm is static and outlives a test, so it is reset to open on 20 years each time.
        MortgageCalculatorActivity.loanTerm = 20;
        controller = Robolectric.buildActivity(MortgageCalculatorActivity.class).setup();
    }

    @Test
    public void pickersFillTheRowsAndRefillTheRateForTheTerm() {
        assertEquals("20年(240期)", text(R.id.tv_year));
        // The commercial base rate for a 20-year term.
        assertEquals("5.90", text(R.id.tv_rate));
        pick(R.id.layout_year, YearSelectActivity.class, 0);
        // Item 0 is the 1-year term, whose base rate is 5.35.
        assertTrue(text(R.id.tv_year).startsWith("1年"));
        assertEquals("5.35", text(R.id.tv_rate));
        pick(R.id.layout_year, YearSelectActivity.class, 2);
        assertEquals("5.75", text(R.id.tv_rate));
        // Item 4 is a 20 % rise, applied to the current base rate.
        pick(R.id.layout_rate, RateSelectActivity.class, 4);
        assertEquals("上浮20%", text(R.id.tv_rate_type));
        assertEquals("6.90", text(R.id.tv_rate)); // 5.75 x 1.2, rounded

        // The term picker's title back arrow returns the current term, as back does.
        view(R.id.layout_year).performClick();
        // The term row starts the picker for a result; its request intent is reused to build the
        // picker.
        Intent request = shadowOf(controller.get()).getNextStartedActivityForResult().intent;
        YearSelectActivity years = Robolectric.buildActivity(YearSelectActivity.class, request).setup().get();
        years.findViewById(R.id.title_left_bar).performClick();
        assertTrue(years.isFinishing());
        // Leaving by the title arrow returns result code 100 and the 3-year term still in effect.
        assertEquals(100, shadowOf(years).getResultCode());
        assertTrue(shadowOf(years).getResultIntent().getStringExtra("yearstr").startsWith("3年"));

        // Switching to the provident-fund tab resets the rate to that tab's base for the 3-year
        // term.
        tab(R.id.rbtn1); // provident fund: 3.5 up to 5 years, 4.0 above
        assertEquals("3.50", text(R.id.tv_rate));
        pick(R.id.layout_rate, RateSelectActivity.class, 2);
        assertEquals("2.45", text(R.id.tv_rate)); // 3.5 x 0.7, rounded
        pick(R.id.layout_year, YearSelectActivity.class, 5);
        // A term above five years takes base 4.0 and keeps the 0.7 factor: 4.0 × 0.7 = 2.80.
        assertEquals("2.80", text(R.id.tv_rate));
    }

    @Test
    public void equalInstalmentsAndEqualPrincipalGiveTheWorkedFigures() {
        ((TextView) view(R.id.et_money)).setText("100");
        view(R.id.btn_submit).performClick();
        Dialog result = ShadowDialog.getLatestDialog();
        // With monthly rate r = 5.9 %/12, equal instalments give 1e6·r·(1+r)^240/((1+r)^240−1) ≈
        // 7106.74, so the total is 240 × 7106.74 ≈ 170.56万.
        assertEquals("170.56万元", text(result, R.id.tv_hknum));
        assertEquals("70.56万元", text(result, R.id.tv_pay_interest));
        assertEquals("7106.74元", text(result, R.id.tv_hk_month));
        // The equal-monthly row is shown only for equal instalments.
        assertEquals(View.VISIBLE, result.findViewById(R.id.rela_jun_hk).getVisibility());

        ((RadioGroup) view(R.id.rgroup)).check(R.id.radio1);
        view(R.id.btn_submit).performClick();
        result = ShadowDialog.getLatestDialog();
        assertEquals("159.25万元", text(result, R.id.tv_hknum));
        // First month: 1e6/240 = 4166.67 principal plus 1e6 × 0.4917 % interest = 4916.67, giving
        // 9083.33; the last month charges interest only on 4166.67, giving 4187.15.
        assertEquals("9083.33元", text(result, R.id.tv_first_hk));
        assertEquals("4187.15元", text(result, R.id.tv_last_hk));
        // One list row per month of the 240-month term.
        assertEquals(240, ((ListView) result.findViewById(R.id.lv_hk)).getAdapter().getCount());
        assertEquals(View.GONE, result.findViewById(R.id.rela_jun_hk).getVisibility());
    }

    @Test
    public void combinedLoanAddsTheCommercialAndFundParts() {
        tab(R.id.rbtn2);
        // The combined tab opens with the commercial and fund base rates for 20 years.
        assertEquals("5.90", text(R.id.et_rate1));
        assertEquals("4.00", text(R.id.et_rate2));
        ((TextView) view(R.id.et_money1)).setText("60");
        ((TextView) view(R.id.et_money2)).setText("40");
        view(R.id.btn_submit).performClick();
        Dialog result = ShadowDialog.getLatestDialog();
        // The combined amount is 60万 + 40万.
        assertEquals("100.00万元", text(result, R.id.tv_loan_num));
        assertEquals("160.51万元", text(result, R.id.tv_hknum));
        // The monthly payment adds the two parts: 4264.04 for 60万 at 5.90 plus 2423.93 for 40万 at
        // 4.00 over 240 months.
        assertEquals("6687.97元", text(result, R.id.tv_hk_month));

        ((RadioGroup) view(R.id.rgroup)).check(R.id.radio1);
        view(R.id.btn_submit).performClick();
        assertEquals("8450.00元", text(ShadowDialog.getLatestDialog(), R.id.tv_first_hk)); // 5450 + 3000
    }

    @Test
    public void emptyOrMalformedAmountsAndRatesAreRefused() {
        // Validation goes in order: empty amount, malformed amount, empty rate, malformed rate.
        submitExpecting("请输入贷款金额");
        ((TextView) view(R.id.et_money)).setText("1.2.3");
        submitExpecting("请输入正确的金额");
        ((TextView) view(R.id.et_money)).setText("100");
        ((TextView) view(R.id.tv_rate)).setText("");
        submitExpecting("请输入贷款利率");
        ((TextView) view(R.id.tv_rate)).setText("5.9.1");
        submitExpecting("请输入正确的利率");

        // The combined tab checks the commercial amount, then the fund amount, then the fund rate.
        tab(R.id.rbtn2);
        submitExpecting("请输入商业贷款金额");
        ((TextView) view(R.id.et_money1)).setText("60");
        submitExpecting("请输入公积金贷款金额");
        ((TextView) view(R.id.et_money2)).setText("40");
        ((TextView) view(R.id.et_rate2)).setText("");
        submitExpecting("请输入公积金贷款利率");
    }

    private void submitExpecting(String toast) {
        // If the dialog is the same before and after submit, the refusal opened no result dialog.
        Dialog before = ShadowDialog.getLatestDialog();
        view(R.id.btn_submit).performClick();
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
        assertEquals(before, ShadowDialog.getLatestDialog());
    }

    /** Opens a picker from the row, taps the given item and hands its result back to the calculator. */
    private void pick(int row, Class<? extends Activity> picker, int item) {
        view(row).performClick();
        Intent request = shadowOf(controller.get()).getNextStartedActivityForResult().intent;
        assertEquals(picker.getName(), request.getComponent().getClassName());
        Activity list = Robolectric.buildActivity(picker, request).setup().get();
        ((ListView) list.findViewById(R.id.listview)).performItemClick(null, item, item);
        assertTrue(list.isFinishing());
        // Pausing before receiveResult and resuming after matches how a result arrives on return
        // from another activity.
        controller.pause();
        shadowOf(controller.get()).receiveResult(request, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
        controller.resume();
    }

    private void tab(int id) {
        ((RadioGroup) controller.get().findViewById(R.id.rgroup)).check(id);
        // The tab change takes effect only once the main looper runs.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private View view(int id) {
        // Views are looked up through the fragment now in R.id.content, so lookups follow a tab
        // switch.
        return controller.get().getSupportFragmentManager().findFragmentById(R.id.content).getView().findViewById(id);
    }

    private String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }
}
