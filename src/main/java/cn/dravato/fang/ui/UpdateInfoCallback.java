package cn.dravato.fang.ui;

import cn.dravato.fang.App;
import cn.dravato.fang.network.Result;
import cn.dravato.fang.network.ResultCallback;
import cn.dravato.fang.bean.UpdateInfo;

/**
 * Shows the update dialog only for a successful, non-null result whose versionCode is above the
 * installed one; null or failed results are ignored silently.
 */
class UpdateInfoCallback extends ResultCallback<Result<UpdateInfo>> {

    final MainActivity mainActivity;

    UpdateInfoCallback(MainActivity activity) {
        mainActivity = activity;
    }

    @Override
    public void onResult(final Result<UpdateInfo> res) {
        if (res != null) {
            if (res.isSuccess()) {
                // Stored before the check because showUpdateDialog and downloadUpdate read it.
                mainActivity.updateInfo = res.data;
                if (mainActivity.updateInfo != null
                        && mainActivity.updateInfo.versionCode > App.instance.getVersionCode()) {
                    mainActivity.showUpdateDialog();
                }
            }
        }
    }
}
