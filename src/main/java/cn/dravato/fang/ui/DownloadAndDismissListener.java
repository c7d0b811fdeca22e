/*
 * OK-button handler for the optional update prompt: starts the download through
 * MainActivity.downloadUpdate, then dismisses the dialog.
 */
package cn.dravato.fang.ui;

import android.content.DialogInterface;

class DownloadAndDismissListener implements DialogInterface.OnClickListener {
	final MainActivity mainActivity;

	DownloadAndDismissListener(MainActivity activity) {
		mainActivity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		mainActivity.downloadUpdate();
		dialog.dismiss();
	}
}
