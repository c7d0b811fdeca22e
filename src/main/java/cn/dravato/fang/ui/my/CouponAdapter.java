/*
 * Renders each Coupan of the given list as one coupan_item row, showing its amount and, after a
 * fixed validity label, its deadline. The list is kept by reference, so whoever changes it must
 * notify the adapter before the row count and contents follow.
 */
package cn.dravato.fang.ui.my;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.dravato.fang.R;
import cn.dravato.fang.bean.Coupan;

import java.util.ArrayList;

public class CouponAdapter extends RecyclerView.Adapter<CouponAdapter.CouponViewHolder>{

	ArrayList<Coupan> coupons;
	
	/**
	 * Caches the two TextViews from coupan_item so that binding does not repeat findViewById
	 * lookups.
	 */
	static class CouponViewHolder extends RecyclerView.ViewHolder {
		TextView valueView,timeView;
		public CouponViewHolder(View v){
			super(v);
			valueView=(TextView)v.findViewById(R.id.coupan_value);
			timeView=(TextView)v.findViewById(R.id.coupan_time);
		}
	}
	
	public CouponAdapter(ArrayList<Coupan> coupons){
		this.coupons=coupons;
	}

	@Override
	public CouponViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return new CouponViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.coupan_item, parent,false));
	}

	@Override
	public void onBindViewHolder(CouponViewHolder holder, int position) {
		final Coupan coupon = coupons.get(position);
		holder.valueView.setText(coupon.amount);
		holder.timeView.setText("有效期:"+coupon.deadline);
	}

	@Override
	public int getItemCount() {
		return coupons.size();
	}
	
	
	
	
}
