/*
 * When posted late, shows the runner's progress dialog, unless the dialog is already visible or
 * the activity is finishing.
 */
package cn.dravato.fang.network;

class DelayedDialogShower implements Runnable {
	final TaskRunner runner;

	DelayedDialogShower(TaskRunner runner) {
		this.runner = runner;
	}

	@Override
	public void run() {
		if (runner.progressDialog != null && runner.activity != null && !runner.activity.isFinishing()){
			if (!runner.progressDialog.isShowing()){
				runner.progressDialog.show();
			}
		}
	}
}
