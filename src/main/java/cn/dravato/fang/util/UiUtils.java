/*
 * UI helpers: converting dp to pixels, shared number formats, and a toast method that can be
 * called from any thread.
 */
package cn.dravato.fang.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import java.text.DecimalFormat;

public class UiUtils {
	private static Handler mainHandler = new Handler(Looper.getMainLooper());

	public static DecimalFormat twoDecimalFormat = new DecimalFormat("0.00");
	public static DecimalFormat intFormat = new DecimalFormat("0");

	public static int dpToPx(Context context, float dp) {
		float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before the int cast rounds the result: 3 dp at density 1.5 is 4.5, which
		// becomes 5.
		return (int) (scale * dp + 0.5f);
	}

	public static void showToast(Context context, String message, int duration) {
		// On the main thread the toast shows at once; on any other thread it is posted to the main
		// looper's handler.
		if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
			Toast.makeText(context, message, duration).show();
		} else {
			mainHandler.post(new ToastRunnable(context, message, duration));
		}
	}
}
