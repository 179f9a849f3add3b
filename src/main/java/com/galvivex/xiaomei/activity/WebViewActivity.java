/*
 * Every navigation passes through WebUrlIntercept first, and the WebView loads the URL itself only
 * when that call returns true. After each finished page, the pull-to-refresh ends and the js
 * extra, if any, runs again. Back walks the page history before leaving the screen.
 */
package com.galvivex.xiaomei.activity;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import com.galvivex.xiaomei.databinding.ActivityWebviewBinding;
import com.galvivex.xiaomei.tools.WebUrlIntercept;

/**
 * 内置浏览器。extras：url、title；js 为页面加载完后执行的脚本；reveal 为 "NotShow" 时不显示标题栏。
 */
public class WebViewActivity extends AppCompatActivity {
    private ActivityWebviewBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityWebviewBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        getSupportActionBar().hide();
        String url = getIntent().getStringExtra("url");
        String js = getIntent().getStringExtra("js");
        binding.title.setText(getIntent().getStringExtra("title"));
        if ("NotShow".equals(getIntent().getStringExtra("reveal"))) {
            binding.RelativeTitle.setVisibility(View.GONE);
        }
        binding.buttonReturn.setOnClickListener(v -> finish());

        WebView wv = binding.wv;
        WebSettings settings = wv.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        wv.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // The url here is the link being opened, not the extra read in onCreate.
                if (WebUrlIntercept.WebUrlIntercept(WebViewActivity.this, Uri.parse(url))) {
                    view.loadUrl(url);
                }
                // Returning true always stops the WebView from loading on its own, so the only
                // load is the explicit one above, made when the intercept allows it.
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                binding.refreshLayout.finishRefresh();
                // The script runs on every finished page, including reloads and later pages, and
                // its result is discarded.
                if (js != null && !js.isEmpty()) {
                    view.evaluateJavascript(js, null);
                }
            }
        });
        wv.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                binding.progressBar1.setProgress(newProgress);
                // The bar shows while a page loads and hides at 100.
                binding.progressBar1.setVisibility(newProgress < 100 ? View.VISIBLE : View.GONE);
            }
        });
        // Pull-to-refresh reloads the current page, and onPageFinished ends the refresh animation.
        binding.refreshLayout.setOnRefreshListener(refreshLayout -> wv.reload());
        // Without a url extra, the view stays blank.
        if (url != null) {
            wv.loadUrl(url);
        }
    }

    @Override
    public void onBackPressed() {
        if (binding.wv.canGoBack()) {
            binding.wv.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
