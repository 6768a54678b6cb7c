// Stand-in for the NetEase IM UIKit's P2PMessageActivity: a one-to-one chat screen, titled with the peer's name.
package com.netease.nim.uikit.business.session.activity;

import android.os.Bundle;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

public abstract class P2PMessageActivity extends BaseMessageActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        NimUserInfo user = NIMClient.getService(UserService.class).getUserInfo(sessionId);
        setTitle(user != null ? user.getName() : sessionId);
    }
}
