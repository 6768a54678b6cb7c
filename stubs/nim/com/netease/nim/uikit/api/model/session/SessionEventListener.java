// Stand-in for the NetEase IM UIKit's SessionEventListener: taps on a chat screen's messages.
package com.netease.nim.uikit.api.model.session;

import android.content.Context;

import com.netease.nimlib.sdk.msg.model.IMMessage;

public interface SessionEventListener {
    /** A tap on the read label of a team message the user sent. */
    void onAckMsgClicked(Context context, IMMessage message);
}
