/*
 * Clears MainActivity's back-press flag; posted two seconds after a first back press.
 */
package cn.dravato.fang.ui;

class ResetBackPressRunnable implements Runnable {
	final MainActivity mainActivity;

	ResetBackPressRunnable(MainActivity activity) {
		mainActivity = activity;
	}

	@Override
	public void run() {
		mainActivity.backPressed = false;
	}
}
