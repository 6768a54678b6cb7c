// Stand-in for the NetEase IM SDK's MsgTypeEnum: the message kinds (named as the protocol's msgType values).
package com.netease.nimlib.sdk.msg.constant;

public enum MsgTypeEnum {
    text, image, audio, file, custom
}
