/*
 * Keeps link navigation inside the WebView: it loads the new URL into the same view and returns
 * true, so the system does not hand the link to another app.
 */
package cn.dravato.fang.ui.home;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class NavigationWebViewClient extends WebViewClient {

    final NavigationActivity activity;

    NavigationWebViewClient(NavigationActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        return true;
    }
}
