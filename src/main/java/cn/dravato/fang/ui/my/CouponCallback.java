/*
 * Applies one page of coupons to CouponActivity. The refresh indicator is always stopped, page 1
 * or lower replaces the list and later pages append, and request is nulled after every reply.
 */
package cn.dravato.fang.ui.my;

import cn.dravato.fang.network.Result;
import cn.dravato.fang.network.ResultCallback;
import cn.dravato.fang.bean.Coupan;

import java.util.List;

class CouponCallback extends ResultCallback<Result<List<Coupan>>> {


	final CouponActivity activity;
	
	CouponCallback(CouponActivity activity){
		this.activity=activity;
	}
	
	@Override
	public void onResult(Result<List<Coupan>> result){
		
		activity.recyclerView.stopRefreshing();
		
		if(result!=null&&result.isSuccess()){
			activity.result=result;
			if(activity.page<=1)
				activity.coupons.clear();
			activity.coupons.addAll(result.data);
			activity.adapter.notifyDataSetChanged();
		}else if(activity.page!=1){
			activity.page--;
		}
		activity.request=null;
	}
	
}
