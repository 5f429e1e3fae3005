/*
 * Holds the alert settings for one case as a Serializable Gson bean whose fields bind to the
 * lowercase JSON keys named in each annotation. Every String field except alerttype starts as an
 * empty string. An instance built by its no-argument constructor, or by Gson when a key is absent,
 * therefore reads back as empty rather than null, while alerttype starts at null and the int
 * alertfor starts at 0.
 */
package com.meldara.casewatch.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AlertSettings implements Serializable {

    @SerializedName("caseId")
    @Expose
    private String caseId = "";

    @SerializedName("nexthearingdate")
    @Expose
    private String nexthearingdate = "";

    @SerializedName("alertfor")
    @Expose
    private int alertfor;

    @SerializedName("alerttype")
    @Expose
    private String alerttype;

    @SerializedName("alertdate")
    @Expose
    private String alertdate = "";

    @SerializedName("alertdays")
    @Expose
    private String alertdays = "";

    @SerializedName("mobile")
    @Expose
    private String mobile = "";

    @SerializedName("email")
    @Expose
    private String email = "";


    public String getAlertdate() {
        return alertdate;
    }

    public String getAlertdays() {
        return alertdays;
    }

    public int getAlertfor() {
        return alertfor;
    }

    public String getAlerttype() {
        return alerttype;
    }

    public String getCaseId() {
        return caseId;
    }

    public String getEmail() {
        return email;
    }

    public String getMobile() {
        return mobile;
    }

    public String getNexthearingdate() {
        return nexthearingdate;
    }

    public void setAlertdate(String alertdate) {
        this.alertdate = alertdate;
    }

    public void setAlertdays(String alertdays) {
        this.alertdays = alertdays;
    }

    public void setAlertfor(int alertfor) {
        this.alertfor = alertfor;
    }

    public void setAlerttype(String alerttype) {
        this.alerttype = alerttype;
    }

    public void setCaseId(String caseid) {
        this.caseId = caseid;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setNexthearingdate(String nexthearingdate) {
        this.nexthearingdate = nexthearingdate;
    }
}
