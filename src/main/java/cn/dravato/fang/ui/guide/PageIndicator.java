/*
 * Contract for a page indicator: createView first, then setCount, then select.
 */
package cn.dravato.fang.ui.guide;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;

public interface PageIndicator {
    View createView(@NonNull Context context);
    void setCount(int count);
    void select(int whichOne);
}
