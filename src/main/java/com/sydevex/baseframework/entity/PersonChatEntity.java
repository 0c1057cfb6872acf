/*
 * Lists chat sessions. Each MsgData carries organization and agent names, an unread count, the
 * last message time and text, state and type codes, and URLs.
 */
package com.sydevex.baseframework.entity;

import java.util.ArrayList;

public class PersonChatEntity extends BaseEntity {

    public RspData data;

    public static class RspData {
        public ArrayList<MsgData> list;
    }

    public static class MsgData {
        public String organName;
        public String chatName;//客服名称
        /**
         * The unread count is a string, not a number, so arithmetic on it needs parsing first.
         */
        public String unReadMsgs;
        public long chatId;
        public String lastMsgTime;
        public String url;
        public String headImg;
        public String state;//会话状态： 0：会话中 1：排队 2：结束 3：找回
        public String lastMsgText;//最后一条消息摘要
        public String className;
        public String topFlag;
        public String serviceName;
        public long chatType;//会话类型 ： 0->1对多 1->1对1 2->VIP 3->商业保险业务
        public String name;//会话名称
        public String evalUrl;
    }
}
