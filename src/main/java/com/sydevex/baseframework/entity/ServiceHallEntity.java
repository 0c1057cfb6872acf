/*
 * Models the service hall page reply as nested public classes. ServiceHallData gathers the
 * organisation (Hmo), lists of tools, goods, health cards and specialties, and a few counts and
 * URLs. All fields are public and set directly. Each nested class defined here implements
 * Serializable with a fixed serialVersionUID, so changing that value breaks reading of earlier
 * serialized forms.
 */
package com.sydevex.baseframework.entity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Service hall page reply: the organisation, its tools, goods, health cards and services.
 */
public class ServiceHallEntity extends BaseEntity {
    private static final long serialVersionUID = 1L;

    public ServiceHallData data;

    public static class ServiceHallData implements Serializable {
        private static final long serialVersionUID = 1L;

        public String serviceId;
        public String phyUrl;
        public String tjyyUrl;
        /**
         * Both counts are ints, so each reads 0 when the reply leaves it unset.
         */
        public int medNumber;
        public int hmoHealthToolsCount;
        public Hmo hmo;
        /**
         * Each list field starts as null, so callers must check it before iterating.
         */
        public ArrayList<HmoCorporationEntity> hmoList;
        public ArrayList<MainTool> mainTools;
        public ArrayList<HealthToolsListEntity.HealthTools.AppItem> healthTools;
        public ArrayList<GoodsEntity> goodsList;
        public ArrayList<HealthCardEntity> healthcardGoods;
        public ArrayList<ServiceSpecialty> serviceSpecialty;

        /**
         * The organisation shown on the hall page; hmoFlag is its only int field and defaults to
         * 0.
         */
        public static class Hmo implements Serializable {
            private static final long serialVersionUID = 1L;

            public String id;
            public String name;
            public String hmoIcon;
            public String banner;
            public String phone;
            public String distance;
            public String addressUrl;
            public String detailUrl;
            public String hmoShopUrl;
            public String eCardBannerImg;
            public int hmoFlag;
        }

        public static class MainTool implements Serializable {
            private static final long serialVersionUID = 1L;

            public int id;
            public String name;
            public String bigLogo;
            public String url;
            public String descLine1;
            public String descLine2;
        }

        public static class HealthCardEntity implements Serializable {
            private static final long serialVersionUID = 1L;

            public String name;
            public String price;
            public String imgUrl;
            public String buyUrl;
        }

        /**
         * One specialty entry; its three colour fields are kept as Strings and are not parsed
         * here.
         */
        public static class ServiceSpecialty implements Serializable {
            private static final long serialVersionUID = 1L;

            public String id;
            public String name;
            public String headerImg;
            public String viewColor;
            public String labelColor;
            public String textColor;
        }
    }
}
