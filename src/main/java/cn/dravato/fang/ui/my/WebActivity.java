/*
 * Shows a web page in a WebView under a title bar. start packs the URL and a title resource id
 * into the intent under "url_tag" and "title_tag", and onCreate reads them back.
 */
package cn.dravato.fang.ui.my;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.dravato.fang.R;
import cn.dravato.fang.ui.BaseActivity;
import cn.dravato.fang.util.StringUtils;

public class WebActivity extends BaseActivity implements View.OnClickListener {

    WebView webView;
    String url;
    ProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);

        url = getIntent().getStringExtra("url_tag");
        if (StringUtils.isEmpty(url)) {
            // With no URL the activity finishes at once and its views are left unset.
            finish();
        } else {
            ((TextView) findViewById(R.id.title_middle_bar)).setText(getIntent().getIntExtra("title_tag", R.string.app_name));
            findViewById(R.id.title_left_bar).setOnClickListener(this);
            progressBar = (ProgressBar) findViewById(R.id.progress_bar);
            webView = (WebView) findViewById(R.id.webview);
            // JavaScript is on and zoom is off; the page client is given this activity.
            webView.getSettings().setJavaScriptEnabled(true);
            webView.getSettings().setBuiltInZoomControls(false);
            webView.getSettings().setSupportZoom(false);
            webView.setWebViewClient(new WebViewUrlClient(this));
            webView.loadUrl(url);
        }
    }

    @Override
    public void onClick(View v) {
        // Only the back button uses this listener.
        if (R.id.title_left_bar == v.getId()) {
            finish();
        }
    }

    /**
     * titleResId is a string resource id, not text.
     */
    public static void start(Activity activity, String url, int titleResId) {
        Intent intent = new Intent(activity, WebActivity.class);
        intent.putExtra("url_tag", url);
        intent.putExtra("title_tag", titleResId);
        activity.startActivity(intent);
    }
}
