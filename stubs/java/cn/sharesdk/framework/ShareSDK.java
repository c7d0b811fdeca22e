// Stand-in for ShareSDK (cn.sharesdk.framework): a social sign-in and share service that needs the
// vendor's app keys and the platforms' apps. Starting it does nothing here.
package cn.sharesdk.framework;

import android.content.Context;

public class ShareSDK {
    public static void initSDK(Context context) {
    }
}
