/*
 * Captures UpdateInfo as a Type for parsing the upgrade-check response.
 */
package cn.dravato.fang.api;

import cn.dravato.fang.bean.UpdateInfo;

import com.google.gson.reflect.TypeToken;

final class UpgradeInfoToken extends TypeToken<UpdateInfo> {
}
