/*
 * Holds a user account record from JSON: display name, email, entry date, mobile, password and
 * user id, all as Strings with accessors that do no validation. It implements Serializable, so
 * every field, the password included, travels with the object through Java serialization.
 */
package com.meldara.casewatch.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Without a declared serialVersionUID the JVM computes one from the class, so changing its fields
 * stops older serialized copies from being read back.
 */
public class UserAccount implements Serializable {
    @SerializedName("Dispname")
    @Expose
    private String dispname;

    @SerializedName("Email")
    @Expose
    private String email;

    @SerializedName("EntryDate")
    @Expose
    private String entryDate;

    @SerializedName("Mobile")
    @Expose
    private String mobile;

    /**
     * Unlike the other keys in this class, "password" is lower-case in the JSON.
     */
    @SerializedName("password")
    @Expose
    private String password;

    @SerializedName("Userid")
    @Expose
    private String userid;

    public String getDispname() {
        return dispname;
    }

    public String getEmail() {
        return email;
    }

    public String getEntryDate() {
        return entryDate;
    }

    public String getMobile() {
        return mobile;
    }

    public String getPassword() {
        return password;
    }

    public String getUserid() {
        return userid;
    }

    public void setDispname(String dispname) {
        this.dispname = dispname;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setEntryDate(String entryDate) {
        this.entryDate = entryDate;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }


}
