/*
 * Settings screen with feedback, an about page, store rating, an update check, a coupon entry and
 * logout, each routed by view id in onClick. The update check runs UpdateInfoCallable through
 * TaskRunner. showUpdateDialog and startDownload both read updateInfo, so that field must be
 * filled before either is called. A forced update gets a dialog that cannot be cancelled, and a
 * progress dialog while DownloadService works.
 */
package cn.dravato.fang.ui.my;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import cn.dravato.fang.App;
import cn.dravato.fang.R;
import cn.dravato.fang.api.UserApi;
import cn.dravato.fang.bean.UpdateInfo;
import cn.dravato.fang.network.Result;
import cn.dravato.fang.network.TaskRunner;
import cn.dravato.fang.service.DownloadService;
import cn.dravato.fang.ui.BaseActivity;
import cn.dravato.fang.ui.widget.ProgressDialogHelper;

public class SettingActivity extends BaseActivity implements View.OnClickListener {

    UpdateInfo updateInfo;
    View logoutButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        ((TextView) findViewById(R.id.title_middle_bar)).setText(R.string.setting);

        findViewById(R.id.title_left_bar).setOnClickListener(this);
        findViewById(R.id.feed_back).setOnClickListener(this);
        findViewById(R.id.about_us).setOnClickListener(this);
        findViewById(R.id.ratting).setOnClickListener(this);
        findViewById(R.id.check_update).setOnClickListener(this);
        findViewById(R.id.get_coupan).setOnClickListener(this);
        logoutButton = findViewById(R.id.logout);
        // The logout entry's visibility is set only here and on logout, so it starts hidden for a
        // guest.
        if (App.instance.user == null) logoutButton.setVisibility(View.GONE);
        logoutButton.setOnClickListener(this);

        ((TextView) findViewById(R.id.ck_txt)).setText(String.format(getResources().getString(R.string.ck_update), getVersionName()));
    }

    @Override
    public void onClick(View view) {
        int i = view.getId();
        if (R.id.title_left_bar == i) {
            finish();
            return;
        }
        if (R.id.feed_back == i) {
            openActivity(FeedBackActivity.class, false);
            return;
        }
        if (R.id.about_us == i) {
            WebActivity.start(activity, UserApi.getInfoUrl("company"), R.string.about_us);
            return;
        }
        if (R.id.ratting == i) {
            try {
                // The market: URI opens this package's store page; if no app can handle it,
                // startActivity throws and a toast is shown instead.
                Uri uri = Uri.parse("market://details?id=" + getPackageName());
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(activity, "没有安装应用市场", Toast.LENGTH_SHORT).show();
            }

            return;
        }

        if (R.id.check_update == i) {
            // The answer goes to UpdateInfoResultCallback, which is given this activity.
            new TaskRunner<Result<UpdateInfo>>(activity).execute(new UpdateInfoCallable(this), new UpdateInfoResultCallback(this), R.string.http_connecting);
            return;
        }
        if (R.id.logout == i) {
            // Logout clears the in-memory user and overwrites the copy saved by UserApi.saveUser,
            // so the next start finds no user.
            App.instance.user = null;
            UserApi.saveUser(null, App.instance);
            logoutButton.setVisibility(View.GONE);
            return;
        }
        if (R.id.get_coupan == i) {
            if (App.instance.user == null) {
                openActivity(LoginActivity.class, false);
            }else{
                openActivity(GetConpanActivity.class, false);
            }
            return;
        }
    }

    final void showUpdateDialog() {
        AlertDialog dialog;
        // isForce equal to "1" gives a dialog with only an OK button that back cannot dismiss; any
        // other value, null included, gives OK and cancel.
        if ("1".equals(updateInfo.isForce)) {
            dialog = new AlertDialog.Builder(activity).setTitle(R.string.new_ver_Available)
                    .setMessage(updateInfo.content)
                    .setPositiveButton(R.string.dialog_ok, new ConfirmClickListener(this))
                    .setCancelable(false).create();
        } else {
            dialog = new AlertDialog.Builder(activity).setTitle(R.string.new_ver_Available)
                    .setMessage(updateInfo.content)
                    .setPositiveButton(R.string.dialog_ok, new ConfirmDismissClickListener(this))
                    .setNegativeButton(R.string.dialog_cancel, new DismissClickListener(this)).create();
        }
        dialog.show();
    }

    final void startDownload() {
        Intent updateIntent = new Intent(getApplicationContext(), DownloadService.class);
        // The whole UpdateInfo is passed to the service under the key "DownloadService".
        updateIntent.putExtra("DownloadService", updateInfo);
        startService(updateIntent);
        // Only a forced update puts up a progress dialog here; an optional one shows nothing
        // further.
        if ("1".equals(updateInfo.isForce)) {
            ProgressDialogHelper.show(activity, getString(R.string.dialog_progress));
        }
    }

    public String getVersionName() {
        PackageInfo info = null;
        try {
            info = getPackageManager().getPackageInfo(getPackageName(), 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // An empty string stands for an unknown version.
        return info != null ? info.versionName : "";
    }
}
