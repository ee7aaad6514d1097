/*
 * Builds a centred dialog that shows a web page in a WebView with a single button. The constructor
 * stores the page address and the default display. builder inflates the layout, enables JavaScript
 * and DOM storage, loads the address, attaches the caller's click listener and creates the Dialog.
 * builder must run before show or disMiss, because dialog is only assigned there. The remaining
 * setters return the same instance for chaining.
 */
package solvavex.qianshi.com.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import solvavex.qianshi.com.R;

public class CustomDialogG{
    private Context context;
    private Dialog dialog;
    private LinearLayout lLayout_bg;
    private Display display;
    Button btn_s;
    private String url;
    private WebView webView;
    private String web_url;

    public CustomDialogG(Context context,String web) {
        this.web_url=web;
        this.context = context;
        WindowManager windowManager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        display = windowManager.getDefaultDisplay();
    }
    public CustomDialogG builder(View.OnClickListener onClickListener_s) {

        View view = LayoutInflater.from(context).inflate(
                R.layout.dialog_guanggao,null);
        lLayout_bg = view.findViewById(R.id.lLayout_bg);
        webView = view.findViewById(R.id.webView);
        WebSettings wv_settings = webView.getSettings();
        wv_settings.setJavaScriptEnabled(true);
        wv_settings.setDefaultTextEncodingName("UTF-8");
        wv_settings.setDisplayZoomControls(false);
        wv_settings.setBuiltInZoomControls(false);
        wv_settings.setSupportZoom(false);
        wv_settings.setDomStorageEnabled(true);//开启 DOM storage API 功能
        wv_settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        // Loading starts here during builder, before the dialog is shown, so the page can already
        // be fetched by the time show is called.
        webView.loadUrl(web_url);
        btn_s= view.findViewById(R.id.btn_s);

        btn_s.setOnClickListener(onClickListener_s);

        dialog = new Dialog(context, R.style.AlertDialogStyle);
        dialog.setContentView(view);


        // Sets the content width to three quarters of the display width; for example, 1080 * 0.75
        // = 810 pixels, cast to int, with the height wrapping the content.
        lLayout_bg.setLayoutParams(new FrameLayout.LayoutParams(
                (int) (display.getWidth() * 0.75),
                ViewGroup.LayoutParams.WRAP_CONTENT));

        return this;
    }

    public CustomDialogG setTitle(String title) {
        return this;
    }

    /**
     * Stores the value only when it is non-empty, so null or "" leaves the earlier value in place.
     */
    public CustomDialogG setTime(String url) {

        if (!TextUtils.isEmpty(url)) {
            this.url = url;
        }


        return this;
    }

    public CustomDialogG setContent(String content) {
        return this;
    }

    public void show() {
        dialog.show();
    }



    public void disMiss() {
        dialog.dismiss();
    }
}
