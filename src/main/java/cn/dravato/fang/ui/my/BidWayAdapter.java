/*
 * Lists the bid ways as a single-choice list whose selection lives in each BidWay's isselect flag,
 * not in the adapter. Tapping an unselected way clears every flag, sets the tapped one and
 * redraws, so that way alone ends up selected.
 */
package cn.dravato.fang.ui.my;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.dravato.fang.R;
import cn.dravato.fang.bean.BidWay;

public class BidWayAdapter extends RecyclerView.Adapter implements View.OnClickListener {
    BidWay[] ways;

    public BidWayAdapter(BidWay[] ways) {
        this.ways = ways;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BidWayViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.bid_way_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        BidWayViewHolder wayHolder = (BidWayViewHolder) holder;
        BidWay way = ways[position];
        wayHolder.name.setText(way.dicName);
        // The icon is set on every bind, so a recycled row never keeps another way's selection.
        wayHolder.selectIcon.setSelected(way.isselect);
        wayHolder.itemView.setTag(way);
        wayHolder.itemView.setOnClickListener(this);
    }

    @Override
    public int getItemCount() {
        return ways.length;
    }

    @Override
    public void onClick(View view) {
        BidWay way = (BidWay) view.getTag();
        // Tapping the way that is already selected returns early and leaves the flags and views
        // unchanged.
        if(way.isselect) {
            return;
        }
        // Example: with A selected, tapping C sets A to false and C to true, then
        // notifyDataSetChanged rebinds every row.
        for(BidWay w : ways) {
            w.isselect = false;
        }
        way.isselect = true;
        notifyDataSetChanged();
    }

    public static class BidWayViewHolder extends RecyclerView.ViewHolder {
        TextView name;
        ImageView selectIcon;

        public BidWayViewHolder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.bid_way_name);
            selectIcon = (ImageView) itemView.findViewById(R.id.bid_way_select);
        }
    }
}
