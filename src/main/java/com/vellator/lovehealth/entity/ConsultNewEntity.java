/*
 * Consult response wrapper with public fields and no accessors. data is a MainData holding a list
 * of Data entries, an Assess and an int lasttime. Each Data may carry a list of ContentJson
 * entries. All nested types are non-static inner classes that implement Serializable.
 */
package com.vellator.lovehealth.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class ConsultNewEntity extends BaseEntity implements Serializable{

    public MainData data;

    /**
     * Being a non-static inner class, each instance keeps a reference to its enclosing
     * ConsultNewEntity, and Java serialization writes that outer object as well.
     */
    public class MainData implements Serializable{

        public ArrayList<Data> data;
       public Assess assess;
      /**
       * An int that reads 0 when not set.
       */
      public int lasttime;

    }


    public class Data implements Serializable{

//member：会员等级
//imgurl：服务图标URL
//sponname：服务提供方的名称
//
//id：计划ID（msgid）
//content：医嘱内容/计划的标题
//contentType：医嘱类型     200：pdf文档  201：小视频 202：音频 203：纯文字 210：图文混排
//
//createtime：计划产生时间 （string类型
//head：服务提供方的头像


        public int member;
        public String imgurl;
        public String sponname;
       public String head;
        public String content;
       public String createtime;
      public int id;
       public String serviceid;
      /**
       * Holds the content type codes listed in the comment above; any other int is stored as is.
       */
      public int contentType;
     public int serviceType;

        public String serviceidurl;


        /**
         * Null when the entry carries no rich content, so callers must check before iterating.
         */
        public ArrayList<ContentJson> contentJson;
    }

    public class ContentJson implements Serializable{
      public String title;
        public String source;
      /**
       * An int price; it reads 0 when not set.
       */
      public int price;
        public String imgUrl;

        public String linkUrl;

    }
    public class Assess implements Serializable{

        public String assessTime;
        public String content;
        public int star;

    }
}
