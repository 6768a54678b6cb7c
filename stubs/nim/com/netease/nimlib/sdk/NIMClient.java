// Stand-in for the NetEase IM SDK's NIMClient: init (logging in with the stored login info) and the services.
package com.netease.nimlib.sdk;

import android.content.Context;

import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;

public class NIMClient {

    public static void init(Context context, LoginInfo info, SDKOptions options) {
        NimServer.options = options;
        if (info != null) {
            NimServer.account = info.getAccount();
            getService(AuthService.class).login(info);
        }
    }

    /** The services keep their state in static fields, so each call may hand out a new instance. */
    public static <T> T getService(Class<T> service) {
        try {
            return service.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public static String getCurrentAccount() {
        return NimServer.account;
    }

    /** The stand-in posts no status-bar notifications, so there is nothing to switch. */
    public static void toggleNotification(boolean on) {
    }

    /** The stand-in posts no status-bar notifications, so there is nothing to switch. */
    public static void toggleRevokeMessageNotification(boolean on) {
    }
}
