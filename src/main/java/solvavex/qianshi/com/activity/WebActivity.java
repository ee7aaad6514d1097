/*
 * Loads the url passed in the extras into the inherited web view and sets the toolbar title to
 * each page's title as it arrives. The url field marks the start page. Both the toolbar back
 * button and the hardware back key close the screen while that page is showing, and otherwise step
 * back through the web view history. When the web view cannot go back, the key listener returns
 * false, so the back key gets its default handling.
 */
package solvavex.qianshi.com.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.xusangbo.basemoudle.base.BaseWebActivity;

import solvavex.qianshi.com.R;

public class WebActivity extends BaseWebActivity implements View.OnClickListener {
    private String url;
    /**
     * Holds the most recent page title reported by the web view; the shown code only writes it.
     */
    private String webtitle;

    @Override
    protected void getBundleExtras(Bundle extras) {
        // The start page. Both back handlers compare the current url against it.
        url = extras.getString("url");
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_webview;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        initWebView(url, this);
        back.setVisibility(View.VISIBLE);
        back.setOnClickListener(this);
        wv_web_view.setOnKeyListener(new MyOnkeyListener());
        /**
         * 处理各页面返回的title
         */
        WebChromeClient wvcc = new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView webView, String webviewtitle) {
                super.onReceivedTitle(webView, webviewtitle);
                webtitle = webviewtitle;
                // Concatenating with an empty string turns a null title into the text "null"
                // instead of passing null to setText.
                title.setText("" + webviewtitle);
            }
        };
        wv_web_view.setWebChromeClient(wvcc);
        /**
         * 长按监听
         */
        wv_web_view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // Returning false leaves the long press unconsumed, so default long-press handling
                // still runs.
                return false;
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.toolbar_back:
                String urls = wv_web_view.getUrl();
                // The toolbar back button closes the screen when the starting url is showing or
                // there is no history. Otherwise it steps back one page in the history.
                if (url.equals(urls) || !wv_web_view.canGoBack()) {
                    finish();
                } else {
                    wv_web_view.goBack();
                }
                break;
        }
    }

    private class MyOnkeyListener implements View.OnKeyListener {
        @Override
        public boolean onKey(View view, int i, KeyEvent keyEvent) {
            // Acts only on key down, so the matching key-up does not trigger a second step.
            if (keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                if (i == KeyEvent.KEYCODE_BACK) {
                    // With history present the event is consumed whether the screen finishes or
                    // goes back. Without history false is returned and the key falls through.
                    if (wv_web_view.canGoBack()) {
                        String urls = wv_web_view.getUrl();
                        if (url.equals(urls)) {
                            finish();
                        } else {
                            wv_web_view.goBack();
                        }
                        return true;
                    }
                }

            }
            return false;
        }
    }
}
