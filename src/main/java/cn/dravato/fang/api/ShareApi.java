/*
 * Records a house share with the server and returns a Result, mapping any Exception to code -1
 * with httpErrorMessage.
 */
package cn.dravato.fang.api;

import cn.dravato.fang.App;
import cn.dravato.fang.network.BaseApi;
import cn.dravato.fang.network.Result;
import cn.dravato.fang.util.DeviceTokenUtil;
import cn.dravato.fang.util.HttpUtil;

import java.util.HashMap;

public class ShareApi extends BaseApi {

    /**
     * Sends the house id, platform string and device token, passing null in place of a payload
     * type.
     */
    public static Result<Integer> shareHouse(Long houseId, String platform) {
        Result<Integer> result = new Result<Integer>();
        try {
            HashMap<String, String> params = new HashMap<String, String>();
            if (App.instance.user != null) {
                params.put("uid", String.valueOf(App.instance.user.id));
            } else {
                params.put("uid", "0");
            }
            params.put("token", DeviceTokenUtil.getDeviceToken(App.instance));
            params.put("houseId", String.valueOf(houseId));
            params.put("platform", platform);
            String content = HttpUtil.get("http://m.homeportal.example/houseApp/share/action/recordShare", params);
            parseResponse(result, content, null);
        } catch (Exception e) {
            e.printStackTrace();
            result.code = -1;
            result.message = httpErrorMessage;
        }
        return result;
    }
}
