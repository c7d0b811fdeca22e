/*
 * Sends sale actions for one house and reports the outcome as a Result, mapping any Exception to
 * code -1 with httpErrorMessage. Both calls add uid only when a user is logged in. Both always add
 * the device token and the house id, and pass null in place of a payload type.
 */
package cn.dravato.fang.api;

import cn.dravato.fang.App;
import cn.dravato.fang.network.BaseApi;
import cn.dravato.fang.network.Result;
import cn.dravato.fang.util.DeviceTokenUtil;
import cn.dravato.fang.util.HttpUtil;

import java.util.HashMap;

/**
 * 交易相关接口
 */
public class TradeApi extends BaseApi {
    /**
     * Requests the cancel-sell action for houseId. Because the id is a primitive long, it always
     * goes as a number, for example 1024 as "1024".
     */
    public static Result<Integer> cancelSale(long houseId) {
        Result<Integer> result = new Result<Integer>();
        try {
            HashMap<String, String> params = new HashMap<String, String>();
            if (App.instance.user != null) {
                params.put("uid", String.valueOf(App.instance.user.id));
            }
            params.put("token", DeviceTokenUtil.getDeviceToken(App.instance));
            params.put("houseId", String.valueOf(houseId));
            String content = HttpUtil.get("http://m.homeportal.example/houseApp/trade/action/cancelSell", params);
            parseResponse(result, content, null);
        } catch (Exception e) {
            e.printStackTrace();
            result.code = -1;
            result.message = httpErrorMessage;
        }
        return result;
    }

    /**
     * Sends the deal action with the given phone passed through unchanged. Note the parameter
     * order: phone first, then houseId, the reverse of cancelSale's single-id signature.
     */
    public static Result<Integer> completeDeal(String phone, long houseId) {
        Result<Integer> result = new Result<Integer>();
        try {
            HashMap<String, String> params = new HashMap<String, String>();
            if (App.instance.user != null) {
                params.put("uid", String.valueOf(App.instance.user.id));
            }
            params.put("token", DeviceTokenUtil.getDeviceToken(App.instance));
            params.put("phone", phone);
            params.put("houseId", String.valueOf(houseId));

            String content = HttpUtil.get("http://m.homeportal.example/houseApp/trade/action/deal", params);
            parseResponse(result, content, null);
        } catch (Exception e) {
            e.printStackTrace();
            result.code = -1;
            result.message = httpErrorMessage;
        }
        return result;
    }
}
