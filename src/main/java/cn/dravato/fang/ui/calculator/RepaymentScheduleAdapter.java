/*
 * List adapter for the equal-principal schedule. Each row shows a period number and that month's
 * payment, converted from 万元 to 元 and formatted to two decimals. Rows are recycled through a view
 * holder kept in the view tag.
 */
package cn.dravato.fang.ui.calculator;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.dravato.fang.R;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.List;

public class RepaymentScheduleAdapter extends BaseAdapter {

	private Context context;
	private List<Double> payments;

	public RepaymentScheduleAdapter(Context context, List<Double> payments) {
		this.context = context;
		this.payments = payments;
	}

	@Override
	public boolean isEnabled(int position) {
		// Rows cannot be selected or clicked.
		return false;
	}

	@Override
	public int getCount() {
		// Leaves out the last list entry, because in the plan built by FundLoanFragment that
		// element holds the total rather than a month's payment.
		return payments.size() - 1;
	}

	@Override
	public Object getItem(int position) {
		return payments.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		RepaymentViewHolder vh = null;
		if (convertView != null) {
			vh = (RepaymentViewHolder)convertView.getTag();
		} else {
			vh = new RepaymentViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.counter_building_loan_count_resuat_item, parent, false);
			vh.monthText = (TextView)convertView.findViewById(R.id.tv_month);
			vh.monthPaymentText = (TextView)convertView.findViewById(R.id.tv_month_hk);
			convertView.setTag(vh);
		}

		// Periods are numbered from 1.
		vh.monthText.setText("第 " + (position + 1) + " 期");
		try { // 保留两位小数
			// E.g. 0.52345 万元 × 10000 = 5234.5, shown as 5234.50元.
			BigDecimal bt = new BigDecimal(roundToCents(payments.get(position).doubleValue() * 10000d));
			DecimalFormat df = new DecimalFormat("0.00");
			String showStr = df.format(bt);
			vh.monthPaymentText.setText(showStr + "元");
		} catch (Exception e) {
			vh.monthPaymentText.setText(roundToCents(payments.get(position).doubleValue() * 10000d)
					+ "元");
		}
		return convertView;
	}

	private double roundToCents(double value) {
		return (double)Math.round(value * 100) / 100;
	}

	class RepaymentViewHolder {

		TextView monthText, monthPaymentText;

	}

}
