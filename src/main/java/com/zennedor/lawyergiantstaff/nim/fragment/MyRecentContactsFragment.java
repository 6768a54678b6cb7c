/*
 * Gives the recent-contacts list a callback whose item click opens this app's own chat screens,
 * picking the team or the one-to-one activity by the contact's session type. The load and
 * unread-count hooks do nothing, and both digest hooks return null.
 */
package com.zennedor.lawyergiantstaff.nim.fragment;

import com.zennedor.lawyergiantstaff.nim.activity.MyP2PMessageActivity;
import com.zennedor.lawyergiantstaff.nim.activity.MyTeamMessageActivity;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.business.recent.RecentContactsCallback;
import com.netease.nim.uikit.business.recent.RecentContactsFragment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;

public class MyRecentContactsFragment extends RecentContactsFragment {
    @Override
    public void initCallBack() {
        // Assigns the callback field inherited from RecentContactsFragment, and the click handler
        // passes the clicked contact's id as the session id.
        callback = new RecentContactsCallback() {
            @Override
            public void onRecentContactsLoaded() {
            }

            @Override
            public void onUnreadCountChange(int unreadCount) {
            }

            @Override
            public void onItemClick(RecentContact recent) {
                // Super-team and ordinary team sessions open the same team activity with the
                // shared team customization, passing the same two trailing nulls.
                if (recent.getSessionType() == SessionTypeEnum.SUPER_TEAM) {
                    MyTeamMessageActivity.start(requireActivity(), recent.getContactId(),
                            NimUIKit.getCommonTeamSessionCustomization(),null, null);
                } else if (recent.getSessionType() == SessionTypeEnum.Team) {
                    MyTeamMessageActivity.start(requireActivity(), recent.getContactId(),
                            NimUIKit.getCommonTeamSessionCustomization(), null, null);
                } else if (recent.getSessionType() == SessionTypeEnum.P2P) {
                    // P2P uses the common P2P customization; any other session type matches no
                    // branch and the click does nothing.
                    MyP2PMessageActivity.start(requireActivity(), recent.getContactId(),
                            NimUIKit.getCommonP2PSessionCustomization(),null);
                }
            }

            @Override
            public String getDigestOfAttachment(RecentContact recentContact, MsgAttachment attachment) {
                // Both digest methods return null for attachments and tip messages and add no
                // summary text of their own.
                return null;
            }

            @Override
            public String getDigestOfTipMsg(RecentContact recent) {
                return null;
            }
        };
    }
}
