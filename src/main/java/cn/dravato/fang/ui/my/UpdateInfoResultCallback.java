/*
 * Stores the reply's data in activity.updateInfo before calling showUpdateDialog, and compares its
 * versionCode with App.instance.getVersionCode().
 */
package cn.dravato.fang.ui.my;

import android.widget.Toast;

import cn.dravato.fang.App;
import cn.dravato.fang.bean.UpdateInfo;
import cn.dravato.fang.network.Result;
import cn.dravato.fang.network.ResultCallback;

/**
 * Offers an update when the server reports a version code above the installed one;
 * otherwise says the app is current.
 */
class UpdateInfoResultCallback extends ResultCallback<Result<UpdateInfo>> {
    final SettingActivity activity;

    UpdateInfoResultCallback(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(Result<UpdateInfo> result) {
        if (result != null && result.isSuccess()) {
            activity.updateInfo = result.data;
            // Example: a server versionCode of 12 against an installed 11 shows the dialog; 11
            // against 11, or missing data, gives the already-current toast.
            if (activity.updateInfo != null && activity.updateInfo.versionCode > App.instance.getVersionCode()) {
                activity.showUpdateDialog();
            } else {
                Toast.makeText(activity.activity, "已经是最新版本", Toast.LENGTH_SHORT).show();
            }
        } else if (result != null) {
            Toast.makeText(activity.activity, result.message, Toast.LENGTH_SHORT).show();
        }
    }
}
