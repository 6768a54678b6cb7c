/*
 * Serializes and restores a file-style attachment under the SnapChat custom type. toJson writes
 * path, md5, url and size as JSON and packs them with the type tag through CustomAttachParser, and
 * the JSONObject constructor reads the same keys back.
 */
package com.zennedor.lawyergiantstaff.nim.extension;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.netease.nimlib.sdk.msg.attachment.FileAttachment;

public class SnapChatAttachment extends FileAttachment {
    private static final String KEY_PATH = "path";
    private static final String KEY_MD5 = "md5";
    private static final String KEY_URL = "url";
    private static final String KEY_SIZE = "size";

    public SnapChatAttachment() {
    }

    public SnapChatAttachment(JSONObject data) {
        load(data);
    }

    @Override
    public String toJson(boolean send) {
        JSONObject object = new JSONObject();
        try {
            // The local path is written only when building the stored form (send false), so
            // outgoing JSON carries no device path.
            if (!send && !TextUtils.isEmpty(path)) {
                object.put(KEY_PATH, path);
            }
            if (!TextUtils.isEmpty(md5)) {
                object.put(KEY_MD5, md5);
            }
            object.put(KEY_URL, url);
            object.put(KEY_SIZE, size);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return CustomAttachParser.packData(CustomAttachmentType.SnapChat, object);
    }

    private void load(JSONObject data) {
        path = data.getString(KEY_PATH);
        md5 = data.getString(KEY_MD5);
        url = data.getString(KEY_URL);
        // Size falls back to 0 when the key is absent, while missing string fields come back as
        // null.
        size = data.containsKey(KEY_SIZE) ? data.getLong(KEY_SIZE) : 0L;
    }
}
