package com.sydevex.baseframework.entity;

import java.io.Serializable;

/**
 * What the user enters to open an e-card account; sent with the open request.
 */
public class OpenECardAccountData implements Serializable {
    private static final long serialVersionUID = 1L;

    public int eCardType;
    public String realName;
    public String identityCardNum;
    public String validDate;
    public String occupationCode;
    public String address;
    public String zipCode;
    public String bankCardNum;
    public String bankNameCode;
    public String thirdParty;
    /** The account password from the last step (the secure keyboard's ciphertext). */
    public String password;
}
