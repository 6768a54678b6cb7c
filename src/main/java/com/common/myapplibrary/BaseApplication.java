package com.common.myapplibrary;

import android.app.Application;
import android.content.Context;

/**
 * Gives the library's static helpers (toasts, preferences) the application Context.
 */
public class BaseApplication extends Application {
    private static Context appContext;

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = getApplicationContext();
    }

    public static Context getAppContext() {
        return appContext;
    }
}
