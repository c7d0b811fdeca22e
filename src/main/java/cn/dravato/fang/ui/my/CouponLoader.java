/*
 * Callable that fetches the coupon page given by CouponActivity's page field, which is read when
 * call() runs rather than when the loader is built.
 */
package cn.dravato.fang.ui.my;

import cn.dravato.fang.network.Result;
import cn.dravato.fang.api.CouponApi;
import cn.dravato.fang.bean.Coupan;

import java.util.List;
import java.util.concurrent.Callable;

class CouponLoader implements Callable{

	final CouponActivity activity;
	
	CouponLoader(CouponActivity activity){
		this.activity=activity;
	}
	
	public Result<List<Coupan>> loadCoupons(){
		
		return CouponApi.listCoupons(activity.page);
		
	}
	
	@Override
	public Object call() {
		
		return loadCoupons();
	}

}
