/*
 * Starts a fresh building search when the keyboard's search action is pressed with a non-empty
 * keyword, then hides the keyboard.
 */
package cn.dravato.fang.ui.my;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class SearchBuildEditorActionListener implements TextView.OnEditorActionListener {
    final SearchBuildActivity activity;

    SearchBuildEditorActionListener(SearchBuildActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            String keyword = activity.keyEdit.getText().toString();
            if (!TextUtils.isEmpty(keyword)) {
                // page is reset to 1 before searching so the result callback replaces the list
                // instead of appending to it.
                activity.page = 1;
                activity.search(keyword);
                activity.hideKeyboard();
            }
            // The search action is consumed even for an empty keyword; any other action returns
            // false and keeps its default handling.
            return true;
        }
        return false;
    }
}
