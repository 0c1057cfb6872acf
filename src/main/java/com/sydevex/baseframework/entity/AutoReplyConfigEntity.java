/*
 * Models a response whose payload carries a message class type (codes listed on classType), a
 * state string, a message and a list of auto-reply entries, each with a title, content and id.
 */
package com.sydevex.baseframework.entity;

import java.util.List;

public class AutoReplyConfigEntity extends BaseEntity {
    public Data data;

    public static class Data{
        public int classType;//消息类型（1.自动回复，2：接受转移，3.开始排队，4：进入队列，5：结束排队超时，6.评价，7.结束排队，8.继续为您服务，9.进入会话窗，20.发送链接）
        public String state;
        public String msg;
        public List<AutoReply> autoReplyList;

        public static class AutoReply {
            public String title;
            public String content;
            public String id;
        }
    }
}
