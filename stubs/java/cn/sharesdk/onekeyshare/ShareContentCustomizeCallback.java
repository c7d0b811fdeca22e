// Stand-in for ShareSDK's OnekeyShare module (cn.sharesdk.onekeyshare): see OnekeyShare. Lets the
// caller change what goes to one platform just before it is sent.
package cn.sharesdk.onekeyshare;

import cn.sharesdk.framework.Platform;

public interface ShareContentCustomizeCallback {
    void onShare(Platform platform, Platform.ShareParams paramsToShare);
}
