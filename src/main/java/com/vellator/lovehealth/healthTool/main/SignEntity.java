package com.vellator.lovehealth.healthTool.main;

import java.io.Serializable;
import java.util.List;

/**
 * The JSON value of a device sign record (body composition, blood fat from a meter, heart rate,
 * sleep ...): where it came from and its items.
 */
public class SignEntity implements Serializable {

    public String itemKey;
    public String checkTime;
    public String extValue;
    public String companyCode;
    public int deviceType;
    public String inputSources;
    public String deviceName;
    public List<SignItemEntity> items;
    /** Memo care-item codes and memo text of a manual record (the two parts of "codes#text"). */
    public String label;
    public String note;
    /** The person (family member) the record belongs to. */
    public String personId;
}
