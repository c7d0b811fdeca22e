/*
 * Commercial-loan calculator screen: it fills a rate box from the shared loan term and a chosen
 * rate multiplier, reads the amount and rate the user types, and shows the total paid, the
 * interest and either an average monthly payment or a month-by-month plan in a dialog. The term
 * lives in MortgageCalculatorActivity.loanTerm and is read on every rate refresh and every
 * calculation. Year and rate-type pickers are launched from onClick and answered in
 * onActivityResult. The loan type is written by BusinessLoanTypeListener from the radio group and
 * is read only on submit.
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
import java.util.List;

public class BusinessLoanFragment extends BaseFragment implements View.OnClickListener{

	private RadioGroup loanTypeGroup;
	/**
	 * Package-private so BusinessLoanTypeListener can set it; 0 yields one average monthly figure,
	 * 1 a per-month plan, and any other value makes submit do nothing.
	 */
	int loanType = 0;
	private View rootView;
	private RelativeLayout yearLayout;
	private RelativeLayout rateLayout;
	private EditText amountInput;
	private EditText rateInput;
	private TextView yearText;
	private TextView rateTypeText;
	private Button submitButton;
	/**
	 * Written only after the rate box parses, so a failed submit leaves the previous value.
	 */
	private Double rate;
	/**
	 * Stays -1 until the rate picker returns a position, and getRateFactor maps -1 to a factor of
	 * 1.
	 */
	private int rateTypePosition = -1;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.counter_business_loan, null);
		initViews(rootView);
		return rootView;
	}
	private void initViews(View view) {
		this.loanTypeGroup = (RadioGroup) view.findViewById(R.id.rgroup);
		this.yearLayout = (RelativeLayout) view.findViewById(R.id.layout_year);
		this.rateLayout = (RelativeLayout) view.findViewById(R.id.layout_rate);
		this.yearText = (TextView) view.findViewById(R.id.tv_year);
		this.rateInput = (EditText) view.findViewById(R.id.tv_rate);
		this.rateTypeText = (TextView) view.findViewById(R.id.tv_rate_type);
		this.amountInput = (EditText) view.findViewById(R.id.et_money);
		this.submitButton = (Button) view.findViewById(R.id.btn_submit);
		StringUtils.bindDecimalInput(rateInput);
		// Fills the rate box before the labels are set; with no rate type picked the factor is 1,
		// so a 20-year term gives 5.90.
		updateRates();
		this.rateTypeText.setText("12年7月6日基准利率");
		// Shows the term and its monthly periods, e.g. a term of 20 gives 20年(240期).
		this.yearText.setText(MortgageCalculatorActivity.loanTerm+"年("+MortgageCalculatorActivity.loanTerm*12+"期)");
		this.yearLayout.setOnClickListener(this);
		this.rateLayout.setOnClickListener(this);
		this.submitButton.setOnClickListener(this);
		this.loanTypeGroup.setOnCheckedChangeListener(new BusinessLoanTypeListener(this));
	}
	@Override
	public void onResume() {
		// Runs on every resume, so the rate box is recomputed from the current term and factor and
		// any rate typed by hand is replaced.
		updateRates();
		super.onResume();
	}
	private void updateRates(){
		// The three bands below do not overlap: up to 1 year uses 5.35, above 1 and up to 5 uses
		// 5.75, above 5 uses 5.90, each times the factor and rounded half up to two places, e.g. 3
		// years at position 1 gives 5.75 * 0.8 = 4.60.
		double factor=getRateFactor(this.rateTypePosition);
		if (MortgageCalculatorActivity.loanTerm<=1) {
			rateInput.setText(BigDecimal.valueOf(5.35).multiply(BigDecimal.valueOf(factor)).setScale(2, RoundingMode.HALF_UP).toString());
		}
		if (1<MortgageCalculatorActivity.loanTerm&&MortgageCalculatorActivity.loanTerm<=5) {
			rateInput.setText(BigDecimal.valueOf(5.75).multiply(BigDecimal.valueOf(factor)).setScale(2, RoundingMode.HALF_UP).toString());
		}
		if (MortgageCalculatorActivity.loanTerm>5) {
			rateInput.setText(BigDecimal.valueOf(5.90).multiply(BigDecimal.valueOf(factor)).setScale(2, RoundingMode.HALF_UP).toString());
		}
	}
	@Override
	public void onClick(View v) { 
		Intent intent;
		List<Double> plan;
		double amount;
		switch (v.getId()) {
		case R.id.layout_year:
			intent = new Intent(getActivity(), YearSelectActivity.class);
			// Request code 100 opens the year picker and 101 the rate picker.
			startActivityForResult(intent, 100);
			break;
		case R.id.layout_rate:
			intent = new Intent(getActivity(), RateSelectActivity.class);
			startActivityForResult(intent, 101);
			break;
		case R.id.btn_submit:
			// Checks run amount first, then rate; the first empty or unparsable box shows its
			// toast and ends the click.
			if (StringUtils.isEmpty(amountInput.getText().toString().trim())) {
				UiUtils.showToast(getActivity(), "请输入贷款金额", Toast.LENGTH_SHORT);
				return;
			}else {
				try {
					// The amount is treated as ten-thousands of yuan: showResult labels it with 万元
					// and multiplies plan entries by 10000 to get yuan.
					amount = Double.parseDouble(amountInput.getText().toString().trim());
				} catch (Exception e) {
					UiUtils.showToast(getActivity(), "请输入正确的金额", Toast.LENGTH_SHORT);
					return;
				}
			}
			if (StringUtils.isEmpty(rateInput.getText().toString().trim())) {
				UiUtils.showToast(getActivity(), "请输入贷款利率", Toast.LENGTH_SHORT);
				return;
			}else {
				try {
					this.rate = Double.parseDouble(rateInput.getText().toString().trim());
				} catch (Exception e) {
					UiUtils.showToast(getActivity(), "请输入正确的利率", Toast.LENGTH_SHORT);
					return;
				}
			}
			switch (loanType) {
			case 0:
				// calcPayment's result is passed as the total paid, and no plan is needed for this
				// type.
				showResult(LoanCalculator.calcPayment(this.loanType,amount,this.rate,MortgageCalculatorActivity.loanTerm), amount, MortgageCalculatorActivity.loanTerm, this.loanType, null);
				break;
			case 1:
				plan = LoanCalculator.buildRepaymentPlan(amount, this.rate, MortgageCalculatorActivity.loanTerm);
				// Index term*12 is read as the total paid, so the plan must hold more than term*12
				// entries; showResult takes index size()-2 as the last monthly payment.
				showResult(plan.get(MortgageCalculatorActivity.loanTerm*12), amount, MortgageCalculatorActivity.loanTerm, this.loanType, plan);
				break;
			default:
				break;
			}
			break;
		default:
			break;
		}
	}
	/**
	 * @param amountPaid 总还款额
	 * @param loanAmount 总贷款额
	 * @param years 贷款年数
	 * @param type 贷款方式
	 * @param repaymentPlan 还款计划
	 */
	private void showResult(double amountPaid, double loanAmount, int years,int type, List<Double> repaymentPlan) {

		View view = LayoutInflater.from(activity).inflate(
				R.layout.counter_business_loan_result, null);
		TextView tvLoanNum = ((TextView) view.findViewById(R.id.tv_loan_num));
		TextView tvPayNum = ((TextView) view.findViewById(R.id.tv_hknum));
		TextView tvPayInterest = ((TextView) view.findViewById(R.id.tv_pay_interest));
		TextView tvLoanDate = ((TextView) view.findViewById(R.id.tv_month));
		TextView tvMonthResult = ((TextView) view.findViewById(R.id.tv_hk_month));
		TextView tvFirstResult = ((TextView) view.findViewById(R.id.tv_first_hk));
		TextView tvLastResult = ((TextView) view.findViewById(R.id.tv_last_hk));
		View resultMonth = view.findViewById(R.id.rela_jun_hk);
		View resultFirst = view.findViewById(R.id.rela_first_hk);
		View resultLast = view.findViewById(R.id.rela_last_hk);
		ListView lvResult = (ListView) view.findViewById(R.id.lv_hk);
		// Interest is total paid minus principal, both in ten-thousands of yuan, rounded to two
		// decimals.
		double interest = round(amountPaid-loanAmount);
		// Average monthly payment in yuan, e.g. 120 paid over 10 years gives 120*10000/10/12 =
		// 10000.00; a years value of 0 makes this Infinity or NaN.
		double monthlyPayment = round(amountPaid*10000/years/12.0d);
		try {
			// Building a BigDecimal from the double's text throws for NaN or Infinity, which sends
			// all four labels to the plain-concatenation fallback.
			BigDecimal bigLoanNum = new BigDecimal(loanAmount+"");
			DecimalFormat df = new DecimalFormat("0.00");
			tvLoanNum.setText(df.format(bigLoanNum)+"万元");
			BigDecimal bigPayNum = new BigDecimal(amountPaid+"");
			tvPayNum.setText(df.format(bigPayNum)+"万元");
			BigDecimal bigDiff = new BigDecimal(interest+"");
			tvPayInterest.setText(df.format(bigDiff)+"万元");
			// The month count is also formatted with two decimals, e.g. 20 years shows 240.00月.
			BigDecimal bigDate = new BigDecimal((12*years)+"");
			tvLoanDate.setText(df.format(bigDate)+"月");
		} catch (Exception e) {
			tvLoanNum.setText(loanAmount+"万元");
			tvPayNum.setText(amountPaid+"万元");
			tvPayInterest.setText(interest+"万元");
			tvLoanDate.setText((12*years)+"月");
		}
		
		
		// Type 0 shows only the average monthly row; any other type hides it and shows the first
		// and last payments plus the schedule list.
		if (type==0) {
			try {
				BigDecimal bigRate = new BigDecimal(monthlyPayment+"");
				DecimalFormat df = new DecimalFormat("0.00");
				tvMonthResult.setText(df.format(bigRate)+"元");
			} catch (Exception e) {
				tvMonthResult.setText(String.valueOf(monthlyPayment) + "元");
			}
			resultFirst.setVisibility(View.GONE);
			resultLast.setVisibility(View.GONE);
			lvResult.setVisibility(View.GONE);
			resultMonth.setVisibility(View.VISIBLE);
		}else {
			resultFirst.setVisibility(View.VISIBLE);
			resultLast.setVisibility(View.VISIBLE);
			lvResult.setVisibility(View.VISIBLE);
			resultMonth.setVisibility(View.GONE);
			try {
				// Plan entries are scaled from ten-thousands to yuan; the first is rounded before
				// formatting, while the last is formatted from its exact binary value, which
				// DecimalFormat rounds half-even to two places.
				double firstPayment = round(repaymentPlan.get(0)*10000);
				DecimalFormat df = new DecimalFormat("0.00");
				BigDecimal firstPaymentValue = new BigDecimal(firstPayment);
				tvFirstResult.setText(df.format(firstPaymentValue)+"元");
				BigDecimal lastPaymentValue = new BigDecimal(repaymentPlan.get(repaymentPlan.size()-2)*10000);
				tvLastResult.setText(df.format(lastPaymentValue)+"元");
			} catch (Exception e) {
				tvFirstResult.setText(round(repaymentPlan.get(0)*10000)+"元");
				tvLastResult.setText(round(repaymentPlan.get(repaymentPlan.size()-2)*10000)+ "元");
			}
			lvResult.setAdapter(new RepaymentScheduleAdapter(activity, repaymentPlan));
		}
		ProgressDialogHelper.createDialog(activity, view, true).show();
	}
	private double round(double s){
		// Rounds to two decimals through Math.round, which rounds halves up, e.g. 12.3456 becomes
		// 1234.56, then 1235, then 12.35.
		return Math.round(s*100)/100.0d;
	}
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		String year;
		// Branches on the result code, so the year picker must finish with 100 and the rate picker
		// with 101; a cancel or any other code changes nothing.
		switch (resultCode) {
		case 100:
			if (data!=null) {
				year = data.getStringExtra("yearstr");
				if (year!=null) {
					yearText.setText(year);
				}
				// The label takes the returned text, but updateRates reads the shared static term.
				updateRates();
			}
			break;
		case 101:
			if (data!=null) {
				// Only the position is stored; the rate box picks up the new factor the next time
				// updateRates runs, such as in onResume.
				rateTypePosition = data.getIntExtra("pos", -1);
				rateTypeText.setText(data.getStringExtra("ratestr"));
			}
			break;

		default:
			break;
		}
	}
	/**
	 * Positions 0 to 5 give multipliers below or above 1; any other position, including the
	 * default -1, gives 1 so the base rate stands.
	 */
	private double getRateFactor(int selectedItem){
		switch (selectedItem) {
		case 0:
			return 0.9;			
		case 1:
			return 0.8;			
		case 2:
			return 0.7;			
		case 3:
			return 1.1;			
		case 4:
			return 1.2;			
		case 5:
			return 1.3;			
		default:
			return 1;
		}
	}
}
