// Stand-in for the NetEase IM UIKit's BaseMessageActivity: a chat screen. It reads the session id from
// the extra "account", shows getContentViewId(), runs the initToolBar()/findViews() hooks and puts
// fragment() into the fragment's container.
package com.netease.nim.uikit.business.session.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.netease.nim.uikit.business.session.fragment.MessageFragment;

public abstract class BaseMessageActivity extends AppCompatActivity {
    protected String sessionId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sessionId = getIntent().getStringExtra("account");
        setContentView(getContentViewId());
        initToolBar();
        findViews();
        MessageFragment fragment = fragment();
        getSupportFragmentManager().beginTransaction().replace(fragment.getContainerId(), fragment).commit();
    }

    protected abstract int getContentViewId();

    /** The chat's fragment, with its arguments and container id set. */
    protected abstract MessageFragment fragment();

    protected void initToolBar() {
    }

    protected void findViews() {
    }
}
