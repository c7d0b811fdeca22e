/*
 * Lets Gson decode the district list reply into List<District>.
 */
package cn.dravato.fang.api;

import cn.dravato.fang.bean.District;

import com.google.gson.reflect.TypeToken;

import java.util.List;

final class DistrictListToken extends TypeToken<List<District>> {
}
