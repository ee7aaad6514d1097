/*
 * Shows the user agreement in the web view provided by BaseWebActivity, and its next button moves
 * on to RegisterActivity. initView sets the web view up: JavaScript and DOM storage on, zoom off,
 * a loading dialog from each page start to its finish, and every link opened inside the same view.
 * Once all of that is in place, a fixed agreement address is loaded. The back key steps through
 * the web view's history before it leaves the screen.
 */
package solvavex.qianshi.com.activity;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;

import com.xusangbo.basemoudle.base.BaseWebActivity;

import solvavex.qianshi.com.R;

public class RegisterProtocolActivity extends BaseWebActivity implements View.OnClickListener {
    private String url;
    private Button bt_next;
    private View toolbar_back_login;
    @Override
    protected void getBundleExtras(Bundle extras) {
        // Keeps the "url" extra, which is passed only to initWebView.
        url = extras.getString("url");
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_registerprotocol;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        // initWebView gets the address from the extras, but the page finally shown comes from the
        // loadUrl call at the end of this method.
        initWebView(url, this);
        // These views are found by id here rather than bound with annotations.
        bt_next = findViewById(R.id.bt_next);
        toolbar_back_login = findViewById(R.id.toolbar_back_login);
        title.setText("用户协议");
        wv_web_view.setOnKeyListener(new MyOnkeyListener());
        // This client only hands received titles to the superclass, so the toolbar keeps the title
        // set below.
        WebChromeClient wvcc = new WebChromeClient() {
            // 根据加载的页面，得到标题
            @Override
            public void onReceivedTitle(WebView view, String thistitle) {
                super.onReceivedTitle(view, thistitle);
            }
        };
        toolbar_back_login.setOnClickListener(this);
        bt_next.setOnClickListener(this);
        wv_web_view.setWebChromeClient(wvcc);
        // Removes whatever JavaScript interface is registered under this name before JavaScript is
        // turned on.
        wv_web_view.removeJavascriptInterface("searchBoxJavaBredge_");
        WebSettings wv_settings = wv_web_view.getSettings();
        wv_settings.setJavaScriptEnabled(true); // 启用JavaScript
        wv_settings.setDefaultTextEncodingName("UTF-8");// 设置默认网页内容编码
        wv_settings.setDisplayZoomControls(false);//不显示webview缩放按钮
        wv_settings.setBuiltInZoomControls(false);//不支持缩放
        wv_settings.setSupportZoom(false);
        wv_settings.setDomStorageEnabled(true);
        wv_settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        wv_web_view.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // The dialog appears at the start of every page load, including links followed
                // inside the view, and closes in onPageFinished.
                showLoadingDialog();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                cancelLoadingDialog();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String new_url) {
                // Loading the link here and returning true keeps every navigation inside this web
                // view instead of handing it to another app.
                view.loadUrl(new_url);
                return true;
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler,
                                           SslError error) {
            }
        });
        // Loaded last, so the settings and clients above apply to this first page.
        wv_web_view.loadUrl("http://www.shop.example/index.php/Mobile/Article/articledetails/article_id/24.html");
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_next:
                // Opens the registration form and finishes this screen, so pressing back on the
                // form skips the agreement.
                readyGo(RegisterActivity.class);
                finish();
                break;
            case R.id.toolbar_back_login:
                finish();
                break;
            case R.id.toolbar_back:
                finish();
                break;
        }
    }

    /**
     * Acts only on the key-down of back, and consumes it only when the web view has history to go
     * back to. Otherwise it returns false, and the activity handles back as usual and closes.
     */
    private class MyOnkeyListener implements View.OnKeyListener {
        @Override
        public boolean onKey(View view, int i, KeyEvent keyEvent) {
            boolean result = false;
            if (keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                switch (i) {
                    case KeyEvent.KEYCODE_BACK:
                        if (wv_web_view.canGoBack()) {
                            result = true;
                            wv_web_view.goBack();
                        }
                        break;
                }
            }
            return result;
        }
    }
}
