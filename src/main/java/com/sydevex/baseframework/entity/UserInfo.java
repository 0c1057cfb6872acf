/*
 * Holds a user's personal information as private fields with getters only: identity ids and names,
 * contact details, body data, card data, membership and points, and several int status flags.
 * There are no setters, so whatever builds the object sets the fields directly.
 */
package com.sydevex.baseframework.entity;

import java.io.Serializable;

/**
 * The user's personal information, as sent with login, registration and the user info reply.
 */
public class UserInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    private String userid;
    private String personId;
    private String loginname;
    private String serviceId;
    private String name;
    private String nickname;
    private String mobile;
    private String email;
    private String head;
    /**
     * An int code whose meaning is not defined here; it reads 0 when unset.
     */
    private int sex;
    private String birth;
    private int age;
    /**
     * Height is an int and weight a float, so a fractional weight is kept but a fractional height
     * is not.
     */
    private int height;
    private float weight;
    private int cardtype;
    private String cardid;
    private String corpname;
    private int vipFlag;
    private int points;
    /**
     * Kept as a String and not parsed into a date here.
     */
    private String failTime;
    /**
     * This field and the three after it are int flags rather than booleans, so each reads 0 when
     * the reply leaves it out.
     */
    private int isauth;
    private int issurveyed;
    private int isQues;
    private int isSet;

    public String getUserid() {
        return userid;
    }

    public String getPersonId() {
        return personId;
    }

    public String getLoginname() {
        return loginname;
    }

    public String getServiceId() {
        return serviceId;
    }

    public String getName() {
        return name;
    }

    public String getNickname() {
        return nickname;
    }

    public String getMobile() {
        return mobile;
    }

    public String getEmail() {
        return email;
    }

    public String getHead() {
        return head;
    }

    public int getSex() {
        return sex;
    }

    public String getBirth() {
        return birth;
    }

    public int getAge() {
        return age;
    }

    public int getHeight() {
        return height;
    }

    public float getWeight() {
        return weight;
    }

    public int getCardtype() {
        return cardtype;
    }

    public String getCardid() {
        return cardid;
    }

    public String getCorpname() {
        return corpname;
    }

    public int getVipFlag() {
        return vipFlag;
    }

    public int getPoints() {
        return points;
    }

    public String getFailTime() {
        return failTime;
    }

    public int getIsauth() {
        return isauth;
    }

    public int getIssurveyed() {
        return issurveyed;
    }

    public int getIsQues() {
        return isQues;
    }

    /** 2 = the health aim is not set yet (the login opens the health-aim page). */
    public int getIsSet() {
        return isSet;
    }
}
