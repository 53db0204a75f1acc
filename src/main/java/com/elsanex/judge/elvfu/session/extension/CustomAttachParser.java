/*
 * Converts custom message attachments to and from a JSON envelope with an integer type and an
 * optional data object. parse builds an attachment for the known type, and packData writes the
 * envelope.
 */
package com.elsanex.judge.elvfu.session.extension;

import com.alibaba.fastjson.JSONObject;
import com.netease.nimlib.sdk.msg.attachment.FileAttachment;

/**
 * 自定义消息附件：{"type":类型,"data":{...}}
 */
public class CustomAttachParser {
    private static final String KEY_TYPE = "type";
    private static final String KEY_DATA = "data";

    /** 解析附件 JSON，未知类型返回 null */
    public FileAttachment parse(String json) {
        JSONObject object = JSONObject.parseObject(json);
        // getIntValue reads a missing type as 0. Only the SnapChat type produces an attachment;
        // every other value returns null.
        switch (object.getIntValue(KEY_TYPE)) {
            case CustomAttachmentType.SnapChat:
                return new SnapChatAttachment(object.getJSONObject(KEY_DATA));
            default:
                return null;
        }
    }

    public static String packData(int type, JSONObject data) {
        JSONObject object = new JSONObject();
        object.put(KEY_TYPE, type);
        // A null data leaves the data key out entirely, so packData(1, null) yields {"type":1}.
        if (data != null) {
            object.put(KEY_DATA, data);
        }
        return object.toJSONString();
    }
}
