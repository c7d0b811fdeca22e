package cn.dravato.fang.ui.home;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.dravato.fang.App;
import cn.dravato.fang.R;
import cn.dravato.fang.ui.BaseActivity;

/**
 * Opens a car route to a building in an AMap web page. The current location from App.instance is used
 * as the start point when one is known.
 */
public class NavigationActivity extends BaseActivity implements View.OnClickListener {

    double lat;
    double lon;
    ProgressBar progressBar;
    WebView webView;
    String url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        ((TextView) findViewById(R.id.title_middle_bar)).setText(R.string.navigation);

        // Missing extras fall back to 0, so a launch without coordinates still builds a URL.
        lat = getIntent().getDoubleExtra("lat", 0);
        lon = getIntent().getDoubleExtra("lon", 0);
        String name = getIntent().getStringExtra("build");

        // Without a known current location the start point is left empty
        if (App.instance.location == null) {
            // The AMap URL takes longitude before latitude, so lon is formatted ahead of lat for
            // both start and dest. The name is URL-encoded.
            url = String.format("http://m.amap.com/navi/?start=&dest=%s,%s&destName=%s&naviBy=car&key=YOUR_AMAP_KEY", lon, lat, Uri.encode(name));
        } else {
            url = String.format("http://m.amap.com/navi/?start=%s,%s&dest=%s,%s&destName=%s&naviBy=car&key=YOUR_AMAP_KEY", App.instance.location.getLongitude(),
                    App.instance.location.getLatitude(), lon, lat, Uri.encode(name));
        }

        findViewById(R.id.title_left_bar).setOnClickListener(this);
        progressBar = (ProgressBar) findViewById(R.id.progress_bar);
        webView = (WebView) findViewById(R.id.webview);

        WebSettings settings = webView.getSettings();
        // JavaScript is turned on because the navigation page loads and runs as a web app inside
        // this WebView.
        settings.setJavaScriptEnabled(true);
        settings.setBuiltInZoomControls(true);
        webView.setWebViewClient(new NavigationWebViewClient(this));
        webView.loadUrl(url);
    }

    @Override
    public void onClick(View v) {
        if (R.id.title_left_bar == v.getId()) {
            finish();
        }
    }

    /**
     * Both coordinates are passed in degrees. buildName becomes the destName shown on the map
     * page.
     */
    public static void start(Activity activity, double lat, double lon, String buildName) {
        Intent intent = new Intent(activity, NavigationActivity.class);
        intent.putExtra("lat", lat);
        intent.putExtra("lon", lon);
        intent.putExtra("build", buildName);
        activity.startActivity(intent);
    }
}
