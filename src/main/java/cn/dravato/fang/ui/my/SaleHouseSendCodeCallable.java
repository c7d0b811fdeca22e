/*
 * Asks the server, through UserApi.sendCode, to send a verification code to the phone number fixed
 * at construction; call only delegates to sendCode.
 */
package cn.dravato.fang.ui.my;

import cn.dravato.fang.api.UserApi;
import cn.dravato.fang.network.Result;

import java.util.concurrent.Callable;

class SaleHouseSendCodeCallable implements Callable {
    final SaleHouseActivity activity;
    final String phone;

    SaleHouseSendCodeCallable(SaleHouseActivity activity, String phone) {
        this.activity = activity;
        this.phone = phone;
    }

    @Override
    public Object call() {
        return sendCode();
    }

    public Result<Integer> sendCode() {
        return UserApi.sendCode(phone);
    }
}
