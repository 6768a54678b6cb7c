package com.common.myapplibrary;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewbinding.ViewBinding;

import com.common.myapplibrary.statusbar.StatuBarUtils;
import com.common.myapplibrary.utils.ActivityCollector;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Sets findViewByLayout() as the content view, binds VB to it (when the subclass names a binding
 * class), then runs initView, initData and addListener in that order.
 */
public abstract class BaseActivity<VB extends ViewBinding> extends AppCompatActivity {
    protected VB viewBinding;
    private Dialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityCollector.addActivity(this);
        setContentView(findViewByLayout());
        viewBinding = bind(getClass(), BaseActivity.class, ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0));
        initView();
        initData();
        addListener();
    }

    protected abstract int findViewByLayout();

    protected abstract void initView();

    protected abstract void initData();

    protected abstract void addListener();

    /**
     * Calls the static bind(View) of the binding class that cls gives base as its type argument.
     * Null for a raw subclass.
     */
    @SuppressWarnings("unchecked")
    static <VB> VB bind(Class<?> cls, Class<?> base, View root) {
        for (Class<?> c = cls; c != null && c != base; c = c.getSuperclass()) {
            Type type = c.getGenericSuperclass();
            if (type instanceof ParameterizedType && ((ParameterizedType) type).getRawType() == base) {
                Type arg = ((ParameterizedType) type).getActualTypeArguments()[0];
                if (!(arg instanceof Class)) return null;
                try {
                    return (VB) ((Class<?>) arg).getMethod("bind", View.class).invoke(null, root);
                } catch (NoSuchMethodException | IllegalAccessException e) {
                    return null;
                } catch (InvocationTargetException e) {
                    throw new RuntimeException(e.getCause());
                }
            }
        }
        return null;
    }

    /**
     * Draws the page under a transparent status bar and pads titleView by the status bar's
     * height. darkIcons asks for dark status-bar icons (for light title bars).
     */
    public void setImmerseLayout(View titleView, boolean darkIcons) {
        setImmerseLayout(darkIcons);
        StatuBarUtils.padStatusBar(titleView);
    }

    public void setImmerseLayout(boolean darkIcons) {
        StatuBarUtils.setImmerseLayout(this, darkIcons, android.graphics.Color.TRANSPARENT);
    }

    public void mystartActivity(Class<?> cls) {
        mystartActivity(cls, null);
    }

    public void mystartActivity(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(this, cls);
        if (bundle != null) intent.putExtras(bundle);
        startActivity(intent);
    }

    public void mystartActivityForResult(Class<?> cls, Bundle bundle, int requestCode) {
        Intent intent = new Intent(this, cls);
        if (bundle != null) intent.putExtras(bundle);
        startActivityForResult(intent, requestCode);
    }

    public void startLoading() {
        if (loadingDialog == null) loadingDialog = BaseDialog.loadingDialog(this);
        if (!isFinishing() && !loadingDialog.isShowing()) loadingDialog.show();
    }

    public void stopLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) loadingDialog.dismiss();
    }

    /** Ends a running refresh and load-more. */
    public void closeRefresh(RefreshLayout refreshLayout) {
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }

    @Override
    protected void onDestroy() {
        stopLoading();
        ActivityCollector.removeActivity(this);
        super.onDestroy();
    }
}
