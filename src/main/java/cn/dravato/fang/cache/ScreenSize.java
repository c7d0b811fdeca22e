/*
 * Caches the display's pixel width and height in static fields, read from the WindowManager's
 * default display on the first request.
 */
package cn.dravato.fang.cache;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

public class ScreenSize {

	private static int screenWidth = 0;
	private static int screenHeight = 0;

	private static void initScreenSize(Context context) {
		// Re-reads only while a cached value is non-positive, so later size changes such as
		// rotation are not picked up.
		if( screenWidth <= 0 || screenHeight <=0 ){
			DisplayMetrics displayMetrics = new DisplayMetrics();
			WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
			wm.getDefaultDisplay().getMetrics(displayMetrics);
			screenWidth = displayMetrics.widthPixels;
			screenHeight = displayMetrics.heightPixels;
		}
	}

	public static int getScreenWidth(Context ctx) {
		initScreenSize(ctx);
		return screenWidth;
	}
}
