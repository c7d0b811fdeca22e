/*
 * Decodes the server's JSON envelope, which holds an error code, a message, a total count and a
 * datas payload. Both methods fill the caller's Result in place and turn any parse failure into
 * code -1 with a localized message.
 */
package cn.dravato.fang.network;

import cn.dravato.fang.App;
import cn.dravato.fang.R;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.lang.reflect.Type;

import org.json.JSONObject;

public class BaseApi {
    /**
     * This is read from App.instance when the class loads, so no subclass may be used before the
     * Application's onCreate has run.
     */
    protected static final String httpErrorMessage = App.instance.getResources().getString(R.string.http_err);
    public static Gson gson = new GsonBuilder().create();

    public static <T> void parseResponse(Result<T> result, String responseString, Type type) {
        try {
            JSONObject jo = new JSONObject(responseString);
            result.code = jo.getInt("error");
            result.message = jo.getString("errormsg");
            // Ceiling division by the page size of 20: a count of 41 gives (41 + 19) / 20 = 3
            // pages, and a count of 0 gives 0.
            result.pageCount = (jo.getInt("count") + 20 - 1) / 20;
            if (result.isSuccess() && type != null) {
                T data = gson.fromJson(jo.getString("datas"), type);
                if (data != null) {
                    result.data = data;
                } else {
                    // A null decode counts as a failure, so data is set whenever isSuccess holds.
                    throw new Exception();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            result.code = -1;
            result.message = httpErrorMessage;
        }
    }

    public static <T> void parseResponseNullable(Result<T> result, String responseString, Type type) {
        try {
            JSONObject jo = new JSONObject(responseString);
            result.code = jo.getInt("error");
            result.message = jo.getString("errormsg");
            result.pageCount = (jo.getInt("count") + 20 - 1) / 20;
            if (result.isSuccess() && type != null) {
                // Unlike parseResponse, a JSON null here keeps the success code and leaves data
                // null.
                result.data = gson.fromJson(jo.getString("datas"), type);
            }
        } catch (Exception e) {
            e.printStackTrace();
            result.code = -1;
            result.message = httpErrorMessage;
        }
    }
}
