/*
 * Performs the phone-and-code login through UserApi, sending the device token read from the
 * application instance along with the credentials.
 */
package cn.dravato.fang.ui.my;

import cn.dravato.fang.App;
import cn.dravato.fang.api.UserApi;
import cn.dravato.fang.bean.User;
import cn.dravato.fang.network.Result;
import cn.dravato.fang.util.DeviceTokenUtil;

import java.util.concurrent.Callable;

class LoginCallable implements Callable {

    final LoginActivity activity;
    final String phone;
    final String code;

    LoginCallable(LoginActivity activity, String phone, String code) {
        this.activity = activity;
        this.phone = phone;
        this.code = code;
    }

    @Override
    public Object call() {
        return login();
    }

    public Result<User> login() {
        // The device token is looked up when call runs, not when the callable is created.
        return UserApi.login(phone, code, DeviceTokenUtil.getDeviceToken(App.instance));
    }
}
