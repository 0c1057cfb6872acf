/*
 * Holds evaluation tags as public fields: Data lists the assessment tags, each a name with its
 * list of label strings, so one name groups several labels.
 */
package com.sydevex.baseframework.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Evaluation tags reply.
 */
public class EvaluationTagEntity extends BaseEntity {
    private static final long serialVersionUID = 1L;

    public Data data;

    public static class Data implements Serializable {
        private static final long serialVersionUID = 1L;

        public List<Tag> assessment;

        public static class Tag implements Serializable {
            private static final long serialVersionUID = 1L;

            public String name;
            public List<String> label;
        }
    }
}
