/*
 * An RxJava Observer for HttpResult streams. onSubscribe may show a loading dialog. onNext,
 * onError and onComplete each dismiss it before or instead of reporting. onNext splits on
 * HttpResult.isSuccess. onError maps the exception type to a fixed message, and both failure
 * routes end in onFailure.
 */
package com.common.myapplibrary.network;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;

import com.common.myapplibrary.BaseDialog;
import com.google.gson.JsonParseException;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import io.reactivex.rxjava3.core.Observer;
import org.jetbrains.annotations.NotNull;
import io.reactivex.rxjava3.disposables.Disposable;
import retrofit2.HttpException;

/**
 * Hands a request's data to onSuccess when its code is 200, else the server's msg (or a readable
 * error) to onFailure. Built with a Context (an Activity), it shows a loading dialog while the
 * request runs.
 */
public abstract class MyObserver<T> implements Observer<HttpResult<@NotNull T>> {
    private Context context;
    private Dialog loading;

    public MyObserver() {
    }

    public MyObserver(Context context) {
        this.context = context;
    }

    public abstract void onSuccess(T data);

    public abstract void onFailure(Throwable e, String errorMsg);

    @Override
    public void onSubscribe(Disposable d) {
        // A Dialog needs an Activity window. Other contexts, or a finishing Activity, run without
        // the dialog.
        if (context instanceof Activity && !((Activity) context).isFinishing()) {
            loading = BaseDialog.loadingDialog(context);
            loading.show();
        }
    }

    @Override
    public void onNext(HttpResult<T> result) {
        dismissLoading();
        if (result.isSuccess()) {
            // data can be null when the server sends code 200 without it.
            onSuccess(result.getData());
        } else {
            // Without msg the code is shown, e.g. code 500 gives "请求失败(500)". The same text
            // becomes the exception message.
            String msg = result.getMsg() != null ? result.getMsg() : "请求失败(" + result.getCode() + ")";
            onFailure(new IllegalStateException(msg), msg);
        }
    }

    @Override
    public void onError(Throwable e) {
        dismissLoading();
        String msg;
        // HttpException means a non-2xx HTTP status. JsonParseException comes from Gson failing to
        // read the body.
        if (e instanceof SocketTimeoutException) msg = "网络连接超时，请稍后重试";
        else if (e instanceof ConnectException || e instanceof UnknownHostException) msg = "网络连接失败，请检查网络";
        else if (e instanceof HttpException) msg = "服务器错误(" + ((HttpException) e).code() + ")";
        else if (e instanceof JsonParseException) msg = "数据解析失败";
        else msg = "请求失败，请稍后重试";
        onFailure(e, msg);
    }

    @Override
    public void onComplete() {
        dismissLoading();
    }

    private void dismissLoading() {
        if (loading != null && loading.isShowing()) loading.dismiss();
        // Clearing the field makes a later call, such as onComplete after onNext, do nothing.
        loading = null;
    }
}
