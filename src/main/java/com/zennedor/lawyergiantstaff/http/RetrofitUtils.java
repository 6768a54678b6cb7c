/*
 * Supplies one shared HttpService, created from the retrofit object that BaseHttpManager builds
 * and shaped by the hook methods overridden below. getApiServer builds a single RetrofitUtils on
 * first use and hands its service to every later caller. The headers hook sends the stored token
 * when there is one, plus a timestamp, a random value and a double MD5 signature over both. The
 * other hooks give the base URL, the response codes and actions for session loss, and full-body
 * logging.
 */
package com.zennedor.lawyergiantstaff.http;

import android.text.TextUtils;

import com.zennedor.lawyergiantstaff.MyApplication;
import com.common.myapplibrary.network.BaseHttpManager;
import com.common.myapplibrary.utils.MD5Utils;
import com.common.myapplibrary.utils.SharedPreferencesUtils;

import java.util.HashMap;

import okhttp3.Interceptor;
import okhttp3.logging.HttpLoggingInterceptor;

/**
 * Retrofit 生成网络框架
 */
public class RetrofitUtils extends BaseHttpManager {
    private static volatile HttpService httpService;

    private RetrofitUtils() {
        super(MyApplication.getContext());
    }

    public static HttpService getApiServer(){
        if (httpService == null){
            synchronized (RetrofitUtils.class) {
                // The second null check inside the lock stops two threads that both passed the
                // first check from each building an instance, and the volatile field makes the
                // finished service visible to other threads.
                if (httpService == null) httpService = new RetrofitUtils().createHttpService();
            }
        }
        return httpService;
    }

    //生成
    public HttpService createHttpService() {
        return retrofit.create(HttpService.class);
    }

    /**
     * 添加请求头部信息
     */
    @Override
    protected HashMap<String, String> headers() {
        // An empty default means that when no token is saved the token header is left out rather
        // than sent empty.
        String token = (String) SharedPreferencesUtils.getParam("token", "");
        HashMap<String, String> hashMap = new HashMap<>();
        if(!TextUtils.isEmpty(token)){
            hashMap.put("token", token);
        }
        hashMap.put("api-version", "1");  //api版本
        // The timestamp and rand are each computed once, because the same values must go into the
        // signature and into their own headers for the server to recompute it. Generating them
        // again later would break the match.
        long timestamp = System.currentTimeMillis();  //时间戳
        String rand = ""+Math.random();  //随机数
        hashMap.put("apiSecret", MD5Utils.MD5(MD5Utils.MD5(timestamp + "YOUR_API_SECRET_KEY" + rand)));    //签名 MD5(MD5(timestamp+secretKey+rand))
        hashMap.put("timestamp", ""+timestamp);
        hashMap.put("rand", rand);
        return hashMap;
    }

    /**
     * 添加请求参数
     */
    @Override
    protected HashMap<String,String> params() {
        return null;
    }

    /**
     * 配置去服务器下载证书的名字
     */
    @Override
    protected String sslName() {
        return null;
    }

    /**
     * @return 请求通用基础地址
     */
    @Override
    protected String getBaseUrl() {
        // A JVM system property named api.host overrides the base URL; without it the fixed
        // default is used.
        return System.getProperty("api.host", "https://api.example");
    }

    /**
     * @return 是否单点登录    true就是同一个身份只能一个手机使用
     */
    @Override
    protected boolean isSingleLogin() {
        return true;
    }

    /**
     * @return 被其他设备挤下线的code
     */
    @Override
    protected int otherDevicesLoginCode() {
        return 401;
    }

    @Override
    protected Interceptor getLogInterceptor() {
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
        // BODY level logs full request and response bodies along with headers, so the token and
        // signature headers show up in the log.
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        return loggingInterceptor;
    }

    @Override
    protected String otherDevicesLoginAction() {
        return context.getPackageName();
    }

    @Override
    protected int unLoginCode() {
        return 0;
    }

    @Override
    protected String unLoginAction() {
        return null;
    }

    @Override
    protected String accountFrozenAction() {
        return null;
    }

    @Override
    protected int accountFrozenCode() {
        return 0;
    }
}
