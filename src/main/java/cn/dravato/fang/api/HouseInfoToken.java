/*
 * Captures HouseInfo as a Type for parsing single-house detail responses.
 */
package cn.dravato.fang.api;

import cn.dravato.fang.bean.HouseInfo;

import com.google.gson.reflect.TypeToken;

final class HouseInfoToken extends TypeToken<HouseInfo> {
}
