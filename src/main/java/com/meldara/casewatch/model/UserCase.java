/*
 * Represents one case attached to a user as a Serializable Gson bean. Every field is a String
 * bound to the key in its annotation, and several keys contain spaces or a slash that are matched
 * literally. It differs from AssignedCase by carrying UserCaseId, by keying the case id as CaseId
 * rather than Caseid, and by having no assigned-user fields.
 */
package com.meldara.casewatch.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class UserCase implements Serializable {

    @SerializedName("CaseId")
    @Expose
    private String CaseId;

    /**
     * UserCaseId is held separately from CaseId, and both are kept exactly as received.
     */
    @SerializedName("UserCaseId")
    @Expose
    private String UserCaseId;

    @SerializedName("Case Name")
    @Expose
    private String CaseName;

    @SerializedName("Status")
    @Expose
    private String Status;

    /**
     * Disposed Date and Next Hearing stay in the string form the JSON used, and no parsing happens
     * here.
     */
    @SerializedName("Disposed Date")
    @Expose
    private String DisposedDate;

    @SerializedName("Next Hearing")
    @Expose
    private String NextHearing;

    @SerializedName("Court")
    @Expose
    private String Court;

    @SerializedName("Case/Diary")
    @Expose
    private String CaseDiary;

    @SerializedName("Advocate")
    @Expose
    private String Advocate;

    /**
     * RowId and TotalRecord are text, so numeric use needs an explicit parse, which fails on an
     * empty or non-numeric value.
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

    public String getCaseDiary() {
        return CaseDiary;
    }

    public String getCaseId() {
        return CaseId;
    }

    public String getCaseName() {
        return CaseName;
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

    public String getUserCaseId() {
        return UserCaseId;
    }

    /**
     * Field names are capitalised, so the setters assign them without this; the lowercase
     * parameter names avoid shadowing.
     */
    public void setAdvocate(String advocate) {
        Advocate = advocate;
    }

    public void setCaseDiary(String caseDiary) {
        CaseDiary = caseDiary;
    }

    public void setCaseId(String caseId) {
        CaseId = caseId;
    }

    public void setCaseName(String caseName) {
        CaseName = caseName;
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

    public void setUserCaseId(String userCaseId) {
        UserCaseId = userCaseId;
    }
}
