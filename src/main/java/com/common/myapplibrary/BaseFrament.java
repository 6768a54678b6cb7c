/*
 * Inflates findViewByLayout() in onCreateView and binds VB to it through BaseActivity.bind, using
 * BaseFrament as the class where the generic search stops. The hooks run in onViewCreated, after
 * the view exists and viewBinding is set. Page helpers reach the host Activity through
 * requireActivity().
 */
package com.common.myapplibrary;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewbinding.ViewBinding;

import com.common.myapplibrary.statusbar.StatuBarUtils;

/**
 * Inflates findViewByLayout(), binds VB to it, then runs initView, initData and addListener once
 * the view exists.
 */
public abstract class BaseFrament<VB extends ViewBinding> extends Fragment {
    /**
     * Null when the subclass extends BaseFrament without a concrete binding class as its type
     * argument.
     */
    protected VB viewBinding;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Not attached here: the fragment manager adds the returned view to container. Passing
        // container still lets the root's layout params resolve.
        View view = inflater.inflate(findViewByLayout(), container, false);
        viewBinding = BaseActivity.bind(getClass(), BaseFrament.class, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        initData();
        addListener();
    }

    protected abstract int findViewByLayout();

    protected abstract void initView();

    protected abstract void initData();

    protected abstract void addListener();

    public void setImmerseLayout(View titleView, boolean darkIcons) {
        setImmerseLayout(darkIcons);
        StatuBarUtils.padStatusBar(titleView);
    }

    public void setImmerseLayout(boolean darkIcons) {
        // requireActivity() throws IllegalStateException when the fragment is not attached. Call
        // this only while attached, for example from initView.
        StatuBarUtils.setImmerseLayout(requireActivity(), darkIcons, android.graphics.Color.TRANSPARENT);
    }

    public void mystartActivity(Class<?> cls) {
        mystartActivity(cls, null);
    }

    public void mystartActivity(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(requireActivity(), cls);
        if (bundle != null) intent.putExtras(bundle);
        startActivity(intent);
    }
}
