/*
 * The dialog is shown in onStart only when showDialog is set and the context is an Activity that
 * is not finishing. It is closed by onCompleted or onError, not by onNext. Errors are matched in
 * order: HTTP status, I/O failure, Gson parse error, then the throwable's own message or its
 * toString.
 */
package com.xusangbo.basemoudle.baserx;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;

import com.google.gson.JsonParseException;

import java.io.IOException;

import retrofit2.HttpException;
import rx.Subscriber;

/**
 * A request's subscriber: optionally shows a loading dialog while it runs, and turns every error
 * into a readable message for _onError.
 */
public abstract class RxSubscriber<T> extends Subscriber<T> {
    private final Context context;
    private final boolean showDialog;
    private ProgressDialog dialog;

    public RxSubscriber(Context context, boolean showDialog) {
        this.context = context;
        this.showDialog = showDialog;
    }

    @Override
    public void onStart() {
        if (showDialog && context instanceof Activity && !((Activity) context).isFinishing()) {
            // The dialog is indeterminate and not cancelable, so the user cannot dismiss it while
            // the request runs.
            dialog = ProgressDialog.show(context, null, "加载中...", true, false);
        }
    }

    @Override
    public void onCompleted() {
        dismissDialog();
    }

    @Override
    public void onNext(T t) {
        _onNext(t);
    }

    @Override
    public void onError(Throwable e) {
        dismissDialog();
        String message;
        if (e instanceof HttpException) {
            // Example: a 500 response gives 服务器错误(500).
            message = "服务器错误(" + ((HttpException) e).code() + ")";
        } else if (e instanceof IOException) {
            message = "网络连接失败，请稍后再试";
        } else if (e instanceof JsonParseException) {
            message = "数据解析错误";
        } else {
            message = e.getMessage() != null ? e.getMessage() : e.toString();
        }
        _onError(message);
    }

    private void dismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        // Nulling the field makes a repeated call do nothing.
        dialog = null;
    }

    protected abstract void _onNext(T t);

    protected abstract void _onError(String message);
}
