/*
 * Round-trips a custom image attachment through the IM server and the attachment parser the app
 * registered. toJson(true) packs the attachment for sending, leaving out the local path.
 * toJson(false) keeps the path. Three custom messages are then sent to a team: the packed
 * attachment, a type with no attachment class, and a body that is not JSON. The team history is
 * pulled through MsgService, and each of the three messages is checked for what the parser made of
 * it.
 */
package com.zennedor.lawyergiantstaff;

import static org.junit.Assert.*;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.zennedor.lawyergiantstaff.nim.extension.SnapChatAttachment;
import java.util.List;
import org.junit.Test;

/** A 阅后即焚 attachment goes to the IM server and comes back through the parser the app registered. */
public class SnapChatAttachmentTest extends AppTestBase {

    @Test
    public void packedAttachmentParsesBackWithItsFields() throws Exception {
        login("13800000001");
        SnapChatAttachment sent = new SnapChatAttachment();
        sent.setPath("/sdcard/DCIM/合同.jpg");
        sent.setMd5("9e107d9d372bb6826bd81d3542a419d6");
        sent.setUrl(server.url() + "/nim/snap/合同.jpg");
        sent.setSize(2048);
        // The packed form puts type "2" at the top level and the fields under "data".
        JSONObject packed = JSON.parseObject(sent.toJson(true));
        assertEquals("2", packed.getString("type"));
        assertFalse("the local path stays on the device", packed.getJSONObject("data").containsKey("path"));
        assertEquals("/sdcard/DCIM/合同.jpg", JSON.parseObject(sent.toJson(false)).getJSONObject("data").getString("path"));

        imSend("2001", "10001", "custom", null, sent.toJson(true));
        imSend("2001", "10001", "custom", null, "{\"type\":\"3\",\"data\":{}}");
        imSend("2001", "10001", "custom", null, "not json");
        // A one-element array lets the anonymous callback hand back the list. The test then polls
        // until it is set.
        List<IMMessage>[] got = new List[1];
        NIMClient.getService(MsgService.class).pullMessageHistory("2001", SessionTypeEnum.Team).setCallback(new RequestCallback<List<IMMessage>>() {
            @Override public void onSuccess(List<IMMessage> list) { got[0] = list; }
            @Override public void onFailed(int code) { fail("history " + code); }
            @Override public void onException(Throwable e) { throw new AssertionError(e); }
        });
        await(() -> got[0] != null);
        int n = got[0].size();
        // The three messages sent above are the last three in the history, so n - 3 is the packed
        // attachment, n - 2 is type 3 and n - 1 is the text that is not JSON.
        SnapChatAttachment back = (SnapChatAttachment) got[0].get(n - 3).getAttachment();
        assertEquals(sent.getUrl(), back.getUrl());
        assertEquals(2048, back.getSize());
        // The path was never sent, so the parsed attachment has none. Repacking it still gives the
        // same JSON as the original.
        assertNull(back.getPath());
        assertEquals(sent.toJson(true), back.toJson(true));
        // Types without an attachment class (3, 贴图) and broken JSON give no attachment.
        assertNull(got[0].get(n - 2).getAttachment());
        assertNull(got[0].get(n - 1).getAttachment());
    }
}
