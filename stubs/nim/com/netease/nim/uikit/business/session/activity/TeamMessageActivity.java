// Stand-in for the NetEase IM UIKit's TeamMessageActivity: a team chat screen; its fragment gets the
// intent's extras (with type Team) and goes into the layout's message_fragment_container.
package com.netease.nim.uikit.business.session.activity;

import android.os.Bundle;

import com.netease.nim.uikit.business.session.fragment.MessageFragment;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

public abstract class TeamMessageActivity extends BaseMessageActivity {

    @Override
    protected MessageFragment fragment() {
        Bundle arguments = getIntent().getExtras();
        arguments.putSerializable("type", SessionTypeEnum.Team);
        MessageFragment fragment = new MessageFragment();
        fragment.setArguments(arguments);
        fragment.setContainerId(getResources().getIdentifier("message_fragment_container", "id", getPackageName()));
        return fragment;
    }
}
