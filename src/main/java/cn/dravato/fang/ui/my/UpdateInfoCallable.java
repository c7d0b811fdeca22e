/*
 * Requests the latest app version details through UserApi.checkUpdate, with no arguments; call
 * only delegates to loadUpdateInfo and returns its typed result as an Object.
 */
package cn.dravato.fang.ui.my;

import cn.dravato.fang.api.UserApi;
import cn.dravato.fang.bean.UpdateInfo;
import cn.dravato.fang.network.Result;

import java.util.concurrent.Callable;

class UpdateInfoCallable implements Callable {
    final SettingActivity activity;

    UpdateInfoCallable(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public Object call() {
        return loadUpdateInfo();
    }

    public Result<UpdateInfo> loadUpdateInfo() {
        return UserApi.checkUpdate();
    }
}
