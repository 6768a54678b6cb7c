/*
 * Customizes the UIKit one-to-one chat screen. start() packs the peer account, customization and
 * optional anchor message into an intent. initToolBar() binds the title views and a back button.
 * setTitle() shows the peer name and an identity label read from the peer's user-info extension
 * JSON. fragment() builds the MessageFragment from the launching intent's extras, so setTitle
 * relies on the views bound in initToolBar and on the superclass's sessionId.
 */
package com.zennedor.lawyergiantstaff.nim.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zennedor.lawyergiantstaff.R;
import com.common.myapplibrary.gson.GsonUtils;
import com.common.myapplibrary.statusbar.StatuBarUtils;
import com.common.myapplibrary.utils.LogUtil;
import com.google.gson.reflect.TypeToken;
import com.netease.nim.uikit.api.model.session.SessionCustomization;
import com.netease.nim.uikit.business.session.activity.P2PMessageActivity;
import com.netease.nim.uikit.business.session.fragment.MessageFragment;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.lang.reflect.Type;
import java.util.Map;

public class MyP2PMessageActivity extends P2PMessageActivity {

    private TextView title_text;
    private TextView tvUserType;
    private ImageView btn_title_left;
    public MessageFragment p2pfragment = null;


    /**
     * With SINGLE_TOP and CLEAR_TOP, an instance already in the task is brought forward with the
     * activities above it cleared, instead of stacking a second chat screen.
     */
    public static void start(Context context, String contactId, SessionCustomization customization, IMMessage anchor) {
        Intent intent = new Intent();
        intent.putExtra("account", contactId);
        intent.putExtra("customization", customization);
        if (anchor != null) {
            intent.putExtra("anchor", anchor);
        }
        intent.setClass(context, MyP2PMessageActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);

    }


    protected void initToolBar() {
        super.initToolBar();
        btn_title_left = findViewById(R.id.btn_title_left);
        title_text = findViewById(R.id.title_text);
        tvUserType = findViewById(R.id.tvUserType);
        btn_title_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


    }

    @Override
    public void setTitle(CharSequence title) {
        // An empty title returns before anything is set, so the identity label keeps whatever text
        // it had.
        if (TextUtils.isEmpty(title)) {
            return;
        }
        title_text.setText(title.toString());
        UserService userService = NIMClient.getService(UserService.class);
        // sessionId is the peer account here. If no user info is returned, the fixed default label
        // is shown.
        NimUserInfo userInfo = userService.getUserInfo(sessionId);
        if (userInfo != null) {
            if (!TextUtils.isEmpty(userInfo.getExtension())) {
                String json = userInfo.getExtension();
                LogUtil.v("TAG--", "json=" + json);
                // The TypeToken keeps the Map<String, String> generic type so Gson can parse the
                // extension. For example, {"identity":"lawyer"} shows "lawyer", while {"x":"y"} or
                // an empty identity shows the default label.
                Type type = new TypeToken<Map<String, String>>() {
                }.getType();
                Map<String, String> dto = (Map<String, String>) GsonUtils.gsonJson(json, type);
                String identity = dto.get("identity");
                if (!TextUtils.isEmpty(identity)) {
                    tvUserType.setText(identity);
                } else {
                    tvUserType.setText("普通用户");
                }
            } else {
                tvUserType.setText("普通用户");
            }
        } else {
            tvUserType.setText("普通用户");
        }

    }

    @Override
    protected MessageFragment fragment() {
        // The fragment arguments reuse the launching intent's extras ("account", "customization",
        // "anchor"), with the P2P session type added.
        Bundle arguments = getIntent().getExtras();
        arguments.putSerializable("type", SessionTypeEnum.P2P);

        MessageFragment fragment = new MessageFragment();
        fragment.setArguments(arguments);
        fragment.setContainerId(R.id.message_fragment_container);
        // Stored in a public field so other code can reach the fragment after it is created.
        p2pfragment = fragment;
        return fragment;

    }

    @Override
    protected int getContentViewId() {

        // Sets an immersive layout with a white status bar before handing back the chat layout id.
        StatuBarUtils.setImmerseLayout(this, true, Color.WHITE);
        return R.layout.nim_message_activity;
    }
}
