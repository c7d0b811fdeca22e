package cn.dravato.fang.ui.my;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

/**
 * Searches buildings from page 1 as the keyword is typed; clearing the keyword clears the list.
 */
class KeywordTextWatcher implements TextWatcher {
    final SearchBuildActivity activity;

    KeywordTextWatcher(SearchBuildActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        String keyword = s.toString();
        if (TextUtils.isEmpty(keyword)) {
            activity.builds.clear();
            activity.adapter.notifyDataSetChanged();
        } else {
            activity.page = 1;
            activity.search(keyword);
        }
    }
}
