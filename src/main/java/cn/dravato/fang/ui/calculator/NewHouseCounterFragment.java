/*
 * New-house fee calculator tab. On submit it parses the unit price and area, derives the total
 * price and five fee amounts from them, and shows all six in a TaxResultDialog. Each field is
 * validated in turn, and the first one that is empty or unparsable shows a toast and stops the
 * calculation.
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
import android.widget.TextView;
import android.widget.Toast;

import cn.dravato.fang.R;
import cn.dravato.fang.ui.BaseFragment;
import cn.dravato.fang.util.StringUtils;
import cn.dravato.fang.util.UiUtils;

public class NewHouseCounterFragment extends BaseFragment implements OnClickListener {

	private TextView yearText;
	private TextView rateText;
	private EditText unitPriceEdit;
	private EditText areaEdit;
	private Button submitButton;
	private Double area;
	private Double unitPrice;

	private int repayMode = 0;

	private int rateIndex = -1;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.counter_new_house_counter, null);
		initViews(rootView);
		return rootView;
	}

	private void initViews(View view) {
		unitPriceEdit = (EditText)view.findViewById(R.id.et_danjia);
		areaEdit = (EditText)view.findViewById(R.id.et_space);
		submitButton = (Button)view.findViewById(R.id.btn_submit);
		submitButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_submit:
			if (StringUtils.isEmpty(unitPriceEdit.getText().toString().trim())) {
				UiUtils.showToast(getActivity(), "请输入房屋单价", Toast.LENGTH_SHORT);
				return;
			} else {
				try {
					unitPrice = Double.valueOf(unitPriceEdit.getText().toString().trim());
				} catch (Exception e) {
					UiUtils.showToast(getActivity(), "请输入正确的房屋单价", Toast.LENGTH_SHORT);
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

			// The total is unit price × area. maimai is 3 per unit of area, and the other four are
			// fixed percentages of the total (0.3%, 0.05%, 1.5%, 0.3%). E.g. 10000 × 100 gives
			// 1000000, maimai 300, gongzhen 3000, yinhua 500, qiyue 15000 and weituo 3000.
			double allmoney = unitPrice * area;
			double maimai = area * 3;
			double gongzhen = 0.3d*allmoney / 100;
			double yinhua = 0.05d*allmoney / 100;
			double qiyue = 1.5d*allmoney / 100;
			double weituo = 0.3d*allmoney / 100;

			
			// The total is divided by 10000 because the dialog labels it in 万元, e.g. 1000000 shows
			// as 100.0; the fees pass unscaled and are labelled 元.
			TaxResultDialog resultDialog = new TaxResultDialog(getActivity(), R.layout.counter_tax_loan_count_resuat, R.style.dialog_full, allmoney/10000d, yinhua, gongzhen,qiyue,weituo,maimai);
			resultDialog.setCanceledOnTouchOutside(true);
			resultDialog.show();
			break;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (resultCode) {
		case 100:
			if (data != null) {
				yearText.setText(data.getStringExtra("yearstr"));
			}
			break;
		case 101:
			if (data != null) {
				rateIndex = data.getIntExtra("pos", -1);
				rateText.setText(data.getStringExtra("ratestr"));
			}
			break;
		}
	}

}
