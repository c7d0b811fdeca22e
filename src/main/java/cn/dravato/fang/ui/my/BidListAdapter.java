/*
 * Binds each HouseBid to a recycled row. Fresco loads the main photo, and the text fields show the
 * title or building name, the type with area, and the price. One bid_item child is inflated per
 * Bid. Each bid's done button carries its Bid as a tag and shares completeDealListener, which
 * reads that tag to start the deal request. The no-sell view carries the whole HouseBid for
 * cancelSaleListener. Both listeners keep this adapter to reach its activity.
 */
package cn.dravato.fang.ui.my;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.dravato.fang.R;
import cn.dravato.fang.bean.Bid;
import cn.dravato.fang.bean.HouseBid;
import cn.dravato.fang.util.BidUtil;
import cn.dravato.fang.util.StringUtils;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.request.ImageRequest;

import java.util.ArrayList;

/**
 * Lists houses with their bids. Each bid row gets a button that completes the deal, and houses
 * with bids get a view that cancels the sale.
 */
public class BidListAdapter extends RecyclerView.Adapter<BidListAdapter.BidViewHolder> implements View.OnClickListener{


	/**
	 * Held by reference, not copied. Item count and binding read it live, so whoever changes it
	 * must notify the adapter.
	 */
	ArrayList<HouseBid> bids;
	Activity activity;
	/**
	 * One instance serves every done button in every row, so the clicked Bid is told apart only by
	 * the view's tag.
	 */
	private View.OnClickListener completeDealListener=new CompleteDealClickListener(this);
	private View.OnClickListener cancelSaleListener=new CancelSaleClickListener(this);

	public static class BidViewHolder extends RecyclerView.ViewHolder {
		TextView houseName,houseInfo,housePrice,bidCount,noSellView;
		SimpleDraweeView houseImage;
		LinearLayout houseBidLayout;
		public BidViewHolder(View v){
			super(v);
			houseImage=(SimpleDraweeView)v.findViewById(R.id.main_photo);
			houseName=(TextView)v.findViewById(R.id.house_name);
			houseInfo=(TextView)v.findViewById(R.id.house_info);
			housePrice=(TextView)v.findViewById(R.id.house_price);
			bidCount=(TextView)v.findViewById(R.id.bid_count_tv);
			houseBidLayout=(LinearLayout)v.findViewById(R.id.house_bid_layout);
			noSellView=(TextView)v.findViewById(R.id.house_no_sell);
		}
	}
	
	public BidListAdapter(ArrayList<HouseBid> bids,Activity context){
		this.bids=bids;
		this.activity=context;
	}

	@Override
	public BidViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return new BidViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.house_bid_item, parent,false));
	}

	@Override
	public void onBindViewHolder(BidViewHolder holder, int position) {
		final HouseBid bid = bids.get(position);
		
		ImageRequest request = ImageRequest.fromUri(bid.mainPhoto);

		// Passing the recycled view's old controller lets Fresco reuse it instead of building a
		// fresh one on every bind.
		DraweeController controller = Fresco.newDraweeControllerBuilder()
				.setImageRequest(request)
				.setOldController(holder.houseImage.getController())
				.build();
		holder.houseImage.setController(controller);

		holder.houseName.setText(StringUtils.isEmpty(bid.title)?bid.buildName:bid.title);
		holder.houseInfo.setText(bid.houseType+" "+bid.area+"㎡");
		holder.housePrice.setText(bid.totalPrice);
		
		//Bid
		holder.houseBidLayout.removeAllViews();

		// The container is emptied first because a recycled holder still holds the previous
		// house's bid rows. With no bids, the third count is written as 0 rather than bidTotal.
		if(bid.bids==null||bid.bids.length==0)
			holder.bidCount.setText(String.format(activity.getResources().getString(R.string.bid_no),bid.browseTotal,bid.appointTotal,0));
		else{
			holder.bidCount.setText(String.format(activity.getResources().getString(R.string.bid_no),bid.browseTotal,bid.appointTotal,bid.bidTotal));
			for(Bid temp:bid.bids){
				
				ViewGroup bidLayout=(ViewGroup)(LayoutInflater.from(activity)).inflate(R.layout.bid_item, holder.houseBidLayout,false);
				((TextView)bidLayout.findViewById(R.id.bid_info)).setText(BidUtil.buildBidText(temp));

				View doneBt=bidLayout.findViewById(R.id.bid_done);
				// Copies the house id onto the Bid itself, because the deal request later sends
				// memberPhone together with houseId taken from this tag.
				temp.houseId=bid.houseId;
				doneBt.setTag(temp);
				doneBt.setOnClickListener(completeDealListener);
				
				holder.houseBidLayout.addView(bidLayout);
				
			}
		}
		// Visibility follows bidTotal alone, not the bids array. The else branch is needed so a
		// recycled row does not keep a visible view from an earlier house.
		if(bid.bidTotal>0){
			holder.noSellView.setVisibility(View.VISIBLE);	
			holder.noSellView.setTag(bid);
			holder.noSellView.setOnClickListener(cancelSaleListener);
		}else{
			holder.noSellView.setVisibility(View.GONE);
		}
				
		holder.itemView.setTag(bid);
		holder.itemView.setOnClickListener(this);
		
	}

	@Override
	public int getItemCount() {
		return bids.size();
	}

	@Override
	public void onClick(View v) {
		
		
	}
	
	
}
