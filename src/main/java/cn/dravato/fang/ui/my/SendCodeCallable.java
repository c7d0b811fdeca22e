/*
 * Asks UserApi to send a login code to the given phone; call delegates to the typed sendCode, so
 * the task still yields a Result<Integer>.
 */
package cn.dravato.fang.ui.my;

import cn.dravato.fang.api.UserApi;
import cn.dravato.fang.network.Result;

import java.util.concurrent.Callable;

class SendCodeCallable implements Callable {

    final LoginActivity activity;
    final String phone;

    SendCodeCallable(LoginActivity activity, String phone) {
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
