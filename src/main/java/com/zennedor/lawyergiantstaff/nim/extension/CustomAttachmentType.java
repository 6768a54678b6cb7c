package com.zennedor.lawyergiantstaff.nim.extension;

/**
 * 自定义消息类型
 */
public interface CustomAttachmentType {
    /**
     * 阅后即焚
     */
    String SnapChat = "2";
    /**
     * 贴图
     */
    String Sticker = "3";
}
