package com.zennedor.lawyergiantstaff.nim;

import com.zennedor.lawyergiantstaff.nim.event.OnlineStateEventManager;
import com.zennedor.lawyergiantstaff.nim.extension.CustomAttachParser;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;

/**
 * Global IM registrations made once in the main process.
 */
public class NIMInitManager {

    private static final NIMInitManager instance = new NIMInitManager();

    private NIMInitManager() {
    }

    public static NIMInitManager getInstance() {
        return instance;
    }

    public void init(boolean register) {
        // Custom attachments (type "2") parse back into SnapChatAttachment.
        NIMClient.getService(MsgService.class).registerCustomAttachmentParser(new CustomAttachParser());
        // Online-state events of subscribed accounts.
        OnlineStateEventManager.observe(register);
    }
}
