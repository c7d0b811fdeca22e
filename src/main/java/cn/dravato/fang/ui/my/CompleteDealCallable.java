/*
 * Callable that completes a deal for one Bid by sending its memberPhone and houseId to
 * TradeApi.completeDeal. BidListAdapter sets houseId on the Bid before tagging the button.
 */
package cn.dravato.fang.ui.my;

import cn.dravato.fang.network.Result;
import cn.dravato.fang.api.TradeApi;
import cn.dravato.fang.bean.Bid;

import java.util.concurrent.Callable;

class CompleteDealCallable implements Callable{

	final CompleteDealClickListener listener;
	
	final Bid bid;
	
	CompleteDealCallable(CompleteDealClickListener listener,Bid bid){
		this.listener=listener;
		this.bid=bid;
	}
	
	public Result<Integer> completeDeal(){
		
		return TradeApi.completeDeal(bid.memberPhone, bid.houseId);
		
	}
	
	@Override
	public Object call() {
		
		return completeDeal();
	}

}
