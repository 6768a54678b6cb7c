package com.zennedor.lawyergiantstaff.nim.event;

/**
 * The online-state text shown beside a member.
 */
public class DemoOnlineStateContentProvider {

    public String getDetailDisplay(String account) {
        return OnlineStateEventManager.isOnline(account) ? "在线" : "离线";
    }
}
