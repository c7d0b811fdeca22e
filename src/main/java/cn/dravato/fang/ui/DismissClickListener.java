/*
 * Dialog button handler that only dismisses the dialog; it is the cancel button of MainActivity's
 * optional update prompt.
 */
package cn.dravato.fang.ui;

import android.content.DialogInterface;

class DismissClickListener implements DialogInterface.OnClickListener {
	final MainActivity mainActivity;

	DismissClickListener(MainActivity activity) {
		mainActivity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
