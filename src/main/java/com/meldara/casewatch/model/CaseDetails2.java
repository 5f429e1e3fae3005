/*
 * Holds one case-detail record as Gson maps it from JSON, with six string values under keys such
 * as "Caveat", "Notices" and "Earlier Court Details". The getters and setters only read and write
 * the fields and add no checks, so a key missing from the JSON leaves its field null.
 */
package com.meldara.casewatch.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CaseDetails2 {

    @SerializedName("Caveat")
    @Expose
    private String Caveat;

    @SerializedName("Details")
    @Expose
    private String Details;

    @SerializedName("Earlier Court Details")
    @Expose
    private String EarlierCourtDetails;

    @SerializedName("Iid")
    @Expose
    private String Iid;

    @SerializedName("Notices")
    @Expose
    private String Notices;

    @SerializedName("Office Reports")
    @Expose
    private String OfficeReports;

    public String getCaveat() {
        return Caveat;
    }

    public String getDetails() {
        return Details;
    }

    public String getEarlierCourtDetails() {
        return EarlierCourtDetails;
    }

    public String getIid() {
        return Iid;
    }

    public String getNotices() {
        return Notices;
    }

    public String getOfficeReports() {
        return OfficeReports;
    }

    public void setCaveat(String caveat) {
        Caveat = caveat;
    }

    public void setDetails(String details) {
        Details = details;
    }

    public void setEarlierCourtDetails(String earlierCourtDetails) {
        EarlierCourtDetails = earlierCourtDetails;
    }

    public void setIid(String iid) {
        Iid = iid;
    }

    public void setNotices(String notices) {
        Notices = notices;
    }

    public void setOfficeReports(String officeReports) {
        OfficeReports = officeReports;
    }
}
