// Stand-in for ShareSDK's OnekeyShare module (cn.sharesdk.onekeyshare): the real one shows a share
// sheet of social platforms, which needs the vendor SDK and the platforms' apps. show() keeps what is
// to be shared and shows nothing; only share(platformName), a test's own call, picks a platform and
// completes the share as the real sheet would.
package cn.sharesdk.onekeyshare;

import android.content.Context;

import cn.sharesdk.framework.Platform;

import java.util.HashMap;

public class OnekeyShare {
    /** The share last passed to show(), or null. */
    public static OnekeyShare lastShown;

    private String title;
    private String titleUrl;
    private String url;
    private String siteUrl;
    private String text;
    private String imageUrl;
    private float longitude;
    private float latitude;
    private boolean silent;
    private ShareContentCustomizeCallback customizeCallback;

    public void setTitle(String title) { this.title = title; }
    public void setTitleUrl(String titleUrl) { this.titleUrl = titleUrl; }
    public void setUrl(String url) { this.url = url; }
    public void setSiteUrl(String siteUrl) { this.siteUrl = siteUrl; }
    public void setText(String text) { this.text = text; }
    public void setImageUrl(String imageUrl) { this.imageUrl = imageUrl; }
    public void setLongitude(float longitude) { this.longitude = longitude; }
    public void setLatitude(float latitude) { this.latitude = latitude; }
    public void setSilent(boolean silent) { this.silent = silent; }

    public void setShareContentCustomizeCallback(ShareContentCustomizeCallback callback) {
        this.customizeCallback = callback;
    }

    public String getTitle() { return title; }
    public String getTitleUrl() { return titleUrl; }
    public String getUrl() { return url; }
    public String getSiteUrl() { return siteUrl; }
    public String getText() { return text; }
    public String getImageUrl() { return imageUrl; }

    public void show(Context context) {
        lastShown = this;
    }

    /**
     * Shares to the named platform: builds the params from the fields set, runs the customize
     * callback, then reports success to the platform's listener. Returns the params sent.
     */
    public Platform.ShareParams share(String platformName) {
        Platform platform = new Platform(platformName);
        Platform.ShareParams params = new Platform.ShareParams();
        params.setTitle(title);
        params.setText(text);
        params.setUrl(url);
        params.setImageUrl(imageUrl);
        if (customizeCallback != null) {
            customizeCallback.onShare(platform, params);
        }
        // The Platform made just above has no listener, so onComplete runs only if the customize
        // callback set one.
        if (platform.getPlatformActionListener() != null) {
            platform.getPlatformActionListener().onComplete(platform, Platform.ACTION_SHARE, new HashMap<String, Object>());
        }
        return params;
    }
}
