package com.common.myapplibrary.network;

import android.content.Context;
import android.content.Intent;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the Retrofit (Gson, RxJava3) for getBaseUrl(). Every request gets headers() and, when not
 * null, params() as query parameters. An answer whose code (JSON "code", else the HTTP status)
 * is one of the special codes sends that code's broadcast to this app.
 */
public abstract class BaseHttpManager {
    protected Context context;
    protected Retrofit retrofit;

    protected BaseHttpManager(Context context) {
        this.context = context;
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .addInterceptor(this::intercept);
        Interceptor log = getLogInterceptor();
        if (log != null) builder.addInterceptor(log);
        retrofit = new Retrofit.Builder()
                .baseUrl(getBaseUrl())
                .client(builder.build())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
                .build();
    }

    private Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        Request.Builder builder = request.newBuilder();
        HashMap<String, String> headers = headers();
        if (headers != null) {
            for (Map.Entry<String, String> e : headers.entrySet()) {
                if (e.getValue() != null) builder.header(e.getKey(), e.getValue());
            }
        }
        HashMap<String, String> params = params();
        if (params != null) {
            HttpUrl.Builder url = request.url().newBuilder();
            for (Map.Entry<String, String> e : params.entrySet()) url.addQueryParameter(e.getKey(), e.getValue());
            builder.url(url.build());
        }
        Response response = chain.proceed(builder.build());
        int code = responseCode(response);
        if (isSingleLogin()) broadcastIf(code, otherDevicesLoginCode(), otherDevicesLoginAction());
        broadcastIf(code, unLoginCode(), unLoginAction());
        broadcastIf(code, accountFrozenCode(), accountFrozenAction());
        return response;
    }

    /** The "code" of a JSON answer, else the HTTP status. */
    private int responseCode(Response response) throws IOException {
        MediaType type = response.body() != null ? response.body().contentType() : null;
        if (type != null && "json".equals(type.subtype())) {
            try {
                JsonElement json = JsonParser.parseString(response.peekBody(1 << 20).string());
                if (json.isJsonObject()) {
                    JsonObject obj = json.getAsJsonObject();
                    if (obj.has("code") && obj.get("code").isJsonPrimitive()) return obj.get("code").getAsInt();
                }
            } catch (RuntimeException ignored) {
                // not a JSON object with a numeric code: fall back to the HTTP status
            }
        }
        return response.code();
    }

    private void broadcastIf(int code, int wanted, String action) {
        if (wanted != 0 && action != null && code == wanted) {
            context.sendBroadcast(new Intent(action).setPackage(context.getPackageName()));
        }
    }

    protected abstract HashMap<String, String> headers();

    /** Common query parameters; null for none. */
    protected abstract HashMap<String, String> params();

    /** Name of a certificate to trust; null (the only value used) means the default trust. */
    protected abstract String sslName();

    protected abstract String getBaseUrl();

    protected abstract boolean isSingleLogin();

    protected abstract int otherDevicesLoginCode();

    protected abstract String otherDevicesLoginAction();

    protected abstract Interceptor getLogInterceptor();

    protected abstract int unLoginCode();

    protected abstract String unLoginAction();

    protected abstract int accountFrozenCode();

    protected abstract String accountFrozenAction();
}
