/*
 * Carries the BidOnBoard type so that Gson can decode it in BidApi.
 */
package cn.dravato.fang.api;

import cn.dravato.fang.bean.BidOnBoard;

import com.google.gson.reflect.TypeToken;

final class BidOnBoardToken extends TypeToken<BidOnBoard> {
}
