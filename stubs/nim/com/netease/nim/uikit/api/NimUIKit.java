// Stand-in for the NetEase IM UIKit's NimUIKit: login, the common session
// customizations, the message view holders registered per attachment class, the session listener and
// the team provider.
package com.netease.nim.uikit.api;

import android.content.Context;

import com.netease.nim.uikit.api.model.session.SessionCustomization;
import com.netease.nim.uikit.api.model.session.SessionEventListener;
import com.netease.nim.uikit.api.model.team.TeamProvider;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

import java.util.HashMap;
import java.util.Map;

public class NimUIKit {
    private static Context context;
    private static SessionCustomization commonP2PSessionCustomization;
    private static SessionCustomization commonTeamSessionCustomization;
    private static SessionEventListener sessionListener;
    private static final TeamProvider teamProvider = new TeamProvider();
    private static final Map<Class<? extends MsgAttachment>, Class<? extends MsgViewHolderBase>> viewHolders = new HashMap<>();

    /**
     * Keeps only the application context and ignores options, unlike the UIKit, whose init applies
     * them and sets up its caches.
     */
    public static void init(Context context, UIKitOptions options) {
        NimUIKit.context = context.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }

    public static AbortableFuture<LoginInfo> login(LoginInfo loginInfo, RequestCallback<LoginInfo> callback) {
        AbortableFuture<LoginInfo> future = NIMClient.getService(AuthService.class).login(loginInfo);
        future.setCallback(callback);
        return future;
    }

    /**
     * Empty here, whereas the UIKit's loginSuccess records the account and builds its data caches.
     */
    public static void loginSuccess(String account) {
    }

    /**
     * Empty here, whereas the UIKit's logout clears those caches.
     */
    public static void logout() {
    }

    public static void setCommonP2PSessionCustomization(SessionCustomization customization) {
        commonP2PSessionCustomization = customization;
    }

    public static SessionCustomization getCommonP2PSessionCustomization() {
        return commonP2PSessionCustomization;
    }

    public static void setCommonTeamSessionCustomization(SessionCustomization customization) {
        commonTeamSessionCustomization = customization;
    }

    public static SessionCustomization getCommonTeamSessionCustomization() {
        return commonTeamSessionCustomization;
    }

    public static void registerMsgItemViewHolder(Class<? extends MsgAttachment> attach, Class<? extends MsgViewHolderBase> viewHolder) {
        viewHolders.put(attach, viewHolder);
    }

    /** The view holder registered for the attachment's class, or null. */
    public static Class<? extends MsgViewHolderBase> getMsgItemViewHolder(Class<? extends MsgAttachment> attach) {
        return viewHolders.get(attach);
    }

    public static void setSessionListener(SessionEventListener listener) {
        sessionListener = listener;
    }

    public static SessionEventListener getSessionListener() {
        return sessionListener;
    }

    public static TeamProvider getTeamProvider() {
        return teamProvider;
    }
}
