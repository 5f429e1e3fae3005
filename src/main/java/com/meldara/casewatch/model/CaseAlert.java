package com.meldara.casewatch.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Every field is a String and starts null; Serializable holds because String is serializable.
 * Several keys contain spaces, so the field names are the keys with the spaces removed.
 */
public class CaseAlert implements Serializable {


    @Expose
    @SerializedName("Alert For")
    private String AlertFor;
    @Expose
    @SerializedName("Alert On")
    private String AlertOn;
    /**
     * Named Case with a capital C, because lower-case case is a Java keyword and cannot be a field
     * name.
     */
    @Expose
    @SerializedName("Case")
    private String Case;
    /**
     * CaseId is stored separately from Case and CaseName; this class never checks that they
     * describe the same case.
     */
    @Expose
    @SerializedName("CaseId")
    private String CaseId;
    @Expose
    @SerializedName("Case Name")
    private String CaseName;
    @Expose
    @SerializedName("Court")
    private String Court;
    @Expose
    @SerializedName("Created Date")
    private String CreatedDate;
    @Expose
    @SerializedName("Email Id")
    private String EmailId;
    /**
     * HearingDate, AlertOn and CreatedDate are raw text; nothing here parses or compares them as
     * dates.
     */
    @Expose
    @SerializedName("Hearing Date")
    private String HearingDate;
    /**
     * Id and RowId are separate values; nothing here keeps them equal or unique.
     */
    @Expose
    @SerializedName("Id")
    private String Id;
    /**
     * Kept as text, so leading zeros and a leading plus sign survive unchanged.
     */
    @Expose
    @SerializedName("Mobile No")
    private String MobileNo;
    @Expose
    @SerializedName("RowId")
    private String RowId;
    /**
     * Sent is a String, not a boolean, so callers must compare it as text.
     */
    @Expose
    @SerializedName("Sent")
    private String Sent;
    /**
     * TotalRecord is text. Parsing it with Integer.parseInt throws NumberFormatException for null
     * or non-numeric values.
     */
    @Expose
    @SerializedName("TotalRecord")
    private String TotalRecord;

    /**
     * Gets alert for.
     *
     * @return the alert for
     */
    public String getAlertFor() {
        return AlertFor;
    }

    /**
     * Gets alert on.
     *
     * @return the alert on
     */
    public String getAlertOn() {
        return AlertOn;
    }

    /**
     * Gets case.
     *
     * @return the case
     */
    public String getCase() {
        return Case;
    }

    /**
     * Gets case id.
     *
     * @return the case id
     */
    public String getCaseId() {
        return CaseId;
    }

    /**
     * Gets case name.
     *
     * @return the case name
     */
    public String getCaseName() {
        return CaseName;
    }

    /**
     * Gets court.
     *
     * @return the court
     */
    public String getCourt() {
        return Court;
    }

    /**
     * Gets created date.
     *
     * @return the created date
     */
    public String getCreatedDate() {
        return CreatedDate;
    }

    /**
     * Gets email id.
     *
     * @return the email id
     */
    public String getEmailId() {
        return EmailId;
    }

    /**
     * Gets hearing date.
     *
     * @return the hearing date
     */
    public String getHearingDate() {
        return HearingDate;
    }

    /**
     * Gets id.
     *
     * @return the id
     */
    public String getId() {
        return Id;
    }

    /**
     * Gets mobile no.
     *
     * @return the mobile no
     */
    public String getMobileNo() {
        return MobileNo;
    }

    /**
     * Gets row id.
     *
     * @return the row id
     */
    public String getRowId() {
        return RowId;
    }

    /**
     * Gets sent.
     *
     * @return the sent
     */
    public String getSent() {
        return Sent;
    }

    /**
     * Gets total record.
     *
     * @return the total record
     */
    public String getTotalRecord() {
        return TotalRecord;
    }

    /**
     * Sets alert for.
     *
     * @param AlertFor the alert for
     */
    public void setAlertFor(String AlertFor) {
        // Every setter stores its argument unchanged, null included.
        this.AlertFor = AlertFor;
    }

    /**
     * Sets alert on.
     *
     * @param AlertOn the alert on
     */
    public void setAlertOn(String AlertOn) {
        this.AlertOn = AlertOn;
    }

    /**
     * Sets case.
     *
     * @param Case the case
     */
    public void setCase(String Case) {
        this.Case = Case;
    }

    /**
     * Sets case id.
     *
     * @param CaseId the case id
     */
    public void setCaseId(String CaseId) {
        this.CaseId = CaseId;
    }

    /**
     * Sets case name.
     *
     * @param CaseName the case name
     */
    public void setCaseName(String CaseName) {
        this.CaseName = CaseName;
    }

    /**
     * Sets court.
     *
     * @param Court the court
     */
    public void setCourt(String Court) {
        this.Court = Court;
    }

    /**
     * Sets created date.
     *
     * @param CreatedDate the created date
     */
    public void setCreatedDate(String CreatedDate) {
        this.CreatedDate = CreatedDate;
    }

    /**
     * Sets email id.
     *
     * @param EmailId the email id
     */
    public void setEmailId(String EmailId) {
        this.EmailId = EmailId;
    }

    /**
     * Sets hearing date.
     *
     * @param HearingDate the hearing date
     */
    public void setHearingDate(String HearingDate) {
        this.HearingDate = HearingDate;
    }

    /**
     * Sets id.
     *
     * @param Id the id
     */
    public void setId(String Id) {
        this.Id = Id;
    }

    /**
     * Sets mobile no.
     *
     * @param MobileNo the mobile no
     */
    public void setMobileNo(String MobileNo) {
        this.MobileNo = MobileNo;
    }

    /**
     * Sets row id.
     *
     * @param RowId the row id
     */
    public void setRowId(String RowId) {
        this.RowId = RowId;
    }

    /**
     * Sets sent.
     *
     * @param Sent the sent
     */
    public void setSent(String Sent) {
        this.Sent = Sent;
    }

    /**
     * Sets total record.
     *
     * @param TotalRecord the total record
     */
    public void setTotalRecord(String TotalRecord) {
        this.TotalRecord = TotalRecord;
    }

}
