/*
 * Describes a conversation with a service team. Data holds access flags, time and count limits,
 * evaluation fields, and two lists: consult messages and offered services. Each Consult message
 * can carry an auto-reply configuration, one related object and a list of related items. Both Data
 * and Consult build toString strings that expose their fields for inspection.
 */
package com.sydevex.baseframework.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class PersonalConversationEntity extends BaseEntity {

    /**
     * Delegates to Data.toString, which in turn prints the consult and services lists through
     * their elements' toString.
     */
    @Override
    public String toString() {
        return "PersonalConversationEntity{" +
                "data=" + data +
                '}';
    }

    public Data data;

    /**
     * Static, while its nested Services is an inner class. The notes below also list codes, such
     * as u, s and type, that have no field in Data.
     */
    public static class Data {
        /**
         * base64(maxTime-minTime-unService-unConsult)
         * serviceState：0—只有门诊，1—VIP，2—商保
         * openMode：0—无开放方式，1—门诊，2—公众号，3—实体卡
         * state：1、服务待领取；2、待初审初评；3、续费服务
         * maxTime：可以问最新时间
         * minTime：可问最早时间
         * unService：可服务次数
         * unConsult：可会话次数
         * usable：可用于咨询命令、查看续费入口
         * groupName：团队名称
         * groupType:团队类型
         * itemId:分层项目
         * evaluateRank:0未评，1有用，2没用
         * starsDesc:介绍
         * evaluationLabel:简介
         * evaluationDesc:评价
         * 0—门诊，1—VIP，3—汇医通，4—三诺
         * serviceId:客服团队id
         * u:<text/> ，<link/> ，<image/> ，<audio/> ，<file/>,<removed/>:消息撤回的标识,<edit/>:已编辑
         * s:发送方信息
         * type:消息类型（1自动回复；2问诊单；3健康报告单；4文章；5法规；6：消息撤回）
         * title:标题
         * content:内容
         * linkUrl:跳转链接
         * imgUrl:跳转图片
         * classType：消息类型（1.自动回复，2：接受转移，3.开始排队，4：进入队列，5：结束排队超时，6.评价，7.结束排队，8.继续为您服务，9.进入会话窗，20.发送链接）
         */

        public int usable;
        /**
         * openMode and state take the codes listed above; for example, state 3 marks a renewal.
         */
        public int openMode;
        public int state;
        public String groupName;
        public int groupType;
        public int serviceId;
        public String starsDesc;
        public String evaluationLabel;
        public String evaluationDesc;
        public int evaluateRank;
        /**
         * Per its comment, itemId 100000 marks a system message.
         */
        public int itemId;//分层项目   100000为系统消息
        public int createrType;//会话模式： 0—1对1，1—1对多 2-1对绿色通道
        public String createTime;
        /**
         * createTime keeps the text form and createTimeLong the numeric form; Consult repeats this
         * pair.
         */
        public long createTimeLong;
        /**
         * Per the notes above, maxTime and minTime bound the window in which questions may be
         * asked.
         */
        public long maxTime;
        public long minTime;
        /**
         * unService and unConsult hold the remaining counts of services and sessions.
         */
        public int unService;
        public int unConsult;
        public int consultId;
        public int recordId;

        public ArrayList<Consult> consult;
        public ArrayList<Services> services;

        @Override
        public String toString() {
            // Prints every field except createTime and createTimeLong.
            return "Data{" +
                    "maxTime=" + maxTime +
                    ", minTime=" + minTime +
                    ", unService=" + unService +
                    ", unConsult=" + unConsult +
                    ", usable=" + usable +
                    ", groupName='" + groupName + '\'' +
                    ", groupType=" + groupType +
                    ", createrType=" + createrType +
                    ", openMode=" + openMode +
                    ", state=" + state +
                    ", evaluateRank=" + evaluateRank +
                    ", starsDesc='" + starsDesc + '\'' +
                    ", evaluationLabel='" + evaluationLabel + '\'' +
                    ", evaluationDesc='" + evaluationDesc + '\'' +
                    ", serviceId=" + serviceId +
                    ", recordId=" + recordId +
                    ", consultId=" + consultId +
                    ", itemId=" + itemId +
                    ", services=" + services +
                    ", consult=" + consult +
                    '}';
        }

        /**
         * Inner (non-static) class, so each Services holds a reference to its enclosing Data. It
         * has no toString of its own, so it prints as Object's default inside Data.toString.
         */
        public class Services implements Serializable {
            public String personServiceId;//服务ID，例：健康教育：1
            public String icon;//图标url地址
            public String title;//title
            public String desc;//桌面，描述
            public String type;//11健康教育,12负压血压计,22智网汇赠送礼包,23商家促销,24分层项目,25优惠券卡闪卡下载
            public String applyUrl; // H5申请链接 当传递某分层项目的卡闪卡功能时，使用卡闪卡的H5
            /**
             * isMy marks unused, expired and currently valid services as 0, 1 and 2.
             */
            public int isMy;//0:未使用的服务，1：使用过期的服务，2：有效期内的服务
            public String detailUrl;//服务详情链接
        }

        /**
         * One message in the conversation; static, unlike Services, so it can be created without a
         * Data.
         */
        public static class Consult {
            /**
             * Defaults to false; nothing in this class sets it otherwise.
             */
            public boolean isSendFail = false;     //是否是发送失败

            /**
             * withdrawFlag and withdrawEditFlag mark a recalled or edited message; the notes above
             * list the removed and edit markers in u.
             */
            public int withdrawFlag;//消息撤回的标识
            public int withdrawEditFlag;//消息编辑标识
            /**
             * Reuses AutoReplyConfigEntity.Data, whose classType codes match the list on this
             * class's classType.
             */
            public AutoReplyConfigEntity.Data autoConfig;

            public int icon;// 0:护士，1：医生
            public int classType;// 消息类型（1.自动回复，2：接受转移，3.开始排队，4：进入队列，5：结束排队超时，6.评价，7.结束排队，8.继续为您服务，9.进入会话窗，20.发送链接）
            public int consultId;
            public String content;// 消息体(url)
            public String title;// 标题
            public String clientKey;
            public String createTime;
            public long createTimeLong;

            public String createUser;
            public String createUserPic;
            /**
             * Sender codes are 0 patient, 1 service team and 2 system; icon separately picks nurse
             * (0) or doctor (1).
             */
            public int createUserType;// 消息发送方(0患者；1.服务团队；2.系统)
            public int evaluationState;

            public int serviceState;

            public String imgUrl;
            public String clickLink;
            public String voiceUrl;

            /**
             * relationObject carries one linked item with URLs and a price, and relationArray a
             * list of items with spec and number; both types are inner classes of Consult.
             */
            public RelationObject relationObject;
            public ArrayList<RelationArray> relationArray;

            public int replyId;
            public int score; // rank-成员打的分数

            @Override
            public String toString() {
                // Prints every field of Consult, in an order that differs from their declaration.
                return "Consult{" +
                        "autoConfig=" + autoConfig +
                        ", withdrawFlag=" + withdrawFlag +
                        ", withdrawEditFlag=" + withdrawEditFlag +
                        ", isSendFail=" + isSendFail +
                        ", icon=" + icon +
                        ", classType=" + classType +
                        ", consultId=" + consultId +
                        ", content='" + content + '\'' +
                        ", title='" + title + '\'' +
                        ", clientKey='" + clientKey + '\'' +
                        ", createTime='" + createTime + '\'' +
                        ", createTimeLong=" + createTimeLong +
                        ", createUser='" + createUser + '\'' +
                        ", createUserPic='" + createUserPic + '\'' +
                        ", createUserType=" + createUserType +
                        ", evaluationState=" + evaluationState +
                        ", serviceState=" + serviceState +
                        ", imgUrl='" + imgUrl + '\'' +
                        ", clickLink='" + clickLink + '\'' +
                        ", relationObject=" + relationObject +
                        ", relationArray=" + relationArray +
                        ", replyId=" + replyId +
                        ", score=" + score +
                        ", voiceUrl='" + voiceUrl + '\'' +
                        '}';
            }

            public class RelationObject {
                public String webUrl;
                public String relationId;
                public String title;
                public String desc;
                public String price;
                public String picUrl;
                public String clickUrl;
            }

            public class RelationArray {
                public String relationId;
                public String name;
                public String clickUrl;
                public String spec;
                public String number;
            }
        }
    }
}
