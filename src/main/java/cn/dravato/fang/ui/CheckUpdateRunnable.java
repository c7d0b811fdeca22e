/*
 * Runnable that MainActivity posts five seconds after onCreate to start its update check.
 */
package cn.dravato.fang.ui;

class CheckUpdateRunnable implements Runnable {
	final MainActivity mainActivity;

	CheckUpdateRunnable(MainActivity activity) {
		mainActivity = activity;
	}

	@Override
	public void run() {
		mainActivity.checkUpdate();
	}
}
