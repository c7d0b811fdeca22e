/*
 * Adjusts the share content for each platform just before it is sent. It also attaches a listener
 * that reports completion for the given record id.
 */
package cn.dravato.fang.util;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;

class ShareCustomizeCallback implements ShareContentCustomizeCallback {
    private ShareHelper shareHelper;
    private String title;
    private String text;
    private String url;
    private long recordId;

    ShareCustomizeCallback(ShareHelper shareHelper, String title, String text, String url, long recordId) {
        this.shareHelper = shareHelper;
        this.title = title;
        this.text = text;
        this.url = url;
        this.recordId = recordId;
    }
    @Override
    public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
        String name = platform.getName();
        // Only SinaWeibo has its text replaced: the title, a CRLF, then the description with the
        // URL appended directly.
        if ("SinaWeibo".equals(name)) {
            paramsToShare.setText(title + "\r\n" + text + url);
        }
        // ShareResultListener is an inner class, so it has to be created through the helper
        // instance.
        platform.setPlatformActionListener(shareHelper.new ShareResultListener(recordId));
    }
}
