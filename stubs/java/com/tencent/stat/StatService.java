// Stand-in for Tencent MTA analytics (com.tencent.stat): reporting page views to an analytics
// service is not part of the app's work. Both calls do nothing.
package com.tencent.stat;

import android.content.Context;

public class StatService {
    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }
}
