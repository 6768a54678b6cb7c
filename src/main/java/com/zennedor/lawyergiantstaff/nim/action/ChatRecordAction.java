/*
 * Adds a chat-panel action that opens ChatRecordActivity for the current session when tapped,
 * passing the session account as "id" and "team" or "p2p" as "type".
 */
package com.zennedor.lawyergiantstaff.nim.action;

import android.content.Intent;
import android.os.Bundle;

import com.zennedor.lawyergiantstaff.R;
import com.zennedor.lawyergiantstaff.activity.chat.ChatRecordActivity;
import com.netease.nim.uikit.business.session.actions.BaseAction;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

public class ChatRecordAction extends BaseAction {

   public ChatRecordAction() {
        // Hands the panel icon and label resources to BaseAction.
        super(R.drawable.icon_nim_ltjl, R.string.nim_panel_record);
    }

    @Override
    public void onClick() {
        String ID;
        String TYPE;
        // Both branches take the id from getAccount(). Only the type string depends on whether the
        // session is a team.
        if (getSessionType() == SessionTypeEnum.Team) {
            ID=getAccount();
            TYPE="team";
        } else {
            ID=getAccount();
            TYPE="p2p";
        }
        Bundle bundle=new Bundle();
        bundle.putString("id", ID);
        bundle.putString("type", TYPE);
        Intent intent = new Intent(getActivity(), ChatRecordActivity.class);
        intent.putExtras(bundle);
        getActivity().startActivity(intent);
    }


}
