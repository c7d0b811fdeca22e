package cn.dravato.fang.ui.calculator;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import cn.dravato.fang.R;
import cn.dravato.fang.ui.BaseFragment;
import cn.dravato.fang.util.LoanCalculator;
import cn.dravato.fang.util.StringUtils;
import cn.dravato.fang.util.UiUtils;

/**
 * Computes the second-hand-house fees from the total price (元) and the floor area, the deed tax
 * by house type and area, then shows them in TaxResultDialog. Arguments "price" and "area" pre-fill
 * the inputs.
 */
public class TaxOldCalculatorFragment extends BaseFragment implements OnClickListener, RadioGroup.OnCheckedChangeListener {

	private EditText priceEdit;
	private EditText areaEdit;
	private TextView typeText;
	private ModeSelectDialog typeDialog;
	/**
	 * House type for LoanCalculator.getRateFactor: 0 首套普通住宅 (by area), 1 other (always 3%).
	 */
	private int houseType = 0;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.counter_tax_old_counter, null);
		priceEdit = (EditText)view.findViewById(R.id.et_price);
		areaEdit = (EditText)view.findViewById(R.id.et_space);
		typeText = (TextView)view.findViewById(R.id.tv_type);
		typeText.setText(houseType == 1 ? R.string.calc_type_other : R.string.calc_type_first);
		view.findViewById(R.id.layout_type).setOnClickListener(this);
		view.findViewById(R.id.btn_submit).setOnClickListener(this);
		if (getArguments() != null) {
			priceEdit.setText(getArguments().getString("price"));
			areaEdit.setText(getArguments().getString("area"));
		}
		return view;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.layout_type:
			typeDialog = new ModeSelectDialog(getActivity(), R.layout.counter_tax_mode_select, R.style.dialog_full);
			typeDialog.getRadioGroup().check(houseType == 1 ? R.id.radio1 : R.id.radio0);
			typeDialog.getRadioGroup().setOnCheckedChangeListener(this);
			typeDialog.setCanceledOnTouchOutside(true);
			typeDialog.show();
			break;
		case R.id.btn_submit:
			double price;
			double area;
			if (StringUtils.isEmpty(priceEdit.getText().toString().trim())) {
				UiUtils.showToast(getActivity(), "请输入房屋总价", Toast.LENGTH_SHORT);
				return;
			} else {
				try {
					price = Double.valueOf(priceEdit.getText().toString().trim());
				} catch (Exception e) {
					UiUtils.showToast(getActivity(), "请输入正确的房屋总价", Toast.LENGTH_SHORT);
					return;
				}
			}
			if (StringUtils.isEmpty(areaEdit.getText().toString().trim())) {
				UiUtils.showToast(getActivity(), "请输入房屋面积", Toast.LENGTH_SHORT);
				return;
			} else {
				try {
					area = Double.valueOf(areaEdit.getText().toString().trim());
				} catch (Exception e) {
					UiUtils.showToast(getActivity(), "请输入正确的房屋面积", Toast.LENGTH_SHORT);
					return;
				}
			}
			// The same fees as the new-house calculator, but the deed tax rate (1, 1.5 or 3 %)
			// depends on the house type and the area.
			double maimai = area * 3;
			double gongzhen = 0.3d*price / 100;
			double yinhua = 0.05d*price / 100;
			double qiyue = LoanCalculator.getRateFactor(houseType, area)*price / 100;
			double weituo = 0.3d*price / 100;
			TaxResultDialog dialog = new TaxResultDialog(getActivity(), R.layout.counter_tax_loan_count_resuat, R.style.dialog_full, price/10000d, yinhua, gongzhen, qiyue, weituo, maimai);
			dialog.setCanceledOnTouchOutside(true);
			dialog.show();
			break;
		}
	}

	/**
	 * A house type was picked in the dialog: radio1 is type 1, anything else type 0.
	 */
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		houseType = checkedId == R.id.radio1 ? 1 : 0;
		typeText.setText(houseType == 1 ? R.string.calc_type_other : R.string.calc_type_first);
		typeDialog.dismiss();
	}
}
