/*
 * Supplies List<Coupan> as a runtime type for Gson in CouponApi.
 */
package cn.dravato.fang.api;

import cn.dravato.fang.bean.Coupan;

import com.google.gson.reflect.TypeToken;

import java.util.List;

final class CouponListToken extends TypeToken<List<Coupan>> {
}
