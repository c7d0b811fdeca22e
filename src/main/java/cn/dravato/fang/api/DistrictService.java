/*
 * Fetches buildings whose names match a search, twenty per page, and the list of regions. Each
 * reply is decoded by Gson through a TypeToken into a Result. Both calls send the device token,
 * and neither sends the user id. Any exception during the request is reported as code -1 with the
 * shared error message.
 */
package cn.dravato.fang.api;

import cn.dravato.fang.App;
import cn.dravato.fang.bean.Build;
import cn.dravato.fang.bean.District;
import cn.dravato.fang.network.BaseApi;
import cn.dravato.fang.network.Result;
import cn.dravato.fang.util.DeviceTokenUtil;
import cn.dravato.fang.util.HttpUtil;

import java.util.HashMap;
import java.util.List;

public class DistrictService extends BaseApi {

    public static Result<List<Build>> searchBuilds(String search, int page) {
        Result<List<Build>> result = new Result<List<Build>>();
        try {
            HashMap<String, String> params = new HashMap<String, String>();
            // The search text is sent as buildName exactly as given, with no trimming.
            params.put("buildName", search);
            params.put("token", DeviceTokenUtil.getDeviceToken(App.instance));
            params.put("page", String.valueOf(page));
            // Twenty rows per request, which matches BaseApi's page-count divisor.
            params.put("rows", String.valueOf(20));
            String responseString = HttpUtil.get("http://m.homes.example/houseApp/district/action/findbuilds", params);
            parseResponse(result, responseString, new BuildListToken().getType());
        } catch (Exception e) {
            e.printStackTrace();
            result.code = -1;
            result.message = httpErrorMessage;
        }
        return result;
    }

    public static Result<List<District>> listDistricts(int cityId) {
        Result<List<District>> result = new Result<List<District>>();
        try {
            HashMap<String, String> params = new HashMap<String, String>();
            params.put("token", DeviceTokenUtil.getDeviceToken(App.instance));
            String responseString = HttpUtil.get("http://m.homes.example/houseApp/district/action/listRegion", params);
            // parseResponse treats a null decoded list as an error, so a successful Result always
            // carries a non-null list.
            parseResponse(result, responseString, new DistrictListToken().getType());
        } catch (Exception e) {
            e.printStackTrace();
            result.code = -1;
            result.message = httpErrorMessage;
        }
        return result;
    }
}
