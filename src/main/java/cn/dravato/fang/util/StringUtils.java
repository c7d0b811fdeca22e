/*
 * String helpers: a blank check (null or whitespace only), a check for 11-digit numbers starting
 * with 1, and attaching DecimalInputWatcher to an EditText.
 */
package cn.dravato.fang.util;

import android.widget.EditText;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringUtils {
	public static boolean isEmpty(String str) {
		return str == null || str.trim().length() == 0;
	}

	public static void bindDecimalInput(EditText editText) {
		editText.addTextChangedListener(new DecimalInputWatcher(editText));
	}
	
	public static boolean isPhoneNumber(String value) {
		if (value == null) {
			return false;
		}
		
		// matches needs the whole string to fit, so "13800000000" passes, but a leading space or a
		// twelfth digit fails.
		Pattern pattern = Pattern.compile("1[0-9]{10}");
	    Matcher matcher = pattern.matcher(value);
	    return matcher.matches();
	}
}
