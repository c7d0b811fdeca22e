/*
 * Runs a search when the keyboard's search action fires, reading the keyword from the activity's
 * keyEdit. It returns true to consume that action; any other action returns false, which leaves it
 * to the default handling.
 */
package cn.dravato.fang.ui.home;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class SearchEditorActionListener implements TextView.OnEditorActionListener {

    final SearchActivity activity;

    SearchEditorActionListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            // The text is read from keyEdit, the field this listener is attached to, so it is the
            // same text as v.
            String key = activity.keyEdit.getText().toString();
            activity.search(key);
            activity.hideKeyboard();
            return true;
        }
        return false;
    }
}
