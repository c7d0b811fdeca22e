/*
 * Covers account and app-level calls: requesting a phone code, login, feedback, update check and
 * clearing browse history, plus local storage of the User object. The network methods share one
 * pattern: build parameters, call HttpUtil.get, then pass the text to a BaseApi parse helper. They
 * catch Throwable rather than Exception, so even Errors become code -1 with httpErrorMessage.
 * saveUser and loadUser share the store key "user_info", so what one writes is what the other
 * reads.
 */
package cn.dravato.fang.api;

import android.content.Context;

import cn.dravato.fang.App;
import cn.dravato.fang.network.BaseApi;
import cn.dravato.fang.network.Result;
import cn.dravato.fang.bean.UpdateInfo;
import cn.dravato.fang.bean.User;
import cn.dravato.fang.util.DeviceTokenUtil;
import cn.dravato.fang.util.HttpUtil;
import cn.dravato.fang.util.SerializableFileStore;

import java.io.Serializable;
import java.util.HashMap;

/**
 * 用户相关接口
 */
public class UserApi extends BaseApi {

    /**
     * Asks for a code to be sent to phone. The request carries neither uid nor device token.
     */
    public static Result<Integer> sendCode(String phone) {
        Result<Integer> result = new Result<Integer>();
        try {
            HashMap<String, String> params = new HashMap<String, String>();
            params.put("phone", phone);
            String content = HttpUtil.get("http://m.homeportal.example/houseApp/code/service/getCode", params);
            parseResponse(result, content, null);
        } catch (Throwable e) {
            e.printStackTrace();
            result.code = -1;
            result.message = httpErrorMessage;
        }
        return result;
    }

    /**
     * Uses the caller's token argument instead of DeviceTokenUtil and fixes appType to 1. The
     * payload is read as a User through UserToken.
     */
    public static Result<User> login(String username, String code, String token) {
        Result<User> result = new Result<User>();
        try {
            HashMap<String, String> params = new HashMap<String, String>();
            params.put("username", username);
            params.put("code", code);
            params.put("token", token);
            params.put("appType", "1");
            String content = HttpUtil.get("http://m.homeportal.example/houseApp/user/action/login", params);
            parseResponse(result, content, new UserToken().getType());
        } catch (Throwable e) {
            e.printStackTrace();
            result.code = -1;
            result.message = httpErrorMessage;
        }
        return result;
    }

    /**
     * Persists user under the key "user_info", which is the key loadUser reads.
     */
    public static void saveUser(User user, Context context) {
        SerializableFileStore.saveObject(user, "user_info", context);
    }

    public static User loadUser(Context context) {
        Serializable object = SerializableFileStore.loadObject("user_info", context);
        // Returns null both when nothing is stored and when the stored object is not a User.
        if (object != null && object instanceof User) {
            return (User) object;
        }
        return null;
    }

    /**
     * Sends free-text feedback with appType 1. The response is held in ret because content is
     * already the parameter name.
     */
    public static Result<Integer> sendFeedback(String content) {
        Result<Integer> result = new Result<Integer>();
        try {
            HashMap<String, String> params = new HashMap<String, String>();
            if (App.instance.user != null) {
                params.put("uid", String.valueOf(App.instance.user.id));
            }
            params.put("token", DeviceTokenUtil.getDeviceToken(App.instance));
            params.put("content", content);
            params.put("appType", "1");
            String ret = HttpUtil.get("http://m.homeportal.example/houseApp/feedback/action/fill", params);
            parseResponse(result, ret, null);
        } catch (Throwable e) {
            e.printStackTrace();
            result.code = -1;
            result.message = httpErrorMessage;
        }
        return result;
    }

    /**
     * Sends the installed version code with appType 1. It is the only call in these files that
     * parses through parseResponseNullable instead of parseResponse.
     */
    public static Result<UpdateInfo> checkUpdate() {
        Result<UpdateInfo> result = new Result<UpdateInfo>();
        try {
            HashMap<String, String> params = new HashMap<String, String>();
            params.put("token", DeviceTokenUtil.getDeviceToken(App.instance));
            params.put("appType", "1");
            params.put("appCode", String.valueOf(App.instance.getVersionCode()));
            String ret = HttpUtil.get("http://m.homeportal.example/houseApp/sys/action/upgrade", params);
            parseResponseNullable(result, ret, new UpgradeInfoToken().getType());
        } catch (Throwable e) {
            e.printStackTrace();
            result.code = -1;
            result.message = httpErrorMessage;
        }
        return result;
    }

    /**
     * Builds a page URL with no request and no escaping. For example, id "42" gives
     * .../info/42.html, and a null id gives .../info/null.html.
     */
    public static String getInfoUrl(String id) {
        return "http://m.homeportal.example/houseApp/info/" + id + ".html";
    }

    /**
     * Identifies the caller by device token and appType only. Unlike the browse-history listing,
     * it sends no uid.
     */
    public static Result<Integer> clearBrowseHistory() {
        Result<Integer> result = new Result<Integer>();
        try {
            HashMap<String, String> params = new HashMap<String, String>();
            params.put("token", DeviceTokenUtil.getDeviceToken(App.instance));
            params.put("appType", "1");
            String ret = HttpUtil.get("http://m.homeportal.example/houseApp/browsehistory/action/clean", params);
            parseResponse(result, ret, null);
        } catch (Throwable e) {
            e.printStackTrace();
            result.code = -1;
            result.message = httpErrorMessage;
        }
        return result;
    }
}
