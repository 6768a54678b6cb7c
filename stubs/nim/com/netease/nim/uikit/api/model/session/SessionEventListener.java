// Stand-in for the NetEase IM UIKit's SessionEventListener: taps on a chat screen's messages.
package com.netease.nim.uikit.api.model.session;

import android.content.Context;

import com.netease.nimlib.sdk.msg.model.IMMessage;

public interface SessionEventListener {
    void onAvatarClicked(Context context, IMMessage message);

    void onAvatarLongClicked(Context context, IMMessage message);

    /** A tap on the read label of a team message the user sent. */
    void onAckMsgClicked(Context context, IMMessage message);
}
