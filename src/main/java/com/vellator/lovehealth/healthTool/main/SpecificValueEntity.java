/*
 * Holder for one section of body-composition items with a title and an image id. Unlike the items
 * it holds, it is not Serializable.
 */
package com.vellator.lovehealth.healthTool.main;

import java.util.List;

/**
 * A titled group of body-composition items (MyRecordLogic.getLastRecordBW3) shown as one section.
 */
public class SpecificValueEntity {

    private String groupName;
    /**
     * Image shown for the section; reads 0 when never set.
     */
    private int imgId;
    private List<SignItemEntity> itemList;

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public int getImgId() {
        return imgId;
    }

    public void setImgId(int imgId) {
        this.imgId = imgId;
    }

    public List<SignItemEntity> getItemList() {
        return itemList;
    }

    public void setItemList(List<SignItemEntity> itemList) {
        this.itemList = itemList;
    }
}
