/*
 * Mutable device bean. Its two flags are primitive ints that read 0 when unset, and toString
 * prints all seven fields for logging.
 */
package com.sydevex.baseframework.entity;

import java.io.Serializable;

/**
 * A wristband or other step device, as kept in the data-source table.
 */
public class BongEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    private String companyCode;
    private String deviceName;
    private String qrCode;
    private String deviceType;
    /**
     * A primitive int, so an unset flag reads 0 and cannot be told apart from an explicit 0; the
     * same holds for isBind.
     */
    private int isSetDataSource;
    private int isBind;
    private String deviceLogo;

    public String getCompanyCode() {
        return companyCode;
    }

    public void setCompanyCode(String companyCode) {
        this.companyCode = companyCode;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getQrCode() {
        return qrCode;
    }

    public void setQrCode(String qrCode) {
        this.qrCode = qrCode;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public int getIsSetDataSource() {
        return isSetDataSource;
    }

    public void setIsSetDataSource(int isSetDataSource) {
        this.isSetDataSource = isSetDataSource;
    }

    public int getIsBind() {
        return isBind;
    }

    public void setIsBind(int isBind) {
        this.isBind = isBind;
    }

    public String getDeviceLogo() {
        return deviceLogo;
    }

    public void setDeviceLogo(String deviceLogo) {
        this.deviceLogo = deviceLogo;
    }

    @Override
    public String toString() {
        // String fields are quoted and int fields are not. A null name prints as
        // deviceName='null', and a bound band prints isBind=1.
        return "BongEntity{" +
                "companyCode='" + companyCode + '\'' +
                ", deviceName='" + deviceName + '\'' +
                ", qrCode='" + qrCode + '\'' +
                ", deviceType='" + deviceType + '\'' +
                ", isSetDataSource=" + isSetDataSource +
                ", isBind=" + isBind +
                ", deviceLogo='" + deviceLogo + '\'' +
                '}';
    }
}
