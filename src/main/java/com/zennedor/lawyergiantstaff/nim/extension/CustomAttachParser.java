/*
 * Converts custom message attachments to and from their JSON envelope. packData writes the type
 * and an optional data object, and parse reads them back. parse builds a SnapChatAttachment only
 * when the type equals CustomAttachmentType.SnapChat.
 */
package com.zennedor.lawyergiantstaff.nim.extension;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;

/**
 * Turns the JSON of a custom message, {"type": .., "data": {..}}, back into its attachment.
 */
public class CustomAttachParser implements MsgAttachmentParser {

    private static final String KEY_TYPE = "type";
    private static final String KEY_DATA = "data";

    @Override
    public MsgAttachment parse(String json) {
        try {
            JSONObject object = JSON.parseObject(json);
            String type = object.getString(KEY_TYPE);
            // packData leaves out "data" when it is given null, so here the key may be absent.
            JSONObject data = object.getJSONObject(KEY_DATA);
            if (CustomAttachmentType.SnapChat.equals(type)) {
                return new SnapChatAttachment(data);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Unknown types and malformed JSON give no attachment.
        return null;
    }

    public static String packData(String type, JSONObject data) {
        JSONObject object = new JSONObject();
        object.put(KEY_TYPE, type);
        // Omitting the key instead of writing a null keeps the envelope down to the type alone.
        if (data != null) {
            object.put(KEY_DATA, data);
        }
        return object.toJSONString();
    }
}
