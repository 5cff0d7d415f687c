/*
 * Opens the address given in the "url" intent extra in an in-app WebView and shows each page's
 * title in the toolbar. onCreate binds the views, enables JavaScript, app cache and DOM storage
 * while turning off file access, and loads the URL. It then installs a client that keeps link
 * navigation in this view and a chrome client that copies received titles into the toolbar text.
 * The back arrow finishes the activity.
 */
package com.milalio.android.Views;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.milalio.android.BaseActivity;
import com.milalio.android.R;

public class WatchWebView extends BaseActivity {

    @BindView(R.id.watch_webview)
    WebView watchWebview;
    @BindView(R.id.common_toolbar_back)
    ImageView commonToolbarBack;
    @BindView(R.id.common_toolbar_text)
    TextView commonToolbarText;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.watchweb);
        ButterKnife.bind(this);
        WebSettings webSettings = watchWebview.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAppCacheEnabled(true);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setDomStorageEnabled(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowFileAccess(false);
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        String url = getIntent().getStringExtra("url");
        watchWebview.loadUrl(url);

        watchWebview.setWebViewClient(new WebViewClient() {
            // Returning true after loading into the same view keeps every followed link in this
            // activity.
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
        watchWebview.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // Called each time a page reports its title, so the toolbar follows navigation.
                commonToolbarText.setText(title);
            }
        });
    }

    @OnClick(R.id.common_toolbar_back)
    public void onViewClicked() {
        finish();
    }
}
