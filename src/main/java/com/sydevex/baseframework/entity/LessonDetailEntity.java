/*
 * Holds a lesson's detail payload: text content, course and lesson ids, name, picture, summary, a
 * type code, a video URL and two txy identifiers.
 */
package com.sydevex.baseframework.entity;

/**
 * 健康教育 课时详情
 */
public class LessonDetailEntity extends BaseEntity {

    public Data data;

    public static class Data {
        public String content;
        public int courseId;
        public int id;
        public String name;
        public String picUrl;
        public String summary;
        public String txyAppId;
        public String txyFileId;
        public int type;
        public String videoUrl;
    }
}
