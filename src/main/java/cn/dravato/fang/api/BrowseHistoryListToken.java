/*
 * Captures List<House> as a Type for parsing browse-history responses.
 */
package cn.dravato.fang.api;

import cn.dravato.fang.bean.House;

import com.google.gson.reflect.TypeToken;

import java.util.List;

final class BrowseHistoryListToken extends TypeToken<List<House>> {
}
