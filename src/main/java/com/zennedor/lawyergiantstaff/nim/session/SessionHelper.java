/*
 * Configures the IM UI kit's chat screens. One-to-one and team sessions each get a customization
 * whose panel holds the chat record action, and file attachments are drawn by MsgViewHolderFile.
 * Tapping a team message's read count opens MessageReadStatusActivity with that message.
 * startTeamSession opens the app's own team activity with the common team customization, so init
 * should run before it for that customization to be in place.
 */
package com.zennedor.lawyergiantstaff.nim.session;

import android.content.Context;
import android.content.Intent;

import com.zennedor.lawyergiantstaff.activity.chat.MessageReadStatusActivity;
import com.zennedor.lawyergiantstaff.nim.action.ChatRecordAction;
import com.zennedor.lawyergiantstaff.nim.activity.MyTeamMessageActivity;
import com.zennedor.lawyergiantstaff.nim.viewholder.MsgViewHolderFile;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.api.model.session.SessionCustomization;
import com.netease.nim.uikit.api.model.session.SessionEventListener;
import com.netease.nim.uikit.business.session.actions.BaseAction;
import com.netease.nimlib.sdk.msg.attachment.FileAttachment;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.ArrayList;

/**
 * Chat screen set-up: the panel actions, the file message view and the session entry points.
 */
public class SessionHelper {

    public static void init() {
        // Each call builds a new customization, so the two session kinds do not share an action
        // list.
        NimUIKit.setCommonP2PSessionCustomization(customization());
        NimUIKit.setCommonTeamSessionCustomization(customization());
        // Only file messages get this view holder, and other attachment types keep the kit's own.
        NimUIKit.registerMsgItemViewHolder(FileAttachment.class, MsgViewHolderFile.class);
        NimUIKit.setSessionListener(new SessionEventListener() {
            // A tap on a team message's read count lists who has and has not read it.
            @Override
            public void onAckMsgClicked(Context context, IMMessage message) {
                Intent intent = new Intent(context, MessageReadStatusActivity.class);
                intent.putExtra("msg", message);
                context.startActivity(intent);
            }
        });
    }

    /**
     * Every chat gets the chat record button.
     */
    private static SessionCustomization customization() {
        SessionCustomization customization = new SessionCustomization();
        ArrayList<BaseAction> actions = new ArrayList<>();
        actions.add(new ChatRecordAction());
        // Assigning the list replaces the panel's actions, so the chat record button is the only
        // one listed here.
        customization.actions = actions;
        return customization;
    }

    public static void startTeamSession(Context context, String tid) {
        MyTeamMessageActivity.start(context, tid, NimUIKit.getCommonTeamSessionCustomization(), null, null);
    }
}
