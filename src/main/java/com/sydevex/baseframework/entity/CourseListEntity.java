/*
 * Describes one page of a course listing. Data carries paging counters, course items that reuse
 * ResVO.Course, and an optional category list; both Data and Category are Serializable.
 */
package com.sydevex.baseframework.entity;

import java.io.Serializable;
import java.util.List;

public class CourseListEntity extends BaseEntity {

    /**
     * code : 100000
     * data : {"items":[{"id":"42","isCollect":1,"name":"维生素D一般检测","picUrl":"group1/M00/00/02/Y0YBAFj0zfWAOScJAAC80kqBpcE664.png","summary":"为促进体检后健康的保持和改善，中、老年人体检后应先评估风险，再接受适宜的补充剂量，并在补充维生素D的同时，注意其有效吸收。","userCount":0},{"id":"41","isCollect":1,"name":"PT（凝血酶原时间）","picUrl":"group1/M00/00/02/Y0YBAFjzAcuAUBUrAAAY3H2Vaew667.jpg","summary":"凝血检测如同彩票抽奖，通过一系列的检验来判定是否出血的尸体。检测凝血酶原时间，有助于了解凝血酶原对血液凝固的作用，避免过度出血","userCount":0},{"id":"40","isCollect":1,"name":" 亚铁不够自己补，铁缺乏/铁不足如何纠正？","picUrl":"group1/M00/00/01/Y0YBAFjy5keAHA7YAAARvtIvmiM603.png","summary":"\u201c铁缺乏和铁缺乏性贫血是不同概念，前者是临床已经出现症状了，而铁缺乏是一个连续的时期，如果没有发觉贫血，或者没有检测铁缺乏的指标，很容易忽视掉，而未及时纠正，甚至进一步影响系统功能。","userCount":0},{"id":"39","isCollect":1,"name":" 睡好觉，养好肾","picUrl":"group1/M00/00/01/Y0YBAFjy5UGALZynAAAXQCI-89o190.png","summary":"流传着这样一句话“不养肾的皮肤科医生不是好医生”。是的。睡好足够的睡眠，“养好肾”是健康的美容。","userCount":0},{"id":"38","isCollect":1,"name":"多吃豆类食物","picUrl":"group1/M00/00/01/Y0YBAFjwWniALPl5AABbC6DZwjU072.png","summary":"经常或定量吃大豆类食物相当不错，它能防骨质疏松和抑制血小板聚集、防管壁变硬和预防动脉血栓形成，从而预防脑卒中等疾病。","userCount":0},{"id":"37","isCollect":1,"name":" 最简便最全的知识 ","picUrl":"group1/M00/00/00/Y0YBAFjJjTOAAaGgAAAT3-KSKm4673.png","summary":"看病咨询绕不开的检查，胸、腹部CT也常被医生们列为日常体检的重要项目。","userCount":0},{"id":"36","isCollect":1,"name":"儿童牙齿护理","picUrl":"group1/M00/00/00/Y0YBAFjJY6SAHmwKAAAdHbQ3Sv0416.png","summary":"性别(Sex):因女性平均寿命高于男性，因此女性应早进行筛查，通常年龄更早","userCount":0},{"id":"35","isCollect":1,"name":"儿童窝沟封","picUrl":"group1/M00/00/00/Y0YBAFjJYeeAGIycAAD9SoMOh6U328.png","summary":"\u201c研究显示，如果单纯给孩子补钙不注重补充维生素，孩子很容易出现维生素D不足甚至缺乏。","userCount":0}],"pageCount":1,"pageNo":1,"pageSize":10,"recordCount":7}
     */
    public Data data;

    /**
     * pageNo and pageCount give the position in the listing. The sample has pageNo 1 of pageCount
     * 1, with pageSize 10 and recordCount 7.
     */
    public static class Data implements Serializable {
        public int pageCount;
        public int pageNo;
        public int pageSize;
        public int recordCount;
        /**
         * Items use ResVO.Course, so a field added there, such as learnedLessonNum, also appears
         * here.
         */
        public List<ResVO.Course> items;
        /**
         * Not present in the sample above, so code reading it should allow for it being empty or
         * unset.
         */
        public List<Category> categoryList;
    }

    /**
     * Ids and names are kept as strings here, unlike ResVO.CourseCategory, whose categoryId is an
     * Integer.
     */
    public static class Category implements Serializable {
        public String categoryId;
        public String categoryName;
    }
}
