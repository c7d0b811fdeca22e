/*
 * Reads and writes values in the private preferences file "F_SETTING". Each method opens the file
 * with the given context on first use and caches it in a static field, so every later call uses
 * that cached instance, whatever context it passes.
 */
package cn.dravato.fang.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Set;

public class PrefsUtil {
	private static SharedPreferences prefs = null;

	/**
	 * Writes synchronously with commit and returns its result. Only String, Boolean, Float,
	 * Integer and Long values are written; any other type, a Set included, leaves the file
	 * unchanged and returns false.
	 */
	public static boolean putValue(Context context, String key, Object value) {
		boolean result = false;

		if (prefs == null) {
			prefs = context.getSharedPreferences("F_SETTING", Context.MODE_PRIVATE);
		}
		SharedPreferences.Editor edit = prefs.edit();
		if (value instanceof String){
			result = edit.putString(key, (String) value).commit();
		} else if (value instanceof Boolean){
			result = edit.putBoolean(key, (Boolean) value).commit();
		} else if (value instanceof Float){
			result = edit.putFloat(key, (Float) value).commit();
		} else if (value instanceof Integer){
			result = edit.putInt(key, (Integer) value).commit();
		} else if (value instanceof Long){
			result = edit.putLong(key, (Long) value).commit();
		} else if (value instanceof Set<?>){
			new IllegalArgumentException("Value can not be Set object!");
		}
		return result;
	}

	/**
	 * Missing keys read as defaults: false here, "" from getString and 0 from getLong.
	 */
	public static boolean getBoolean(Context context, String key) {
		if (prefs == null) {
			prefs = context.getSharedPreferences("F_SETTING", Context.MODE_PRIVATE);
		}
		return prefs.getBoolean(key, false);
	}

	public static String getString(Context context, String key) {
		if (prefs == null) {
			prefs = context.getSharedPreferences("F_SETTING", Context.MODE_PRIVATE);
		}
		return prefs.getString(key, "");
	}

	public static long getLong(Context context, String key) {
		if (prefs == null) {
			prefs = context.getSharedPreferences("F_SETTING", Context.MODE_PRIVATE);
		}
		return prefs.getLong(key, 0);
	}
}
