/*
 * Keeps an EditText to a decimal amount as the user types. It allows at most two digits after the
 * point, turns a lone "." into "0.", and reduces a leading zero that is not followed by a point to
 * "0". Each correction calls setText, which runs this watcher again on the corrected text, and
 * then places the cursor.
 */
package cn.dravato.fang.util;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

final class DecimalInputWatcher implements TextWatcher {
    final EditText editText;

    DecimalInputWatcher(EditText editText) {
        this.editText = editText;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        //小数点后最多保留两位
        if (s.toString()
                .contains(".")
                && s.length()
                - 1
                - s.toString().indexOf(".") > 2) {
            // Keeps the text up to two characters past the point: "12.345" has its point at index
            // 2, so characters 0 to 4 remain, giving "12.34".
            s = s
                    .toString()
                    .subSequence(0,
                            s.toString().indexOf(".") + 3);
            editText.setText(s);
            editText
                    .setSelection(s.length());
        }
        //"."在最前
        if (s.toString()
                .trim()
                .substring(0)
                .equals(".")) {
            // Input "." becomes "0.", and the cursor goes after the point at index 2.
            s = "0" + s;
            editText.setText(s);
            editText.setSelection(2);
        }

        //以0开头且后面不是"."时只保留0
        if (s.toString().startsWith(
                "0")
                && s.toString()
                .trim()
                .length() > 1) {
            // Only the second character is checked, so "05" is reset to "0" and the method
            // returns, while "0.5" passes unchanged.
            if (!s
                    .toString()
                    .substring(1, 2)
                    .equals(".")) {
                editText
                        .setText(s
                                .subSequence(
                                        0,
                                        1));
                editText
                        .setSelection(1);
                return;
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
