// Stand-in for the NetEase IM SDK's UserService: user info from GET /im/user, kept in a cache; the first
// query of an account waits for the fetch on a worker thread. Null when the server knows no such user.
package com.netease.nimlib.sdk.uinfo;

import com.alibaba.fastjson.JSONObject;
import com.netease.nimlib.sdk.NimServer;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.util.HashMap;
import java.util.Map;

public class UserService {
    private static final Map<String, NimUserInfo> cache = new HashMap<>();

    public NimUserInfo getUserInfo(String account) {
        NimUserInfo user = cache.get(account);
        if (user == null) {
            user = NimServer.await(() -> {
                JSONObject data = (JSONObject) NimServer.call("/im/user?account=" + NimServer.q(account), null);
                return new NimUserInfo(data.getString("name"), data.getString("extension"));
            });
            if (user != null) {
                cache.put(account, user);
            }
        }
        return user;
    }
}
