/*
 * Shows a fixed guide web page inside the app. onCreate binds the views, turns on JavaScript, app
 * cache and DOM storage, loads one hard-coded page, and keeps any link the page opens inside the
 * same WebView. The toolbar back arrow closes the activity.
 */
package com.milalio.android.Views;

import android.os.Bundle;
import android.support.annotation.Nullable;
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

public class UserGuideView extends BaseActivity {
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
        WebSettings  webSettings = watchWebview.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAppCacheEnabled(true);
        // LOAD_DEFAULT uses cached content when it is still valid and otherwise fetches from the
        // network.
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setDomStorageEnabled(true);
        webSettings.setJavaScriptEnabled(true);
        watchWebview.loadUrl("http://www.app-guide.example/page-20.html");
        // Returning true after loading the URL into the same view keeps navigation in this WebView
        // instead of handing the link to another app.
        watchWebview.setWebViewClient(new WebViewClient(){
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }

        });
    }

    @OnClick(R.id.common_toolbar_back)
    public void onViewClicked() {
        finish();
    }
}
