/*
 * Wraps the bidding endpoints. Each static method builds a parameter map with the device token,
 * the user id when someone is signed in and its own fields, sends an HTTP GET and turns the reply
 * into a Result through BaseApi. Failures are never thrown; they come back as code -1 with the
 * shared HTTP error message.
 */
package cn.dravato.fang.api;

import cn.dravato.fang.App;
import cn.dravato.fang.bean.BidOnBoard;
import cn.dravato.fang.bean.BidWay;
import cn.dravato.fang.network.BaseApi;
import cn.dravato.fang.network.Result;
import cn.dravato.fang.util.DeviceTokenUtil;
import cn.dravato.fang.util.HttpUtil;

import java.util.HashMap;

public class BidApi extends BaseApi {

    public static Result<BidOnBoard> getBidOnBoard(long houseId) {
        Result<BidOnBoard> result = new Result<BidOnBoard>();
        try {
            HashMap<String, String> params = new HashMap<String, String>();
            if (App.instance.user != null) {
                params.put("uid", String.valueOf(App.instance.user.id));
            }
            params.put("token", DeviceTokenUtil.getDeviceToken(App.instance));
            params.put("houseId", String.valueOf(houseId));
            String responseString = HttpUtil.get("http://m.homes.example/houseApp/bidding/action/bidOnBoard", params);
            // The token's generic type tells Gson to decode the datas field as a BidOnBoard.
            parseResponse(result, responseString, new BidOnBoardToken().getType());
        } catch (Exception e) {
            e.printStackTrace();
            // Reached when the token lookup or the request throws; parseResponse catches its own
            // parse errors.
            result.code = -1;
            result.message = httpErrorMessage;
        }
        return result;
    }

    public static Result<Integer> bid(long houseId, BidWay bidWay, String bidPrice) {
        Result<Integer> result = new Result<Integer>();
        try {
            HashMap<String, String> params = new HashMap<String, String>();
            if (App.instance.user != null) {
                params.put("uid", String.valueOf(App.instance.user.id));
            }
            params.put("token", DeviceTokenUtil.getDeviceToken(App.instance));
            params.put("houseId", String.valueOf(houseId));
            // bidWay.dicValue supplies the bid type code that is sent to the server.
            params.put("bidType", String.valueOf(bidWay.dicValue));
            params.put("bidPrice", bidPrice);
            String responseString = HttpUtil.get("http://m.homes.example/houseApp/bidding/action/bidon", params);
            // Passing a null type makes parseResponse fill only code, message and pageCount, so
            // data stays null.
            parseResponse(result, responseString, null);
        } catch (Exception e) {
            e.printStackTrace();
            result.code = -1;
            result.message = httpErrorMessage;
        }
        return result;
    }
}
