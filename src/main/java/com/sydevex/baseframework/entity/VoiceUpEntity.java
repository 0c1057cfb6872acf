/*
 * Response payload holding a single fileid, kept as a string as in the sample's long digit
 * sequence.
 */
package com.sydevex.baseframework.entity;

public class VoiceUpEntity extends BaseEntity{

    /**
     * data : {"fileid":"7844191433497419804"}
     */

    public VoiceUpData data;

    public static class VoiceUpData {
        /**
         * fileid : 7844191433497419804
         */

        public String fileid;
    }
}
