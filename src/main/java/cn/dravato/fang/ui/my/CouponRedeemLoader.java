package cn.dravato.fang.ui.my;

import cn.dravato.fang.network.Result;
import cn.dravato.fang.api.CouponApi;

import java.util.concurrent.Callable;

/**
 * Redeems a coupon for the given phone number when the task runs.
 */
class CouponRedeemLoader implements Callable{

	final GetConpanActivity activity;
	final String phone;
	CouponRedeemLoader(GetConpanActivity activity,String phone){
		this.activity=activity;
		this.phone=phone;
	}
	
	/**
	 * The phone number is passed on unchanged; this method does no checking for empty input.
	 */
	public Result<Integer> redeemCoupon(){
		
		return CouponApi.confirmCoupon(phone);
		
	}
	
	@Override
	public Object call() {
		
		return redeemCoupon();
	}

}
