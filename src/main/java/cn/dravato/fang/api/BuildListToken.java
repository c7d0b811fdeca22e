/*
 * Gives Gson the generic List<Build> type, which erasure would otherwise lose.
 */
package cn.dravato.fang.api;

import cn.dravato.fang.bean.Build;

import com.google.gson.reflect.TypeToken;

import java.util.List;

final class BuildListToken extends TypeToken<List<Build>> {
}
