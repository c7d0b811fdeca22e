/*
 * Captures List<Appoint> as a runtime Type so Gson can parse appointment lists.
 */
package cn.dravato.fang.api;

import cn.dravato.fang.bean.Appoint;

import com.google.gson.reflect.TypeToken;

import java.util.List;

final class AppointListToken extends TypeToken<List<Appoint>> {
}
