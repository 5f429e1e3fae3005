/*
 * Carries login and identity data to and from JSON: access token, email, Iid, admin flag, mobile,
 * OTP, OTP code, Retval and user id. A separate userPassword field, set through the two-argument
 * constructor or setPassword, has no annotations, so it is not bound to any named JSON key.
 */
package com.meldara.casewatch.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UserCredentials {
    @SerializedName("Access_Token")
    @Expose
    private String accessToken;

    @SerializedName("Email")
    @Expose
    private String email;

    @SerializedName("Iid")
    @Expose
    private String iid;

    /**
     * The admin flag is a String, not a boolean, so any check has to compare its text.
     */
    @SerializedName("IsAdmin")
    @Expose
    private String isAdmin;

    @SerializedName("Mobile")
    @Expose
    private String mobile;

    @SerializedName("OTP")
    @Expose
    private String oTP;

    @SerializedName("OTP Code")
    @Expose
    private String oTPCode;

    @SerializedName("Retval")
    @Expose
    private String retval;

    @SerializedName("UserId")
    @Expose
    private String userId;

    /**
     * With default Gson settings this field is still written under the name "userPassword"; only a
     * Gson built with excludeFieldsWithoutExposeAnnotation leaves it out.
     */
    private String userPassword;

    /**
     * Gson calls this no-argument constructor when building instances from JSON, leaving every
     * field null until filled.
     */
    public UserCredentials(){

    }
    /**
     * Sets only userId and userPassword; all other fields stay null.
     */
    public UserCredentials(String userId, String userPassword){
        this.userId = userId;
        this.userPassword = userPassword;
    }
    public String getAccessToken() {
        return accessToken;
    }

    public String getEmail() {
        return email;
    }

    public String getIid() {
        return iid;
    }

    public String getIsAdmin() {
        return isAdmin;
    }

    public String getMobile() {
        return mobile;
    }

    public String getOTP() {
        return oTP;
    }

    public String getOTPCode() {
        return oTPCode;
    }
    public String getPassword() {
        return userPassword;
    }
    public String getRetval() {
        return retval;
    }

    public String getUserId() {
        return userId;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setIid(String iid) {
        this.iid = iid;
    }

    public void setIsAdmin(String isAdmin) {
        this.isAdmin = isAdmin;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setOTP(String OTP) {
        this.oTP = OTP;
    }

    public void setOTPCode(String OTPCode) {
        this.oTPCode = OTPCode;
    }

    public void setPassword(String password) {
        this.userPassword = password;
    }

    public void setRetval(String retval) {
        this.retval = retval;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }



}
