package com.zennedor.lawyergiantstaff;

import android.content.Context;

import com.zennedor.lawyergiantstaff.bean.UserBean;
import com.zennedor.lawyergiantstaff.nim.NimApplication;

import cn.jpush.android.api.JPushInterface;

/**
 * The application: keeps the app Context and the current user for code without a Context.
 */
public class MyApplication extends NimApplication {
    private static Context context;
    public static UserBean userBean;

    @Override
    public void onCreate() {
        context = this;
        super.onCreate();
        // Push starts only after consent: AgreementActivity clears "isFirst" in "lxy" when the user agrees.
        if (!getSharedPreferences("lxy", MODE_PRIVATE).getBoolean("isFirst", true)) {
            JPushInterface.init(this);
        }
    }

    public static Context getContext() {
        return context;
    }

    public static void setUserBean(UserBean bean) {
        userBean = bean;
    }
}
