/*
 * Sends a buyer's housing criteria to the recommendation endpoint and returns only the status code
 * and message. The request carries the device token, the signed-in user id, and the app's last
 * known location when there is one.
 */
package cn.dravato.fang.api;

import cn.dravato.fang.App;
import cn.dravato.fang.network.BaseApi;
import cn.dravato.fang.network.Result;
import cn.dravato.fang.util.DeviceTokenUtil;
import cn.dravato.fang.util.HttpUtil;

import java.util.HashMap;

public class DemandService extends BaseApi {
    public static Result<Integer> recommend(String regionIds, String rooms, String upperPrice, String lowerPrice, String featureIds) {
        Result<Integer> result = new Result<>();
        try {
            HashMap<String, String> params = new HashMap<>();
            params.put("token", DeviceTokenUtil.getDeviceToken(App.instance));
            if (App.instance.user != null) {
                params.put("uid", String.valueOf(App.instance.user.id));
            }
            params.put("cityId", "1");
            params.put("regionIds", regionIds);
            params.put("rooms", rooms);
            params.put("upperPrice", upperPrice);
            params.put("lowerPrice", lowerPrice);
            // The location comes from App's AMap listener; before the first fix, both coordinates
            // are left out of the request.
            if (App.instance.location != null) {
                params.put("longitude", String.valueOf(App.instance.location.getLongitude()));
                params.put("latitude", String.valueOf(App.instance.location.getLatitude()));
            }
            // All filter strings are passed through as given, with no checks in this method.
            params.put("featureIds", featureIds);
            String responseString = HttpUtil.get("http://m.homes.example/houseApp/custom/action/customRecommand", params);
            parseResponse(result, responseString, null);
        } catch (Exception e) {
            e.printStackTrace();
            result.code = -1;
            result.message = httpErrorMessage;
        }
        return result;
    }
}
