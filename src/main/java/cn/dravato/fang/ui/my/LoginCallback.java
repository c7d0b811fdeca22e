/*
 * Handles the login response: on success it keeps the user in memory and saves it through UserApi,
 * then returns to the caller; on failure it toasts the server's message.
 */
package cn.dravato.fang.ui.my;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import cn.dravato.fang.App;
import cn.dravato.fang.api.UserApi;
import cn.dravato.fang.bean.User;
import cn.dravato.fang.network.Result;
import cn.dravato.fang.network.ResultCallback;

class LoginCallback extends ResultCallback<Result<User>> {

    final LoginActivity activity;

    LoginCallback(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(Result<User> result) {
        // The pending request is cleared before the result is checked, so it is cleared on
        // success, failure and null alike.
        activity.request = null;
        if (null != result && result.isSuccess()) {
            App.instance.setUser(result.data);
            UserApi.saveUser(result.data, App.instance);
            Intent data = new Intent();
            // The caller receives RESULT_OK with the extra "_login" set to "true".
            data.putExtra("_login", "true");
            activity.setResult(Activity.RESULT_OK, data);
            activity.finish();
        } else if (result != null) {
            Toast.makeText(activity.activity, result.message, Toast.LENGTH_SHORT).show();
        }
    }
}
