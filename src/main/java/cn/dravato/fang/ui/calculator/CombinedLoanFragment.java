/*
 * Combined-loan calculator screen that splits one loan into a commercial part and a fund part,
 * each with its own amount and rate box. Both rate boxes are filled from the shared term in
 * MortgageCalculatorActivity.loanTerm and a single multiplier chosen in the rate picker. On submit
 * the two parts are computed separately through LoanCalculator, and their totals, or their monthly
 * plans entry by entry, are added before one result dialog is shown. Year and rate-type pickers
 * are launched from onClick and answered in onActivityResult, while LoanTypeListener writes the
 * loan type that submit reads.
 */
package cn.dravato.fang.ui.calculator;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.dravato.fang.R;
import cn.dravato.fang.ui.BaseFragment;
import cn.dravato.fang.ui.widget.ProgressDialogHelper;
import cn.dravato.fang.util.LoanCalculator;
import cn.dravato.fang.util.StringUtils;
import cn.dravato.fang.util.UiUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class CombinedLoanFragment extends BaseFragment implements View.OnClickListener {
    private RadioGroup loanTypeGroup;
    /**
     * Package-private so LoanTypeListener can set it; 0 gives an average monthly figure, 1 a
     * summed per-month plan, and any other value makes submit do nothing.
     */
    int loanType = 0;
    private View rootView;
    private RelativeLayout yearLayout;
    private RelativeLayout rateLayout;
    private EditText businessAmountInput;
    private EditText fundAmountInput;
    private TextView yearText;
    private TextView rateTypeText;
    private Button submitButton;
    private EditText businessRateInput;
    private EditText fundRateInput;
    /**
     * These four values are written only after their own box parses, so they keep earlier values
     * when a later check fails.
     */
    private Double businessAmount;
    private Double fundAmount;
    private Double businessRate;
    private Double fundRate;
    /**
     * Stays -1 until the rate picker returns a position; the one factor it selects scales both
     * rates.
     */
    private int rateTypePosition = -1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.counter_assemble_loan, null);
        initViews(rootView);
        return rootView;
    }

    private void initViews(View view) {
        this.loanTypeGroup = (RadioGroup) view.findViewById(R.id.rgroup);
        this.yearLayout = (RelativeLayout) view.findViewById(R.id.layout_year);
        this.rateLayout = (RelativeLayout) view.findViewById(R.id.layout_rate);
        this.yearText = (TextView) view.findViewById(R.id.tv_year);
        this.rateTypeText = (TextView) view.findViewById(R.id.tv_rate_type);
        this.submitButton = (Button) view.findViewById(R.id.btn_submit);
        this.businessRateInput = (EditText) view.findViewById(R.id.et_rate1);
        this.fundRateInput = (EditText) view.findViewById(R.id.et_rate2);
        this.businessAmountInput = (EditText) view.findViewById(R.id.et_money1);
        this.fundAmountInput = (EditText) view.findViewById(R.id.et_money2);
        StringUtils.bindDecimalInput(this.businessRateInput);
        StringUtils.bindDecimalInput(this.fundRateInput);
        // Fills both rate boxes before the labels are set; with no rate type picked, a 20-year
        // term gives 5.90 and 4.00.
        updateRates();
        this.rateTypeText.setText("12年7月6日基准利率");
        // Term label, e.g. a term of 30 gives 30年(360期).
        this.yearText.setText(MortgageCalculatorActivity.loanTerm + "年(" + MortgageCalculatorActivity.loanTerm * 12 + "期)");
        this.yearLayout.setOnClickListener(this);
        this.rateLayout.setOnClickListener(this);
        this.submitButton.setOnClickListener(this);
        this.loanTypeGroup.setOnCheckedChangeListener(new LoanTypeListener(this));
    }

    @Override
    public void onResume() {
        // Recomputes both rate boxes whenever the fragment resumes, replacing any rates typed by
        // hand.
        updateRates();
        super.onResume();
    }

    /**
     * Base rates are picked by term band (up to 1 year, 2 to 5 years, over 5 years) and scaled by
     * the chosen factor. For example, 10 years at position 0 gives 5.9 * 0.9 = 5.31 for the
     * commercial part. The text is rounded half up to two decimals.
     */
    private void updateRates() {
        // The fund part uses 3.5 up to 5 years and 4.0 beyond, e.g. 3 years at position 5 gives
        // 3.5 * 1.3 = 4.55; the same factor scales both parts.
        double factor = getRateFactor(this.rateTypePosition);
        if (MortgageCalculatorActivity.loanTerm <= 1) {
            this.businessRateInput.setText(BigDecimal.valueOf(5.35).multiply(BigDecimal.valueOf(factor)).setScale(2, RoundingMode.HALF_UP).toString());
            this.fundRateInput.setText(BigDecimal.valueOf(3.5).multiply(BigDecimal.valueOf(factor)).setScale(2, RoundingMode.HALF_UP).toString());
        }
        if (1 < MortgageCalculatorActivity.loanTerm && MortgageCalculatorActivity.loanTerm <= 5) {
            this.businessRateInput.setText(BigDecimal.valueOf(5.75).multiply(BigDecimal.valueOf(factor)).setScale(2, RoundingMode.HALF_UP).toString());
            this.fundRateInput.setText(BigDecimal.valueOf(3.5).multiply(BigDecimal.valueOf(factor)).setScale(2, RoundingMode.HALF_UP).toString());
        }
        if (MortgageCalculatorActivity.loanTerm > 5) {
            this.businessRateInput.setText(BigDecimal.valueOf(5.9).multiply(BigDecimal.valueOf(factor)).setScale(2, RoundingMode.HALF_UP).toString());
            this.fundRateInput.setText(BigDecimal.valueOf(4.0).multiply(BigDecimal.valueOf(factor)).setScale(2, RoundingMode.HALF_UP).toString());
        }
    }

    @Override
    public void onClick(View v) {
        List<Double> businessPlan;
        Intent intent;
        List<Double> fundPlan;
        List<Double> plan;
        switch (v.getId()) {
            case R.id.layout_year:
                intent = new Intent(getActivity(), YearSelectActivity.class);
                // Request code 100 opens the year picker and 101 the rate picker.
                startActivityForResult(intent, 100);
                return;
            case R.id.layout_rate:
                intent = new Intent(getActivity(), RateSelectActivity.class);
                startActivityForResult(intent, 101);
                return;
            case R.id.btn_submit:
                // Validation order is commercial amount, fund amount, commercial rate, fund rate;
                // the first empty or unparsable box shows its toast and ends the click.
                if (StringUtils.isEmpty(this.businessAmountInput.getText().toString().trim())) {
                    UiUtils.showToast(getActivity(), "请输入商业贷款金额", Toast.LENGTH_SHORT);
                    return;
                }
                try {
                    // Amounts are in ten-thousands of yuan, since showResult labels them with 万元
                    // and scales plan entries by 10000.
                    this.businessAmount = Double.parseDouble(this.businessAmountInput.getText().toString().trim());
                } catch (Exception e) {
                    UiUtils.showToast(getActivity(), "请输入正确的商业贷款金额", Toast.LENGTH_SHORT);
                    return;
                }
                if (StringUtils.isEmpty(this.fundAmountInput.getText().toString().trim())) {
                    UiUtils.showToast(getActivity(), "请输入公积金贷款金额", Toast.LENGTH_SHORT);
                    return;
                }
                try {
                    this.fundAmount = Double.parseDouble(this.fundAmountInput.getText().toString().trim());
                } catch (Exception e) {
                    UiUtils.showToast(getActivity(), "请输入正确的公积金贷款金额", Toast.LENGTH_SHORT);
                    return;
                }
                if (StringUtils.isEmpty(this.businessRateInput.getText().toString().trim())) {
                    UiUtils.showToast(getActivity(), "请输入商业贷款利率", Toast.LENGTH_SHORT);
                    return;
                }
                try {
                    this.businessRate = Double.parseDouble(this.businessRateInput.getText().toString().trim());
                } catch (Exception e) {
                    UiUtils.showToast(getActivity(), "请输入正确的利率", Toast.LENGTH_SHORT);
                    return;
                }
                if (StringUtils.isEmpty(this.fundRateInput.getText().toString().trim())) {
                    UiUtils.showToast(getActivity(), "请输入公积金贷款利率", Toast.LENGTH_SHORT);
                    return;
                }
                try {
                    this.fundRate = Double.parseDouble(this.fundRateInput.getText().toString().trim());
                } catch (Exception e) {
                    UiUtils.showToast(getActivity(), "请输入正确的利率", Toast.LENGTH_SHORT);
                    return;
                }
                switch (this.loanType) {
                    case 0:
                        // Each part's total paid is computed on its own with the shared term, then
                        // the totals and the principals are each added, e.g. totals 70 and 50 on
                        // principals 50 and 40 give 120 paid on 90 borrowed, so 30 interest.
                        showResult(LoanCalculator.calcPayment(this.loanType, this.businessAmount.doubleValue(), this.businessRate.doubleValue(), MortgageCalculatorActivity.loanTerm) + LoanCalculator.calcPayment(this.loanType, this.fundAmount.doubleValue(), this.fundRate.doubleValue(), MortgageCalculatorActivity.loanTerm), this.businessAmount.doubleValue() + this.fundAmount.doubleValue(), MortgageCalculatorActivity.loanTerm, this.loanType, null);
                        return;
                    case 1:
                        // Both plans are built with the same term.
                        businessPlan = LoanCalculator.buildRepaymentPlan(this.businessAmount.doubleValue(), this.businessRate.doubleValue(), MortgageCalculatorActivity.loanTerm);
                        fundPlan = LoanCalculator.buildRepaymentPlan(this.fundAmount.doubleValue(), this.fundRate.doubleValue(), MortgageCalculatorActivity.loanTerm);
                        plan = new ArrayList<>();
                        // Sums the plans index by index over the commercial plan's length, so the
                        // fund plan must be at least as long; e.g. first entries 0.5 and 0.3 make
                        // a combined first payment of 0.8, shown as 8000.00元.
                        for (int i = 0; i < businessPlan.size(); i++) {
                            plan.add(Double.valueOf(businessPlan.get(i).doubleValue() + fundPlan.get(i).doubleValue()));
                        }
                        // Index term*12 of the summed plan is read as the total paid, so both
                        // plans need more than term*12 entries; showResult takes index size()-2 as
                        // the last monthly payment.
                        showResult(plan.get(MortgageCalculatorActivity.loanTerm * 12).doubleValue(), this.businessAmount.doubleValue() + this.fundAmount.doubleValue(), MortgageCalculatorActivity.loanTerm, this.loanType, plan);
                        return;
                    default:
                        return;
                }
            default:
                return;
        }
    }

    private void showResult(double amountPaid, double loanAmount, int years, int type, List<Double> repaymentPlan) {
        double interest;
        View view = LayoutInflater.from(this.activity).inflate(R.layout.counter_assemble_loan_result, null);
        TextView tvLoanNum = (TextView) view.findViewById(R.id.tv_loan_num);
        TextView tvPaynum = (TextView) view.findViewById(R.id.tv_hknum);
        TextView tvPayinterest = (TextView) view.findViewById(R.id.tv_pay_interest);
        TextView tvLoanDate = (TextView) view.findViewById(R.id.tv_month);
        TextView tvMonthResult = (TextView) view.findViewById(R.id.tv_hk_month);
        TextView tvFirstResult = (TextView) view.findViewById(R.id.tv_first_hk);
        TextView tvLastResult = (TextView) view.findViewById(R.id.tv_last_hk);
        View resultMonth = view.findViewById(R.id.rela_jun_hk);
        View resultFirst = view.findViewById(R.id.rela_first_hk);
        View resultLast = view.findViewById(R.id.rela_last_hk);
        ListView lvResult = (ListView) view.findViewById(R.id.lv_hk);
        // Interest is the combined total paid minus the combined principal, rounded to two
        // decimals.
        interest = round(amountPaid - loanAmount);
        // Average monthly payment in yuan, e.g. 120 over 10 years is 120*10000/10/12 = 10000.00.
        double monthlyPayment = round((10000.0d * amountPaid) / years / 12.0d);
        try {
            // Parsing the double's text as a BigDecimal throws for NaN or Infinity, in which case
            // all four labels fall back to plain concatenation.
            BigDecimal bigLoanNum = new BigDecimal(loanAmount + "");
            DecimalFormat df = new DecimalFormat("0.00");
            tvLoanNum.setText(df.format(bigLoanNum) + "万元");
            BigDecimal bigPayNum = new BigDecimal(amountPaid + "");
            tvPaynum.setText(df.format(bigPayNum) + "万元");
            BigDecimal bigDiff = new BigDecimal(interest + "");
            tvPayinterest.setText(df.format(bigDiff) + "万元");
            // Months are formatted with two decimals too, e.g. 30 years shows 360.00月.
            BigDecimal bigDate = new BigDecimal((12 * years) + "");
            tvLoanDate.setText(df.format(bigDate) + "月");
        } catch (Exception e) {
            tvLoanNum.setText(loanAmount + "万元");
            tvPaynum.setText(amountPaid + "万元");
            tvPayinterest.setText(interest + "万元");
            tvLoanDate.setText((12 * years) + "月");
        }
        // Type 0 shows only the average monthly row; if years is 0 the average is Infinity or NaN,
        // the BigDecimal throws, and the fallback prints that value as is.
        if (type == 0) {
            try {
                tvMonthResult.setText(new DecimalFormat("0.00").format(new BigDecimal(monthlyPayment + "")) + "元");
            } catch (Exception e) {
                tvMonthResult.setText(String.valueOf(monthlyPayment) + "元");
            }
            resultFirst.setVisibility(View.GONE);
            resultLast.setVisibility(View.GONE);
            lvResult.setVisibility(View.GONE);
            resultMonth.setVisibility(View.VISIBLE);
        } else {
            resultFirst.setVisibility(View.VISIBLE);
            resultLast.setVisibility(View.VISIBLE);
            lvResult.setVisibility(View.VISIBLE);
            resultMonth.setVisibility(View.GONE);
            try {
                // Entries are scaled from ten-thousands to yuan; the first is rounded with round,
                // the last is formatted from new BigDecimal(double), which DecimalFormat rounds
                // half-even to two places.
                double firstPayment = round(repaymentPlan.get(0).doubleValue() * 10000.0d);
                DecimalFormat df = new DecimalFormat("0.00");
                tvFirstResult.setText(df.format(new BigDecimal(firstPayment)) + "元");
                tvLastResult.setText(df.format(new BigDecimal(repaymentPlan.get(repaymentPlan.size() - 2).doubleValue() * 10000.0d)) + "元");
            } catch (Exception e) {
                // Fallback for a NaN or infinite entry, which new BigDecimal(double) rejects.
                tvFirstResult.setText(round(repaymentPlan.get(0).doubleValue() * 10000.0d) + "元");
                tvLastResult.setText(round(repaymentPlan.get(repaymentPlan.size() - 2).doubleValue() * 10000.0d) + "元");
            }
            lvResult.setAdapter(new RepaymentScheduleAdapter(this.activity, repaymentPlan));
        }
        ProgressDialogHelper.createDialog(this.activity, view, true).show();
    }

    private double round(double input) {
        // Rounds to two decimals with Math.round, halves going up, e.g. 12.3456 gives 12.35.
        return Math.round(100.0d * input) / 100.0d;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Branches on the result code, so the year picker must finish with 100 and the rate picker
        // with 101; a cancel or any other code changes nothing.
        switch (resultCode) {
            case 100:
                if (data != null) {
                    String year = data.getStringExtra("yearstr");
                    if (year != null) {
                        this.yearText.setText(year);
                    }
                    // Refreshes both rate boxes from the shared static term; the returned text
                    // only sets the label.
                    updateRates();
                    return;
                }
                return;
            case 101:
                if (data != null) {
                    // Stores the position without refreshing the rate boxes; the new factor
                    // applies when updateRates next runs, such as in onResume.
                    this.rateTypePosition = data.getIntExtra("pos", -1);
                    this.rateTypeText.setText(data.getStringExtra("ratestr"));
                    return;
                }
                return;
            default:
                return;
        }
    }

    /**
     * Positions 0 to 5 give multipliers below or above 1; any other position, including the
     * default -1, gives 1.0, so the base rates stand.
     */
    private double getRateFactor(int pos) {
        switch (pos) {
            case 0:
                return 0.9d;
            case 1:
                return 0.8d;
            case 2:
                return 0.7d;
            case 3:
                return 1.1d;
            case 4:
                return 1.2d;
            case 5:
                return 1.3d;
            default:
                return 1.0d;
        }
    }
}
