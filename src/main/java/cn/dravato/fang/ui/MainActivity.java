/*
 * Main screen that schedules an update check five seconds after creation when more than six hours
 * have passed since the stored check time, shows a forced or optional prompt, and starts
 * DownloadService on acceptance. A check runs through TaskRunner with UpdateInfoCallable and
 * UpdateInfoCallback, which stores the result in updateInfo before calling showUpdateDialog;
 * downloadUpdate reads that field. Leaving takes two back presses within two seconds.
 */
package cn.dravato.fang.ui;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.widget.Toast;

import cn.dravato.fang.App;
import cn.dravato.fang.R;
import cn.dravato.fang.network.Result;
import cn.dravato.fang.network.TaskRunner;
import cn.dravato.fang.bean.UpdateInfo;
import cn.dravato.fang.service.DownloadService;
import cn.dravato.fang.ui.widget.ProgressDialogHelper;
import cn.dravato.fang.util.PrefsUtil;

import com.facebook.drawee.backends.pipeline.Fresco;

public class MainActivity extends BaseFragmentActivity {

	Boolean backPressed = false;
	UpdateInfo updateInfo;

	private Handler handler = new Handler();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		// 6 * 60 * 60 * 1000 = 21,600,000 ms; abs also triggers a check when the clock has moved
		// back by more than that.
		if (Math.abs(System.currentTimeMillis() - PrefsUtil.getLong(activity,
				"check_time")) > 6 * 60 * 60 * 1000) {
			handler.postDelayed(new CheckUpdateRunnable(this), 5 * 1000);
		}
	}

	final void checkUpdate() {
		new TaskRunner<Result<UpdateInfo>>(activity).execute(
				new UpdateInfoCallable(this), new UpdateInfoCallback(this), 0);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			handleBackPress();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Drops pending check and back-press reset runnables so none runs after destruction.
		handler.removeCallbacksAndMessages(null);
		Fresco.shutDown();
	}

	private void handleBackPress() {
		// A second press before the reset runnable fires calls App.instance.finishAll and ends the
		// process.
		if (backPressed) {
			finish();
			App.instance.finishAll();
			System.exit(0);

		} else {
			backPressed = true;
			Toast.makeText(this, R.string.click_to_exit, Toast.LENGTH_SHORT)
					.show();
			handler.postDelayed(new ResetBackPressRunnable(this), 2 * 1000);
		}
	}

	final void showUpdateDialog() {
		AlertDialog ad;
		if ("1".equals(updateInfo.isForce)) {
			ad = new AlertDialog.Builder(activity)
					.setTitle(R.string.new_ver_Available)
					.setMessage(updateInfo.content)
					.setPositiveButton(R.string.dialog_ok,
							new DownloadClickListener(this))
					.setCancelable(false).create();
		} else {
			// Only optional prompts record the check time, so after a forced prompt the next
			// launch checks again.
			PrefsUtil.putValue(activity, "check_time",
					System.currentTimeMillis());
			ad = new AlertDialog.Builder(activity)
					.setTitle(R.string.new_ver_Available)
					.setMessage(updateInfo.content)
					.setPositiveButton(R.string.dialog_ok,
							new DownloadAndDismissListener(this))
					.setNegativeButton(R.string.dialog_cancel,
							new DismissClickListener(this)).create();
		}
		ad.show();
	}

	final void downloadUpdate() {
		Intent intent = new Intent(getApplicationContext(),
				DownloadService.class);
		intent.putExtra("DownloadService", updateInfo);
		startService(intent);
		// Forced updates also show a progress dialog; optional ones only start the service.
		if ("1".equals(updateInfo.isForce)) {
			ProgressDialogHelper.show(activity,
					getString(R.string.dialog_progress));
		}
	}

}
