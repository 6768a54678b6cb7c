// Stand-in for the NetEase IM SDK's AuthService: login and logout at the IM side of the backend stand-in
// (POST /im/login, /im/logout); the account counts as online there while logged in.
package com.netease.nimlib.sdk.auth;

import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.NimServer;

public class AuthService {

    public AbortableFuture<LoginInfo> login(LoginInfo info) {
        return new NimServer.Call<>(() -> {
            NimServer.call("/im/login", NimServer.form("account", info.getAccount(), "token", info.getToken()));
            NimServer.account = info.getAccount();
            return info;
        });
    }

    public void logout() {
        String account = NimServer.account;
        NimServer.account = null;
        if (account != null) {
            new NimServer.Call<Void>(() -> {
                NimServer.call("/im/logout", NimServer.form("account", account));
                return null;
            });
        }
    }
}
