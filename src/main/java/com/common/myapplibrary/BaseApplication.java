package com.common.myapplibrary;

import android.app.Application;
import android.content.Context;
import android.view.View;
import android.widget.ProgressBar;

import com.scwang.smart.refresh.header.MaterialHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.wrapper.RefreshFooterWrapper;

/**
 * Gives the library's static helpers (toasts, preferences) the application Context.
 */
public class BaseApplication extends Application {
    private static Context appContext;

    // Lists pull to refresh and load more only with a header and a footer: these unless a screen sets its own.
    static {
        SmartRefreshLayout.setDefaultRefreshHeaderCreator((context, layout) -> new MaterialHeader(context));
        SmartRefreshLayout.setDefaultRefreshFooterCreator((context, layout) -> new RefreshFooterWrapper(new ProgressBar(context)) {
            @Override
            public boolean setNoMoreData(boolean noMoreData) {
                getView().setVisibility(noMoreData ? View.INVISIBLE : View.VISIBLE);
                return true;
            }
        });
    }

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = getApplicationContext();
    }

    public static Context getAppContext() {
        return appContext;
    }
}
