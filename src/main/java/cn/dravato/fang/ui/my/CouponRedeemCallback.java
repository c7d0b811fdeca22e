/*
 * Handles a coupon redeem reply for GetConpanActivity. Success shows a fixed confirmation toast
 * and finishes the activity, failure toasts the server message and stays open, and a null result
 * does nothing.
 */
package cn.dravato.fang.ui.my;

import android.widget.Toast;

import cn.dravato.fang.network.Result;
import cn.dravato.fang.network.ResultCallback;

class CouponRedeemCallback extends ResultCallback<Result<Integer>> {
	
	final GetConpanActivity activity;
	
	CouponRedeemCallback(GetConpanActivity activity){
		this.activity=activity;
	}
	
	@Override
	public void onResult(Result<Integer> result){
		
		if(result==null||!result.isSuccess()){
			if(result!=null)
				Toast.makeText(activity.activity, result.message, Toast.LENGTH_SHORT).show();
			return;
		}
		Toast.makeText(activity.activity, "操作已成功!", Toast.LENGTH_SHORT).show();
		activity.finish();	
		
	}	

}
