/*
 * Captures List<HouseBid> as a Type for parsing the user's own listings.
 */
package cn.dravato.fang.api;

import cn.dravato.fang.bean.HouseBid;

import com.google.gson.reflect.TypeToken;

import java.util.List;

final class HouseBidListToken extends TypeToken<List<HouseBid>> {
}
