/*
 * Captures List<House> as a Type for parsing house search responses.
 */
package cn.dravato.fang.api;

import cn.dravato.fang.bean.House;

import com.google.gson.reflect.TypeToken;

import java.util.List;

final class SearchHouseListToken extends TypeToken<List<House>> {
}
