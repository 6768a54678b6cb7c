/*
 * Starts a version check through UpdateAppManager for a given update URL. The request is a GET
 * with a fixed updatePort parameter, sent through UpdateAppHttpUtil. Callers can pass their own
 * UpdateCallback or use the default one, which shows the update dialog when a new version is found
 * and logs the message otherwise.
 */
package com.common.myapplibrary.update;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.common.myapplibrary.update.update_app.UpdateAppBean;
import com.common.myapplibrary.update.update_app.UpdateAppManager;
import com.common.myapplibrary.update.update_app.UpdateCallback;
import com.common.myapplibrary.utils.LogUtil;

import java.util.HashMap;

public class UpdataAPP {

    private static void updataApp(final Context context, String url, UpdateCallback updateCallback) {
        // An empty or null URL ends the call without invoking any callback.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("updatePort", "service");
        // The context is cast to Activity, so callers must pass an Activity.
        new UpdateAppManager.Builder()
                //当前Activity
                .setActivity((Activity) context)
                .setPost(false)
                //实现httpManager接口的对象
                .setHttpManager(new UpdateAppHttpUtil(context))
                //更新地址
                .setUpdateUrl(url)
                .setParams(params)
                .build()
                .checkNewApp(updateCallback);
    }


    public static void checkUpdata(Context context, String url, UpdateCallback updateCallback) {
        updataApp(context, url, updateCallback);
    }

    public static void checkUpdata(Context context, String url) {
        updataApp(context, url, new UpdateCallback() {
            @Override
            public void hasNewApp(UpdateAppBean updateApp, UpdateAppManager updateAppManager) {
                updateAppManager.showDialogFragment();
            }

            @Override
            protected void noNewApp(String error) {
                super.noNewApp(error);
                LogUtil.e("TAG", error);
            }

            @Override
            public void onAfter() {

            }

            @Override
            public void onBefore() {

            }
        });
    }
}
