/*
 * Captures List<House> as a Type for parsing collected-house list responses.
 */
package cn.dravato.fang.api;

import cn.dravato.fang.bean.House;

import com.google.gson.reflect.TypeToken;

import java.util.List;

final class CollectedHouseListToken extends TypeToken<List<House>> {
}
