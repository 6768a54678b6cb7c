// Stand-in for the NetEase IM SDK's MsgAttachmentParser: turns a custom message's attach JSON back into its attachment.
package com.netease.nimlib.sdk.msg.attachment;

public interface MsgAttachmentParser {
    MsgAttachment parse(String attach);
}
