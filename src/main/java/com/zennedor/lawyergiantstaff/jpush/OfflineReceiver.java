/*
 * Logs the user out when its broadcast arrives. If a token is saved, it removes the JPush alias
 * and tags, clears all saved preferences, opens the login screen, shows an expiry toast and
 * finishes every other activity. With no token it does nothing, so any further broadcast after the
 * first logout has no effect.
 */
package com.zennedor.lawyergiantstaff.jpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;

import com.zennedor.lawyergiantstaff.activity.LoginActivity;
import com.common.myapplibrary.utils.ActivityCollector;
import com.common.myapplibrary.utils.SharedPreferencesUtils;
import com.common.myapplibrary.utils.ToastUtils;

/**
 * 登录失效时清除登录信息并跳转到登录页
 */
public class OfflineReceiver extends BroadcastReceiver {


    @Override
    public void onReceive(Context context, Intent intent) {
        /**
         * 判断当前是否已经登录
         */
        String token = (String) SharedPreferencesUtils.getParam("token", "");
        if (!TextUtils.isEmpty(token)) {
            //删除别名
            JPushInterface.deleteAlias(context,1001);
            //删除标签
            JPushInterface.cleanTags(context,1000);
            //将数据清除
            SharedPreferencesUtils.ClearData();
            //打开登录页
            Intent loginIntent = new Intent(context, LoginActivity.class);
            // NEW_TASK is needed because a receiver's context is not an activity, and starting an
            // activity from it without this flag fails.
            loginIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(loginIntent);
            ToastUtils.showToast("当前登录身份已过期，请重新登录");
            // The login screen is excluded so the activity started just above survives the sweep.
            ActivityCollector.finishAllExcludeList(LoginActivity.class);
        }
    }
}
