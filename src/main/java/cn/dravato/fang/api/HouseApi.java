/*
 * Wraps the house-listing HTTP endpoints as static calls that each return a Result and never let
 * an Exception escape. Every method takes the same path. It builds a fresh parameter map and adds
 * the logged-in user's id from App.instance when one is present, usually with the device token
 * too. It then calls HttpUtil.get against a fixed URL and hands the raw text to parseResponse,
 * along with either a Gson type token for the payload or null when no payload type is needed. Any
 * Exception on that path is printed and turned into code -1 with httpErrorMessage. Each call waits
 * for HttpUtil.get to return the response text, and every paged endpoint uses a fixed page size of
 * 20.
 */
package cn.dravato.fang.api;

import cn.dravato.fang.App;
import cn.dravato.fang.network.BaseApi;
import cn.dravato.fang.network.Result;
import cn.dravato.fang.bean.Appoint;
import cn.dravato.fang.bean.Build;
import cn.dravato.fang.bean.House;
import cn.dravato.fang.bean.HouseBid;
import cn.dravato.fang.bean.HouseInfo;
import cn.dravato.fang.util.DeviceTokenUtil;
import cn.dravato.fang.util.HttpUtil;

import java.util.HashMap;
import java.util.List;

/**
 * 房源相关接口
 */
public class HouseApi extends BaseApi {

    /**
     * Fetches one page of new listings for cityId. The page number is passed through as given, and
     * the list payload is read with HouseListToken.
     */
    public static Result<List<House>> getNewHouses(int cityId, int page) {
        Result<List<House>> result = new Result<List<House>>();
        try {
            HashMap<String, String> params = new HashMap<String, String>();
            params.put("cityId", String.valueOf(cityId));
            // With no logged-in user the uid key is left out entirely, not sent as an empty value.
            if (App.instance.user != null) {
                params.put("uid", String.valueOf(App.instance.user.id));
            }
            params.put("token", DeviceTokenUtil.getDeviceToken(App.instance));
            params.put("page", String.valueOf(page));
            // This fixed page size of 20 is shared by every paged call in this class.
            params.put("rows", String.valueOf(20));
            String content = HttpUtil.get("http://m.homeportal.example/houseApp/house/action/newhouseInfo", params);
            // A fresh token instance is created on each call only to obtain its Type.
            // parseResponse then receives the result, the raw text and that target Type.
            parseResponse(result, content, new HouseListToken().getType());
        } catch (Exception e) {
            e.printStackTrace();
            result.code = -1;
            result.message = httpErrorMessage;
        }
        return result;
    }

    /**
     * Sends a collect request for houseId with the caller's action string. It adds neither the
     * device token nor paging, and passes null in place of a payload type.
     */
    public static Result<Integer> collectHouse(Long houseId, String action) {
        Result<Integer> result = new Result<Integer>();
        try {
            HashMap<String, String> params = new HashMap<String, String>();
            // A null houseId goes through String.valueOf(Object) and is sent as the text "null".
            params.put("houseId", String.valueOf(houseId));

            if (App.instance.user != null) {
                params.put("uid", String.valueOf(App.instance.user.id));
            }
            params.put("action", action);
            String content = HttpUtil.get("http://m.homeportal.example/houseApp/collected/action/doCollectHouse", params);
            parseResponse(result, content, null);
        } catch (Exception e) {
            e.printStackTrace();
            result.code = -1;
            result.message = httpErrorMessage;
        }
        return result;
    }

    /**
     * Lists the current user's collected houses one page at a time. Among the parameters only uid
     * identifies the caller, because no device token is added.
     */
    public static Result<List<House>> getCollectedHouses(int page) {
        Result<List<House>> result = new Result<List<House>>();
        try {
            HashMap<String, String> params = new HashMap<String, String>();
            if (App.instance.user != null) {
                params.put("uid", String.valueOf(App.instance.user.id));
            }
            params.put("page", String.valueOf(page));
            params.put("rows", String.valueOf(20));
            String content = HttpUtil.get("http://m.homeportal.example/houseApp/collected/action/collectedHouseList", params);
            parseResponse(result, content, new CollectedHouseListToken().getType());
        } catch (Exception e) {
            e.printStackTrace();
            result.code = -1;
            result.message = httpErrorMessage;
        }
        return result;
    }

    /**
     * Always sends the fixed values source=android and action=0 alongside the house id, uid and
     * device token, so callers cannot choose the action.
     */
    public static Result<Integer> markRedHouse(Long houseId) {
        Result<Integer> result = new Result<Integer>();
        try {
            HashMap<String, String> params = new HashMap<String, String>();
            params.put("houseId", String.valueOf(houseId));
            params.put("source", "android");
            params.put("action", "0");
            if (App.instance.user != null) {
                params.put("uid", String.valueOf(App.instance.user.id));
            }
            params.put("token", DeviceTokenUtil.getDeviceToken(App.instance));
            String content = HttpUtil.get("http://m.homeportal.example/houseApp/marker/action/markRedHouse", params);
            parseResponse(result, content, null);
        } catch (Exception e) {
            e.printStackTrace();
            result.code = -1;
            result.message = httpErrorMessage;
        }
        return result;
    }

