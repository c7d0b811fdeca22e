/*
 * Shows each District as a selectable label in a grid and keeps the label's selected state and the
 * District's select flag in step. The adapter is the click listener for every label. The bound
 * District is stored as the view's tag, so one shared handler can find which item was tapped.
 */
package cn.dravato.fang.ui.featured;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.dravato.fang.R;
import cn.dravato.fang.bean.District;

import java.util.ArrayList;

public class DistrictAdapter extends RecyclerView.Adapter<DistrictAdapter.TagViewHolder> implements View.OnClickListener {

	/**
	 * The list is the caller's own list, not a copy; SetDemandActivity fills it later and calls
	 * notifyDataSetChanged.
	 */
	ArrayList<District> districts;

	public DistrictAdapter(ArrayList<District> districts) {
		this.districts = districts;
	}

	@Override
	public TagViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return new TagViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.grid_tag_item, parent, false));
	}

	@Override
	public void onBindViewHolder(TagViewHolder holder, int position) {
		District d = districts.get(position);
		holder.label.setText(d.regName);
		// Selection is restored from the District on each bind so that a recycled label never
		// keeps another row's state.
		holder.label.setSelected(d.select);
		holder.label.setTag(d);
		holder.label.setOnClickListener(this);
	}

	@Override
	public int getItemCount() {
		return districts.size();
	}

	@Override
	public void onClick(View v) {
		// The view is toggled first and its new state is then copied into the District, so the
		// next bind and the submit both read the same value.
		v.setSelected(!v.isSelected());
		District d = (District) v.getTag();
		d.select = v.isSelected();
	}

	public static class TagViewHolder extends RecyclerView.ViewHolder {
		TextView label;

		public TagViewHolder(View itemView) {
			super(itemView);
			label = (TextView) itemView.findViewById(R.id.tv_item);
		}
	}
}
