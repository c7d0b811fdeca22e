/*
 * Calls the coupon endpoints with the device token and, when a user is signed in, the user id, and
 * returns each reply as a Result. listCoupons fetches twenty coupons per page and decodes them
 * into a list. confirmCoupon sends a phone number and keeps only the status fields. Errors come
 * back as code -1 instead of being thrown.
 */
package cn.dravato.fang.api;

import cn.dravato.fang.App;
import cn.dravato.fang.bean.Coupan;
import cn.dravato.fang.network.BaseApi;
import cn.dravato.fang.network.Result;
import cn.dravato.fang.util.DeviceTokenUtil;
import cn.dravato.fang.util.HttpUtil;

import java.util.HashMap;
import java.util.List;

public class CouponApi extends BaseApi {

    public static Result<List<Coupan>> listCoupons(int page) {
        Result<List<Coupan>> result = new Result<>();
        try {
            HashMap<String, String> params = new HashMap<>();
            if (App.instance.user != null) {
                params.put("uid", String.valueOf(App.instance.user.id));
            }
            params.put("token", DeviceTokenUtil.getDeviceToken(App.instance));
            params.put("page", String.valueOf(page));
            // The fixed page size of 20 matches the divisor BaseApi uses to compute pageCount.
            params.put("rows", String.valueOf(20));
            String responseString = HttpUtil.get("http://m.homes.example/houseApp/coupon/action/listCouponbyUid", params);
            parseResponse(result, responseString, new CouponListToken().getType());
        } catch (Exception e) {
            e.printStackTrace();
            result.code = -1;
            result.message = httpErrorMessage;
        }
        return result;
    }

    public static Result<Integer> confirmCoupon(String phone) {
        Result<Integer> result = new Result<>();
        try {
            HashMap<String, String> params = new HashMap<>();
            params.put("phone", phone);
            params.put("token", DeviceTokenUtil.getDeviceToken(App.instance));
            if (App.instance.user != null) {
                params.put("uid", String.valueOf(App.instance.user.id));
            }
            String responseString = HttpUtil.get("http://m.homes.example/houseApp/coupon/action/confirm", params);
            // No type is passed, so data is left null even when the call succeeds.
            parseResponse(result, responseString, null);
        } catch (Exception e) {
            e.printStackTrace();
            result.code = -1;
            result.message = httpErrorMessage;
        }
        return result;
    }
}
