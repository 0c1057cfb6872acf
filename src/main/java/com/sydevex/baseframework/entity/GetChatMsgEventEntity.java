/*
 * Response payload carrying a url and a target string in a non-static inner RspData.
 */
package com.sydevex.baseframework.entity;

public class GetChatMsgEventEntity extends BaseEntity {

    public RspData data;

    public class RspData {
        public String url;
        public String target;
    }
}
