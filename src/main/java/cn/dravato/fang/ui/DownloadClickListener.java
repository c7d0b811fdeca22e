/*
 * OK-button handler for the forced, non-cancelable update prompt; it starts the download without
 * calling dismiss itself.
 */
package cn.dravato.fang.ui;

import android.content.DialogInterface;

class DownloadClickListener implements DialogInterface.OnClickListener {
	final MainActivity mainActivity;

	DownloadClickListener(MainActivity activity) {
		mainActivity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		mainActivity.downloadUpdate();
	}
}
