/*
 * A subclass calls initWebView from initView, after the layout is set. That call finds the
 * WebView, enables JavaScript, loads the url when one is given, and gives the back view the
 * caller's listener in place of finish(). The loading dialog is made on first use and reused by
 * later calls.
 */
package com.xusangbo.basemoudle.base;

import android.app.ProgressDialog;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import solvavex.qianshi.com.R;

/** A screen around one WebView (id wv_web_view) that keeps its navigation inside the app. */
public abstract class BaseWebActivity extends BaseActivity {
    protected WebView wv_web_view;
    private ProgressDialog loadingDialog;

    public void initWebView(String url, View.OnClickListener listener) {
        wv_web_view = findViewById(R.id.wv_web_view);
        wv_web_view.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient makes clicked links load inside this WebView instead of an
        // external browser.
        wv_web_view.setWebViewClient(new WebViewClient());
        if (back != null) {
            back.setOnClickListener(listener);
        }
        if (url != null) {
            wv_web_view.loadUrl(url);
        }
    }

    public void showLoadingDialog() {
        if (loadingDialog == null) {
            loadingDialog = new ProgressDialog(this);
            loadingDialog.setMessage("加载中...");
        }
        if (!isFinishing()) {
            loadingDialog.show();
        }
    }

    public void cancelLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }
}
