/*
 * Represents one case row, with its assigned user, as a Serializable Gson bean. Every field is a
 * String bound to a JSON key given in its annotation. Several keys contain spaces or a slash,
 * which @SerializedName accepts as they stand, so the Java names cannot serve as the keys. Getters
 * and setters only read and write the fields, with no parsing or checks.
 */
package com.meldara.casewatch.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AssignedCase implements Serializable {

    /**
     * The key is "Caseid" with a lowercase i, unlike the CaseId key used by CaseSearchResult and
     * UserCase.
     */
    @SerializedName("Caseid")
    @Expose
    private String Caseid;

    /**
     * The JSON key contains a space, and Gson fills this field only while the annotation value
     * matches that key exactly.
     */
    @SerializedName("Assigned Userid")
    @Expose
    private String AssignedUserid;

    @SerializedName("Case Name")
    @Expose
    private String CaseName;

    @SerializedName("Status")
    @Expose
    private String Status;

    @SerializedName("Disposed Date")
    @Expose
    private String DisposedDate;

    @SerializedName("Next Hearing")
    @Expose
    private String NextHearing;

    @SerializedName("Court")
    @Expose
    private String Court;

    /**
     * The key "Case/Diary" is matched literally, slash included.
     */
    @SerializedName("Case/Diary")
    @Expose
    private String CaseDiary;

    @SerializedName("Advocate")
    @Expose
    private String Advocate;

    @SerializedName("Assign User")
    @Expose
    private String AssignUser;

    /**
     * RowId and TotalRecord arrive as text, so any numeric use needs an explicit parse, which
     * throws on an empty or non-numeric value.
     */
    @SerializedName("RowId")
    @Expose
    private String RowId;

    @SerializedName("TotalRecord")
    @Expose
    private String TotalRecord;

    public String getAdvocate() {
        return Advocate;
    }

    public String getAssignUser() {
        return AssignUser;
    }

    public String getAssignedUserid() {
        return AssignedUserid;
    }

    public String getCaseDiary() {
        return CaseDiary;
    }

    public String getCaseName() {
        return CaseName;
    }

    public String getCaseid() {
        return Caseid;
    }

    public String getCourt() {
        return Court;
    }

    public String getDisposedDate() {
        return DisposedDate;
    }

    public String getNextHearing() {
        return NextHearing;
    }

    public String getRowId() {
        return RowId;
    }

    public String getStatus() {
        return Status;
    }

    public String getTotalRecord() {
        return TotalRecord;
    }

    /**
     * Fields start with a capital letter, so the setters assign them directly; the lowercase
     * parameter names keep the fields from being shadowed.
     */
    public void setAdvocate(String advocate) {
        Advocate = advocate;
    }

    public void setAssignUser(String assignUser) {
        AssignUser = assignUser;
    }

    public void setAssignedUserid(String assignedUserid) {
        AssignedUserid = assignedUserid;
    }

    public void setCaseDiary(String caseDiary) {
        CaseDiary = caseDiary;
    }

    public void setCaseName(String caseName) {
        CaseName = caseName;
    }

    public void setCaseid(String caseid) {
        Caseid = caseid;
    }

    public void setCourt(String court) {
        Court = court;
    }

    public void setDisposedDate(String disposedDate) {
        DisposedDate = disposedDate;
    }

    public void setNextHearing(String nextHearing) {
        NextHearing = nextHearing;
    }

    public void setRowId(String rowId) {
        RowId = rowId;
    }

    public void setStatus(String status) {
        Status = status;
    }

    public void setTotalRecord(String totalRecord) {
        TotalRecord = totalRecord;
    }
}
