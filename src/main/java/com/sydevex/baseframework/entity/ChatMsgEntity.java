/*
 * Describes a list of chat messages. RspData holds the MsgData list plus firstMsgId, and each
 * message nests a ChatPacket, then its ChatContent, then a msgBody whose fields serve image, video
 * and other message kinds.
 */
package com.sydevex.baseframework.entity;

import java.util.ArrayList;

public class ChatMsgEntity extends BaseEntity {

    public RspData data;

    /**
     * Like the other nested types here, RspData is a non-static inner class, so each instance
     * needs and holds an enclosing ChatMsgEntity.
     */
    public class RspData {
        public ArrayList<MsgData> list;
        public int firstMsgId;
    }

    public class MsgData {
        public String date;
        public String withdrawFlag;
        public ChatPacket data;
        public String fp;
    }

    public class ChatPacket {
        public String k;
        public String u;
        public ChatContent m;
    }

    public class ChatContent {
        public int t;
        public String rd;
        public String rt;
        public String o;
        public String s;
        public String a;
        public String rb;
        public msgBody c;
    }

    public class msgBody {

        /*** 图片消息属性 **/
        public String r;
        public String c;
        public String i;
        public String s;
        public String n;

        /*** 视频消息属性 **/
        //公共的
        public String t;
        //如果是视频的话
        public String u;
        //如果是行测的话
        public String ln;
        public String ly;
        public String cn;
        public ArrayList<String> urls;
        public String d;
        public String xh;
        public String url;
    }


}
