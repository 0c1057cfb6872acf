package com.vellator.lovehealth.common.screenShare;

/**
 * Supplies the texts, images and url of one share for a chosen platform.
 */
public interface IShareParameter {

    String getShareDetailContent(String shareType, String platType, String tag);

    void setParameter(ShareVellaTor shareVellator);

    String getShareTitle(ShareVellaTor.MediaType type);

    String getShareDesc(ShareVellaTor.MediaType type);

    Object getSharePicture();

    Object getThumbPicture();

    String getShareUrl();

    String getTag(String shareUrl);
}
