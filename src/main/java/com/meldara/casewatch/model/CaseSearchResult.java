/*
 * Describes one case in a search result as a Serializable Gson bean. All twelve fields are Strings
 * bound to the JSON keys in their annotations, and several of those keys contain spaces or a
 * slash. Besides the case details it carries Bench Name and Alert. Like AssignedCase and UserCase,
 * it also holds RowId and TotalRecord.
 */
package com.meldara.casewatch.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CaseSearchResult implements Serializable {

    /**
     * Field names mix capitalised and camelCase forms; Gson matches by the annotation value, so
     * only the annotation has to equal the JSON key.
     */
    @SerializedName("RowId")
    @Expose
    private String RowId;

    @SerializedName("TotalRecord")
    @Expose
    private String TotalRecord;

    @SerializedName("CaseId")
    @Expose
    private String CaseId;

    @SerializedName("Case Name")
    @Expose
    private String caseName;

    @SerializedName("Status")
    @Expose
    private String status;


    @SerializedName("Disposed Date")
    @Expose
    private String disposedDate;


    @SerializedName("Next Hearing")
    @Expose
    private String nextHearing;


    @SerializedName("Court")
    @Expose
    private String court;


    @SerializedName("Bench Name")
    @Expose
    private String benchName;

    @SerializedName("Case/Diary")
    @Expose
    private String caseDiary;

    @SerializedName("Advocate")
    @Expose
    private String advocate;

    /**
     * Alert is kept as text exactly as received, and this class does not interpret it.
     */
    @SerializedName("Alert")
    @Expose
    private String Alert;

    public String getAdvocate() {
        return advocate;
    }

    public String getAlert() {
        return Alert;
    }

    public String getBenchName() {
        return benchName;
    }

    public String getCaseDiary() {
        return caseDiary;
    }

    public String getCaseId() {
        return CaseId;
    }

    public String getCaseName() {
        return caseName;
    }

    public String getCourt() {
        return court;
    }

    public String getDisposedDate() {
        return disposedDate;
    }

    public String getNextHearing() {
        return nextHearing;
    }

    public String getRowId() {
        return RowId;
    }

    public String getStatus() {
        return status;
    }

    public String getTotalRecord() {
        return TotalRecord;
    }

    public void setAdvocate(String advocate) {
        this.advocate = advocate;
    }

    public void setAlert(String alert) {
        Alert = alert;
    }

    public void setBenchName(String beanchName) {
        this.benchName = beanchName;
    }

    public void setCaseDiary(String caseDiary) {
        this.caseDiary = caseDiary;
    }

    /**
     * Capitalised fields such as CaseId and RowId differ from their parameters by case, so they
     * are assigned without this.
     */
    public void setCaseId(String caseId) {
        CaseId = caseId;
    }

    public void setCaseName(String caseName) {
        this.caseName = caseName;
    }

    public void setCourt(String court) {
        this.court = court;
    }

    public void setDisposedDate(String disposedDate) {
        this.disposedDate = disposedDate;
    }

    public void setNextHearing(String nextHearing) {
        this.nextHearing = nextHearing;
    }

    public void setRowId(String rowId) {
        RowId = rowId;
    }

    /**
     * Each camelCase field shares its name with its setter parameter, so the setter needs this. to
     * write the field rather than the parameter.
     */
    public void setStatus(String status) {
        this.status = status;
    }

    public void setTotalRecord(String totalRecord) {
        TotalRecord = totalRecord;
    }

}
