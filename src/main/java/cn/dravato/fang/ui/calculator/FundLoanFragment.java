/*
 * Provident-fund loan calculator tab. It validates the amount (万元) and rate typed by the user,
 * calls LoanCalculator for the chosen repayment mode, and shows a result dialog with totals plus
 * either the average monthly payment or a per-month schedule. The term comes from the static
 * MortgageCalculatorActivity.loanTerm. refreshRate rebuilds the suggested rate from that term and
 * rateIndex on view creation, on resume and after a year pick. The picker activities report back
 * through onActivityResult, and FundRepayModeListener writes repayMode from the radio group.
 */
package cn.dravato.fang.ui.calculator;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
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
import cn.dravato.fang.util.LoanCalculator;
import cn.dravato.fang.util.StringUtils;
import cn.dravato.fang.util.UiUtils;
import cn.dravato.fang.ui.widget.ProgressDialogHelper;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.List;

/**
 * Provident-fund (公积金) loan tab that reads the loan amount and rate, then shows totals in a
 * dialog. Loan amounts are in 万元, and monthly figures are scaled by 10000 to show 元.
 */
public class FundLoanFragment extends BaseFragment implements OnClickListener {

	private View rootView;
	private RadioGroup repayModeGroup;
	/**
	 * Only 0 and 1 are used, and FundRepayModeListener sets the value when the radio selection
	 * changes.
	 */
	int repayMode = 0; // 0等额本息, 1等额本金
	private RelativeLayout yearLayout;
	private RelativeLayout rateLayout;
	private TextView yearText;
	private EditText loanAmountEdit;
	private EditText rateEdit;
	private TextView rateTypeText;
	private Button submitButton;
	/**
	 * Holds the rate parsed from the rate box on submit; it is assigned only when parsing
	 * succeeds.
	 */
	private Double rate;
	/**
	 * Position returned by the rate picker; -1 means none has been chosen, and getRateFactor maps
	 * it to factor 1.
	 */
	private int rateIndex = -1;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.counter_business_loan, null);
		initViews(rootView);
		return rootView;
	}

	private void initViews(View view) {
		repayModeGroup = (RadioGroup)view.findViewById(R.id.rgroup);
		yearLayout = (RelativeLayout)view.findViewById(R.id.layout_year);
		rateLayout = (RelativeLayout)view.findViewById(R.id.layout_rate);
		yearText = (TextView)view.findViewById(R.id.tv_year);
		rateEdit = (EditText)view.findViewById(R.id.tv_rate);
		rateTypeText = (TextView)view.findViewById(R.id.tv_rate_type);
		loanAmountEdit = (EditText)view.findViewById(R.id.et_money);
		submitButton = (Button)view.findViewById(R.id.btn_submit);

		StringUtils.bindDecimalInput(rateEdit);

		// Fills the rate box before the labels and listeners are set, so the view opens with the
		// base rate for the current term.
		refreshRate();

		rateTypeText.setText("12年7月6日基准利率");
		// The term label shows years and monthly periods, e.g. a term of 20 gives "20年(240期)".
		yearText.setText(MortgageCalculatorActivity.loanTerm + "年(" + MortgageCalculatorActivity.loanTerm * 12 + "期)");

		yearLayout.setOnClickListener(this);
		rateLayout.setOnClickListener(this);
		submitButton.setOnClickListener(this);
		
		// The listener holds this fragment and writes repayMode directly, so the mode read on
		// submit is whichever radio was checked last.
		repayModeGroup.setOnCheckedChangeListener(new FundRepayModeListener(this));
	}

	/**
	 * Fills the rate box from the loan term and the selected factor. For example, a term of 10
	 * years with index 3 gives 4 × 1.1 = 4.40.
	 */
	private void refreshRate() {
		// The two branches below exclude each other: terms up to 5 years start from 3.5, longer
		// ones from 4, e.g. 4 years with index 3 gives 3.5 × 1.1 = 3.85.
		double f = getRateFactor(rateIndex);
		if (MortgageCalculatorActivity.loanTerm <= 5) {
			rateEdit.setText(BigDecimal.valueOf(3.5).multiply(BigDecimal.valueOf(f)).setScale(2, RoundingMode.HALF_UP).toString());
		}

		if (MortgageCalculatorActivity.loanTerm > 5) {
			rateEdit.setText(BigDecimal.valueOf(4).multiply(BigDecimal.valueOf(f)).setScale(2, RoundingMode.HALF_UP).toString());
		}
	}

	@Override
	public void onResume() {
		// Runs on every resume, including the return from either picker, so a new rateIndex takes
		// effect here and any rate typed by hand is replaced.
		refreshRate();
		super.onResume();
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.layout_year:
			intent = new Intent(getActivity(), YearSelectActivity.class);
			startActivityForResult(intent, 100);
			break;
		case R.id.layout_rate:
			intent = new Intent(getActivity(), RateSelectActivity.class);
			startActivityForResult(intent, 101);
			break;
		case R.id.btn_submit:
			double loanAmount;
			// The amount is checked before the rate; the first empty or unparsable field shows a
			// toast and returns without a result.
			if (StringUtils.isEmpty(loanAmountEdit.getText().toString().trim())) {
				UiUtils.showToast(getActivity(), "请输入贷款金额", Toast.LENGTH_SHORT);
				return;
			} else {
				try {
					loanAmount = Double.valueOf(loanAmountEdit.getText().toString().trim());
				} catch (Exception e) {
					UiUtils.showToast(getActivity(), "请输入正确的金额", Toast.LENGTH_SHORT);
					return;
				}
			}
			if (StringUtils.isEmpty(rateEdit.getText().toString().trim())) {
				UiUtils.showToast(getActivity(), "请输入贷款利率", Toast.LENGTH_SHORT);
				return;
			} else {
				try {
					rate = Double.valueOf(rateEdit.getText().toString().trim());
				} catch (Exception e) {
					UiUtils.showToast(getActivity(), "请输入正确的利率", Toast.LENGTH_SHORT);
					return;
				}
			}

			// Only modes 0 and 1 produce a result; any other value ends without output.
			switch (repayMode) {
			case 0: // 等额本息
				// Gives the total repayment in 万元, from which showRepaymentResult derives the
				// interest and the monthly average.
				double total = LoanCalculator.calcPayment(repayMode, loanAmount, rate.doubleValue(), MortgageCalculatorActivity.loanTerm);
				showRepaymentResult(total, loanAmount, MortgageCalculatorActivity.loanTerm, repayMode, null);
				break;
			case 1: // 等额本金
				List<Double> repaymentPlan = LoanCalculator.buildRepaymentPlan(loanAmount, rate.doubleValue(),
						MortgageCalculatorActivity.loanTerm);
				// Index loanTerm × 12 is read as the total, so the plan must hold one payment per
				// month followed by the total; a 20-year term needs at least 241 entries.
				showRepaymentResult(repaymentPlan.get(MortgageCalculatorActivity.loanTerm * 12).doubleValue(),
						loanAmount, MortgageCalculatorActivity.loanTerm, repayMode, repaymentPlan);
				break;
			}
			break;
		}
	}

	private void showRepaymentResult(double total, double loanAmount, int loanTerm, int repayMode,
			List<Double> repaymentPlan) {
		View view = LayoutInflater.from(activity).inflate(R.layout.counter_business_loan_result, null);
		TextView loanMult = (TextView)view.findViewById(R.id.tv_loan_num); // 贷款总额
		TextView repayMult = (TextView)view.findViewById(R.id.tv_hknum);// 还款总额
		TextView interestMult = (TextView)view.findViewById(R.id.tv_pay_interest);// 支付利息
		TextView monthMult = (TextView)view.findViewById(R.id.tv_month);// 还款月数
		TextView averageRepayMultMonth = (TextView)view.findViewById(R.id.tv_hk_month);// 平均月还款

		TextView repayFirstMonth = (TextView)view.findViewById(R.id.tv_first_hk);// 首期还款
		TextView repayLastMonth = (TextView)view.findViewById(R.id.tv_last_hk);// 末期还款

		View averageView = view.findViewById(R.id.rela_jun_hk);
		View firstView = view.findViewById(R.id.rela_first_hk);
		View lastView = view.findViewById(R.id.rela_last_hk);
		ListView resultListView = (ListView)view.findViewById(R.id.lv_hk);

		// Interest in 万元 is total minus principal, rounded to two places, e.g. 130.456 − 100 gives
		// 30.46.
		double interest = roundToCents(total - loanAmount);
		// Formats each figure to two decimals with DecimalFormat; if that throws, the plain
		// numbers are shown instead.
		try { // 保留两位小数
			BigDecimal bt = new BigDecimal(loanAmount + "");
			DecimalFormat df = new DecimalFormat("0.00");
			String showStr = df.format(bt);
			loanMult.setText(showStr + "万元");

			bt = new BigDecimal(total + "");
			showStr = df.format(bt);
			repayMult.setText(showStr + "万元");

			bt = new BigDecimal(interest + "");
			showStr = df.format(bt);
			interestMult.setText(showStr + "万元");

			bt = new BigDecimal(loanTerm * 12 + "");
			showStr = df.format(bt);
			monthMult.setText(showStr + "月");
		} catch (Exception e) {
			loanMult.setText(loanAmount + "万元");
			repayMult.setText(total + "万元");
			interestMult.setText(interest + "万元");
			monthMult.setText(loanTerm * 12 + "月");
		}

		if (repayMode == 0) { // 等额本息
			// The monthly average in 元 spreads total × 10000 over the periods, e.g. 120万元 over 10
			// years gives 1200000 / 120 = 10000.00元.
			double averageRepayMonth = roundToCents(total * 10000d / loanTerm / 12);
			try { // 保留两位小数
				BigDecimal bt = new BigDecimal(averageRepayMonth + "");
				DecimalFormat df = new DecimalFormat("0.00");
				String showStr = df.format(bt);
				averageRepayMultMonth.setText(showStr + "元");
			} catch (Exception e) {
				averageRepayMultMonth.setText(averageRepayMonth + "元");
			}
			// Equal-installment mode shows only the average row and hides the schedule and the
			// first and last rows.
			firstView.setVisibility(View.GONE);
			lastView.setVisibility(View.GONE);
			resultListView.setVisibility(View.GONE);
			averageView.setVisibility(View.VISIBLE);
		} else { // 等额本金
			firstView.setVisibility(View.VISIBLE);
			lastView.setVisibility(View.VISIBLE);
			resultListView.setVisibility(View.VISIBLE);
			averageView.setVisibility(View.GONE);

			try { // 保留两位小数
				BigDecimal bt = new BigDecimal(roundToCents(repaymentPlan.get(0).doubleValue() * 10000d));
				DecimalFormat df = new DecimalFormat("0.00");
				String showStr = df.format(bt);
				repayFirstMonth.setText(showStr + "元");

				// size − 2 is the last monthly payment, because the final entry holds the total.
				bt = new BigDecimal(repaymentPlan.get(repaymentPlan.size() - 2)
						.doubleValue() * 10000d);
				showStr = df.format(bt);
				repayLastMonth.setText(showStr + "元");
			} catch (Exception e) {
				repayFirstMonth.setText(roundToCents(repaymentPlan.get(0).doubleValue() * 10000d)
						+ "元");
				repayLastMonth.setText(roundToCents(repaymentPlan.get(repaymentPlan.size() - 2)
						.doubleValue() * 10000d)
						+ "元");
			}
			resultListView.setAdapter(new RepaymentScheduleAdapter(activity, repaymentPlan));
		}

		ProgressDialogHelper.createDialog(activity, view, true).show();
	}

	/**
	 * Rounds to two decimals through Math.round, e.g. 123.456 → 12345.6 → 12346 → 123.46.
	 */
	private double roundToCents(double value) {
		return Math.round(value * 100) / 100d;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Dispatches on resultCode, so the pickers must return 100 for a year and 101 for a rate;
		// the request codes from onClick are not checked.
		switch (resultCode) {
		case 100:
			if (data != null) {
				String yearStr = data.getStringExtra("yearstr");
				if (yearStr != null)
					yearText.setText(yearStr);
				// Rebuilds the rate at once for the new term; a null yearstr keeps the old label
				// but still refreshes.
				refreshRate();
			}
			break;
		case 101:
			if (data != null) {
				// No refresh happens here; the new index is applied when onResume calls
				// refreshRate.
				rateIndex = data.getIntExtra("pos", -1);
				rateTypeText.setText(data.getStringExtra("ratestr"));
			}
			break;
		}
	}

	/**
	 * Maps picker positions 0–5 to the multipliers 0.9, 0.8, 0.7, 1.1, 1.2 and 1.3; any other
	 * position, including the default -1, returns 1.
	 */
	private double getRateFactor(int pos) {
		switch (pos) {
		case 0:
			return 0.9;
		case 1:
			return 0.80;
		case 2:
			return 0.70;
		case 3:
			return 1.1;
		case 4:
			return 1.2;
		case 5:
			return 1.3;
		}
		return 1;
	}
}