    /**
     * Passes appointId and action through unchanged, together with the house id, uid and device
     * token. A null appointId is put into the map as null, not converted to text.
     */
    public static Result<Integer> appointHouse(Long houseId, String appointId, String action) {
        Result<Integer> result = new Result<Integer>();
        try {
            HashMap<String, String> params = new HashMap<String, String>();
            params.put("houseId", String.valueOf(houseId));
            params.put("appointId", appointId);
            if (App.instance.user != null) {
                params.put("uid", String.valueOf(App.instance.user.id));
            }
            params.put("token", DeviceTokenUtil.getDeviceToken(App.instance));
            params.put("action", action);
            String content = HttpUtil.get("http://m.homeportal.example/houseApp/appoint/action/doAppointment", params);
            parseResponse(result, content, null);
        } catch (Exception e) {
            e.printStackTrace();
            result.code = -1;
            result.message = httpErrorMessage;
        }
        return result;
    }

    /**
     * Loads the detail for one house by a primitive id, so unlike the Long-based calls it can
     * never send "null". The payload is read as HouseInfo.
     */
    public static Result<HouseInfo> getHouseInfo(long id) {
        Result<HouseInfo> result = new Result<HouseInfo>();
        try {
            HashMap<String, String> params = new HashMap<String, String>();
            params.put("id", String.valueOf(id));
            if (App.instance.user != null) {
                params.put("uid", String.valueOf(App.instance.user.id));
            }
            params.put("token", DeviceTokenUtil.getDeviceToken(App.instance));
            String content = HttpUtil.get("http://m.homeportal.example/houseApp/house/action/houseInfo", params);
            parseResponse(result, content, new HouseInfoToken().getType());
        } catch (Exception e) {
            e.printStackTrace();
            result.code = -1;
            result.message = httpErrorMessage;
        }
        return result;
    }

    /**
     * Always requests city 1, whatever the caller wants, and adds coordinates only when
     * App.instance.location is set.
     */
    public static Result<List<House>> getRecommendedHouses(int page) {
        Result<List<House>> result = new Result<List<House>>();
        try {
            HashMap<String, String> params = new HashMap<String, String>();
            params.put("cityId", String.valueOf(1));
            if (App.instance.user != null) {
                params.put("uid", String.valueOf(App.instance.user.id));
            }
            params.put("token", DeviceTokenUtil.getDeviceToken(App.instance));

            // Longitude and latitude are added as a pair or not at all. For example, a location at
            // 116.4, 39.9 adds longitude=116.4 and latitude=39.9.
            if (App.instance.location != null) {
                params.put("longitude", String.valueOf(App.instance.location.getLongitude()));
                params.put("latitude", String.valueOf(App.instance.location.getLatitude()));
            }
            params.put("page", String.valueOf(page));
            params.put("rows", String.valueOf(20));

            String content = HttpUtil.get("http://m.homeportal.example/houseApp/house/action/recommandedHouses", params);
            parseResponse(result, content, new RecommendedHouseListToken().getType());
        } catch (Exception e) {
            e.printStackTrace();
            result.code = -1;
            result.message = httpErrorMessage;
        }
        return result;
    }

    /**
     * Pages through the user's appointments and reads the payload as List<Appoint> via
     * AppointListToken.
     */
    public static Result<List<Appoint>> getAppointments(int page) {
        Result<List<Appoint>> result = new Result<List<Appoint>>();
        try {
            HashMap<String, String> params = new HashMap<String, String>();
            if (App.instance.user != null) {
                params.put("uid", String.valueOf(App.instance.user.id));
            }
            params.put("token", DeviceTokenUtil.getDeviceToken(App.instance));

            params.put("page", String.valueOf(page));
            params.put("rows", String.valueOf(20));

            String content = HttpUtil.get("http://m.homeportal.example/houseApp/appoint/action/getAppointment", params);
            parseResponse(result, content, new AppointListToken().getType());
        } catch (Exception e) {
            e.printStackTrace();
            result.code = -1;
            result.message = httpErrorMessage;
        }
        return result;
    }

    /**
     * Pages through browsing history. BrowseHistoryListToken yields the same List<House> type as
     * the other house lists.
     */
    public static Result<List<House>> getBrowseHistory(int page) {
        Result<List<House>> result = new Result<List<House>>();
        try {
            HashMap<String, String> params = new HashMap<String, String>();
            if (App.instance.user != null) {
                params.put("uid", String.valueOf(App.instance.user.id));
            }
            params.put("token", DeviceTokenUtil.getDeviceToken(App.instance));

            params.put("page", String.valueOf(page));
            params.put("rows", String.valueOf(20));

            String content = HttpUtil.get("http://m.homeportal.example/houseApp/browsehistory/action/listHistories", params);
            parseResponse(result, content, new BrowseHistoryListToken().getType());
        } catch (Exception e) {
            e.printStackTrace();
            result.code = -1;
            result.message = httpErrorMessage;
        }
        return result;
    }

