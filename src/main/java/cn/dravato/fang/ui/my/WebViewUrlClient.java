/*
 * Keeps link navigation inside the WebView: every requested URL is loaded in the same view, and
 * returning true tells WebView the load was handled.
 */
package cn.dravato.fang.ui.my;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class WebViewUrlClient extends WebViewClient {
    final WebActivity activity;

    WebViewUrlClient(WebActivity activity) {
        this.activity = activity;
    }
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        return true;
    }
}
