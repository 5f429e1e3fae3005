/*
 * Holds a user's profile fields UserId, Iid, Mobile, Paymentlink and IsAdmin as a Serializable
 * Gson bean, each a String bound to the key of the same name.
 */
package com.meldara.casewatch.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class UserProfile implements Serializable {

    @SerializedName("UserId")
    @Expose
    private String UserId;

    @SerializedName("Iid")
    @Expose
    private String Iid;


    @SerializedName("Mobile")
    @Expose
    private String Mobile;


    /**
     * Paymentlink is stored exactly as received, and nothing here checks its form.
     */
    @SerializedName("Paymentlink")
    @Expose
    private String Paymentlink;


    /**
     * IsAdmin is text, not a boolean, so any admin check has to compare the string itself.
     */
    @SerializedName("IsAdmin")
    @Expose
    private String IsAdmin;

    public String getIid() {
        return Iid;
    }

    public String getIsAdmin() {
        return IsAdmin;
    }

    public String getMobile() {
        return Mobile;
    }

    public String getPaymentlink() {
        return Paymentlink;
    }

    public String getUserId() {
        return UserId;
    }

    public void setIid(String iid) {
        Iid = iid;
    }

    public void setIsAdmin(String isAdmin) {
        IsAdmin = isAdmin;
    }

    public void setMobile(String mobile) {
        Mobile = mobile;
    }

    public void setPaymentlink(String paymentlink) {
        Paymentlink = paymentlink;
    }

    public void setUserId(String userId) {
        UserId = userId;
    }
}