    /**
     * Lists the user's own listings as HouseBid items. Unlike most calls here, it reads
     * App.instance.user.id without a null check, so a logged-in user is required. With no user,
     * the NullPointerException is thrown inside the try and the caller gets code -1.
     */
    public static Result<List<HouseBid>> getUserHouses(int page) {
        Result<List<HouseBid>> result = new Result<List<HouseBid>>();
        try {
            HashMap<String, String> params = new HashMap<String, String>();
            params.put("uid", String.valueOf(App.instance.user.id));
            params.put("token", DeviceTokenUtil.getDeviceToken(App.instance));
            params.put("page", String.valueOf(page));
            params.put("rows", String.valueOf(20));
            String content = HttpUtil.get("http://m.homeportal.example/houseApp/house/action/userhouses", params);
            parseResponse(result, content, new HouseBidListToken().getType());
        } catch (Exception e) {
            e.printStackTrace();
            result.code = -1;
            result.message = httpErrorMessage;
        }
        return result;
    }

    /**
     * Posts a comment with two float ratings. Like getUserHouses it dereferences the user
     * directly, so without a logged-in user the result is code -1.
     */
    public static Result<Integer> submitComment(Long houseId, String comment, float serviceLevel, float starLevel) {
        Result<Integer> result = new Result<Integer>();
        try {
            HashMap<String, String> params = new HashMap<String, String>();
            params.put("uid", String.valueOf(App.instance.user.id));
            params.put("token", DeviceTokenUtil.getDeviceToken(App.instance));
            params.put("houseId", String.valueOf(houseId));
            params.put("comment", comment);
            // Floats are formatted by String.valueOf, so a rating of 4.5f is sent as "4.5" and 5f
            // as "5.0".
            params.put("serviceLevel", String.valueOf(serviceLevel));
            params.put("starLevel", String.valueOf(starLevel));
            String content = HttpUtil.get("http://m.homeportal.example/houseApp/appoint/action/submitComment", params);
            parseResponse(result, content, null);
        } catch (Exception e) {
            e.printStackTrace();
            result.code = -1;
            result.message = httpErrorMessage;
        }
        return result;
    }

    /**
     * Submits a new listing built from the chosen Build plus area, hall, room and wei counts,
     * total price, phone and code, with no payload type.
     */
    public static Result<Integer> publishHouse(Build build, String area, int hall, int room, int wei,
                                               String totalPrice, String phoneNumber, String code) {
        Result<Integer> result = new Result<Integer>();
        try {
            HashMap<String, String> params = new HashMap<String, String>();
            if (App.instance.user != null) {
                params.put("uid", String.valueOf(App.instance.user.id));
            }
            params.put("token", DeviceTokenUtil.getDeviceToken(App.instance));
            // build must be non-null. A null build throws here, so the call ends with code -1
            // before any request is made.
            params.put("buildName", build.buildName);
            params.put("buildId", String.valueOf(build.id));
            params.put("area", area);
            params.put("hall", String.valueOf(hall));
            params.put("room", String.valueOf(room));
            params.put("wei", String.valueOf(wei));
            params.put("totalPrice", totalPrice);
            params.put("phoneNumber", phoneNumber);
            params.put("code", code);

            String content = HttpUtil.get("http://m.homeportal.example/houseApp/house/action/publishNewHouse", params);
            parseResponse(result, content, null);
        } catch (Exception e) {
            e.printStackTrace();
            result.code = -1;
            result.message = httpErrorMessage;
        }
        return result;
    }

    /**
     * Searches with keyword, room, price and feature filters, each put exactly as given, and reads
     * one page of List<House> through SearchHouseListToken.
     */
    public static Result<List<House>> searchHouses(String keyword, String cityId, String rooms,
                                                   String upperPrice, String lowerPrice, String featureIds,
                                                   int page) {
        Result<List<House>> result = new Result<List<House>>();
        try {
            HashMap<String, String> params = new HashMap<String, String>();
            if (App.instance.user != null) {
                params.put("uid", String.valueOf(App.instance.user.id));
            }
            params.put("token", DeviceTokenUtil.getDeviceToken(App.instance));
            params.put("page", String.valueOf(page));
            params.put("rows", String.valueOf(20));
            // The filter strings are not checked or trimmed here; null or empty values are handed
            // to HttpUtil unchanged.
            params.put("keyword", keyword);
            // the cityId argument is ignored; the search always uses city 1
            params.put("cityId", "1");
            params.put("rooms", rooms);
            params.put("upperPrice", upperPrice);
            params.put("lowerPrice", lowerPrice);
            params.put("featureIds", featureIds);
            String content = HttpUtil.get("http://m.homeportal.example/houseApp/house/action/search", params);
            parseResponse(result, content, new SearchHouseListToken().getType());
        } catch (Exception e) {
            e.printStackTrace();
            result.code = -1;
            result.message = httpErrorMessage;
        }
        return result;
    }
}
