/*
 * Describes a course-detail response: Data carries the course fields and a list of LessonList
 * entries. LessonList can travel in an Android Parcel, writing and reading its five fields in one
 * fixed order.
 */
package com.sydevex.baseframework.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.List;

public class CourseDetailEntity extends BaseEntity {

    /**
     * code : 100000
     * data : {"detailHtml":"\n我们这送的办卡的模特就是我们这的人气极高的营业员之一，呆萌可爱。...","id":"37","lessonList":[{"lessonIdx":1,"lessonName":"测试课程VViOS"}],"learnRate":"20","name":"测试IOS手机版","picUrl":"","state":1,"summary":"\n我们这送的办卡的模特就是我们这的人气极高的营业员之一，呆萌可爱。...","userCount":"7"}
     */

    public Data data;

    /**
     * lessonNum is the one course field absent from the sample payload above.
     */
    public static class Data implements Serializable {
        /**
         * detailHtml :
         * 我们这送的办卡的模特就是我们这的人气极高的营业员之一，呆萌可爱。...
         * id : 37
         * lessonList : [{"lessonIdx":1,"lessonName":"测试课程VViOS"}]
         * learnRate : 20
         * name : 测试IOS手机版
         * picUrl :
         * state : 1
         * summary :
         * 我们这送的办卡的模特就是我们这的人气极高的营业员之一，呆萌可爱。...
         * userCount : 7
         */

        public String detailHtml;
        public int id;
        public int learnRate;
        public List<LessonList> lessonList;
        public int lessonNum;
        public String name;
        public String picUrl;
        public int state;
        public String summary;
        public int userCount;

        public static class LessonList implements Parcelable, Serializable {
            /**
             * lessonIdx : 1
             * lessonName : 测试课程VViOS
             * state : 1
             */

            public int lessonIdx;
            public int lessonId;
            public String lessonName;
            public int state;
            public int learnRate;

            /**
             * Reads fields in exactly the order writeToParcel writes them: lessonIdx, lessonId,
             * lessonName, state, learnRate. Reordering either side mixes up the values.
             */
            public LessonList(Parcel in) {
                lessonIdx = in.readInt();
                lessonId = in.readInt();
                lessonName = in.readString();
                state = in.readInt();
                learnRate = in.readInt();
            }

            /**
             * Required by Parcelable: the platform uses CREATOR to rebuild single items and arrays
             * from a Parcel.
             */
            public static final Creator<LessonList> CREATOR = new Creator<LessonList>() {
                @Override
                public LessonList createFromParcel(Parcel in) {
                    return new LessonList(in);
                }

                @Override
                public LessonList[] newArray(int size) {
                    return new LessonList[size];
                }
            };

            /**
             * Builds an item without a Parcel, with every int starting at 0 and lessonName at
             * null.
             */
            public LessonList() {
            }

            @Override
            public int describeContents() {
                // Returns 0 because no file descriptors are written.
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // Must stay in step with the Parcel constructor above; a new field has to be added
                // at the same position in both.
                dest.writeInt(lessonIdx);
                dest.writeInt(lessonId);
                dest.writeString(lessonName);
                dest.writeInt(state);
                dest.writeInt(learnRate);
            }
        }
    }
}
