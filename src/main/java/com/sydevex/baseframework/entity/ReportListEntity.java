package com.sydevex.baseframework.entity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Reply envelope; the callers read retcode, message and token, and the older report lists read
 * data, one ReportListItem per report.
 */
public class ReportListEntity extends BaseEntity {
    private static final long serialVersionUID = 1L;

    private ArrayList<ReportListItem> data;

    public ArrayList<ReportListItem> getData() {
        return data;
    }

    public void setData(ArrayList<ReportListItem> data) {
        this.data = data;
    }

    /**
     * One report: the analysed report fields (mcexecorgname, mcexecdt, rptName, isRead) or the
     * picture report fields (medCorpName, medDateString, reportType, imageNum); uploading, message
     * and progress are set on the phone while its pictures upload.
     */
    public static class ReportListItem implements Serializable {
        private static final long serialVersionUID = 1L;
        private String id;
        private String mcexecorgname;
        private String mcexecdt;
        private String rptName;
        private int isRead;
        private String medCorpName;
        private String medDateString;
        private String reportType;
        private int imageNum;
        private boolean uploading;
        private String message;
        private int progress;

        public String getId() {
            return id;
        }

        public String getMcexecorgname() {
            return mcexecorgname;
        }

        public String getMcexecdt() {
            return mcexecdt;
        }

        public String getRptName() {
            return rptName;
        }

        public int getIsRead() {
            return isRead;
        }

        public String getMedCorpName() {
            return medCorpName;
        }

        public String getMedDateString() {
            return medDateString;
        }

        public String getReportType() {
            return reportType;
        }

        public int getImageNum() {
            return imageNum;
        }

        public boolean isUploading() {
            return uploading;
        }

        public void setUploading(boolean uploading) {
            this.uploading = uploading;
        }

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public void setProgress(int progress) {
            this.progress = progress;
        }
    }
}
