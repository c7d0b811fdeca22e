/*
 * Callable handed to TaskRunner by MainActivity.checkUpdate; call returns the Result<UpdateInfo>
 * from UserApi.checkUpdate as a raw Object.
 */
package cn.dravato.fang.ui;

import cn.dravato.fang.network.Result;
import cn.dravato.fang.api.UserApi;
import cn.dravato.fang.bean.UpdateInfo;

import java.util.concurrent.Callable;

class UpdateInfoCallable implements Callable {

    final MainActivity mainActivity;

    UpdateInfoCallable(MainActivity activity) {
        mainActivity = activity;
    }

    @Override
    public Object call() {
        return fetchUpdateInfo();
    }

    /**
     * Typed method that call delegates to.
     */
    public Result<UpdateInfo> fetchUpdateInfo() {
        return UserApi.checkUpdate();
    }
}
