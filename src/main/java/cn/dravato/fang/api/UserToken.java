/*
 * Captures User as a Type for parsing the login response payload.
 */
package cn.dravato.fang.api;

import cn.dravato.fang.bean.User;

import com.google.gson.reflect.TypeToken;

final class UserToken extends TypeToken<User> {
}
