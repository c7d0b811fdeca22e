package cn.dravato.fang.ui.my;

import cn.dravato.fang.network.Result;
import cn.dravato.fang.api.CouponApi;

import java.util.concurrent.Callable;

/**
 * Redeems the given coupon code when the task runs.
 */
class CouponRedeemLoader implements Callable{

	final GetConpanActivity activity;
	final String code;
	CouponRedeemLoader(GetConpanActivity activity,String code){
		this.activity=activity;
		this.code=code;
	}
	
	/**
	 * The code is passed on unchanged; this method does no checking for empty input.
	 */
	public Result<Integer> redeemCoupon(){
		
		return CouponApi.confirmCoupon(code);
		
	}
	
	@Override
	public Object call() {
		
		return redeemCoupon();
	}

}
