/*
 * Runs a Callable on an AsyncTask and passes its value to a ResultCallback on the main thread,
 * with an optional progress dialog. The dialog is posted to appear after 500 ms, and that post is
 * removed as soon as the callable finishes, so quick calls never show it. One runner reuses its
 * dialog across execute calls, but cancel only reaches the latest task.
 */
package cn.dravato.fang.network;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Handler;

import java.util.concurrent.Callable;

public class TaskRunner<T> {
    private BackgroundTask task;
    private final Handler handler;
    ProgressDialog progressDialog;
    final Activity activity;

    private Runnable delayedShow = new DelayedDialogShower(this);

    public TaskRunner(final Activity activity) {
        this.activity = activity;
        // The no-argument Handler binds to the current thread's Looper, so the runner must be
        // built on a thread that has one, normally the main thread.
        handler = new Handler();
    }

    public TaskRunner<T> execute(Callable<T> callable,
                                 ResultCallback<T> callback, final int msgRes) {
        task = new BackgroundTask(msgRes, callable, callback);
        task.execute();
        return this;
    }

    public void cancel() {
        // This needs a prior execute call, because task is null until then.
        task.cancel(true);
        if (progressDialog != null && progressDialog.isShowing())
            progressDialog.dismiss();
    }

    private class BackgroundTask extends AsyncTask<Void, Void, T> {
        final Callable<T> callable;
        final ResultCallback<T> callback;

        @Override
        protected T doInBackground(Void... params) {
            return runCallable(params);
        }

        public BackgroundTask(int messageId, final Callable<T> callable, final ResultCallback<T> callback) {
            this.callback = callback;
            this.callable = callable;
            // A message id of 0 skips creating or updating the dialog.
            if (messageId != 0) {
                if (progressDialog == null)
                    progressDialog = createDialog();
                progressDialog.setMessage(activity.getText(messageId));
            }
        }

        private ProgressDialog createDialog() {
            ProgressDialog dialog = new ProgressDialog(activity);
            dialog.setIndeterminate(true);
            dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);
            return dialog;
        }

        @Override
        protected void onPreExecute() {
            handler.postDelayed(delayedShow, 500L);
        }

        protected T runCallable(Void... params) {
            if (params != null)
                try {
                    return callable.call();
                } catch (final Throwable e) {
                    e.printStackTrace();
                } finally {
                    // Removing the pending show on completion stops the dialog from appearing
                    // after quick work.
                    handler.removeCallbacks(delayedShow);
                }
            return null;
        }

        @Override
        protected void onPostExecute(T arg) {
            // Once the activity is finishing, nothing is dismissed and no result is delivered.
            if (activity.isFinishing())
                return;

            if (progressDialog != null && progressDialog.isShowing())
                progressDialog.dismiss();


            if (callback != null && !isCancelled())
                callback.onResult(arg);
        }
    }

}
