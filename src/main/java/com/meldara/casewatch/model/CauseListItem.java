/*
 * Holds one cause list entry: most fields are bound by Gson to JSON keys such as "Case no" or
 * "Court No.", while CourtFlag, UserId, CauseSaveDate and TimeInMillSec carry no @Expose and are
 * filled only through setters. Two fields have defaults: ItemNo starts at "0" and its getter also
 * turns null into "0", and TimeInMillSec starts at 0. All values except TimeInMillSec are strings,
 * so numbers and dates need parsing by the caller.
 */
package com.meldara.casewatch.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CauseListItem implements Serializable {


    @Expose
    @SerializedName("CaseId")
    private String CaseId;

    @Expose
    @SerializedName("Court")
    private String Court;
    @Expose
    @SerializedName("Case")
    private String Case;
    @Expose
    @SerializedName("Case Year")
    private String CaseYear;
    @Expose
    @SerializedName("Case no")
    private String Caseno;
    @Expose
    @SerializedName("Judge Name")
    private String JudgeName;
    @Expose
    @SerializedName("Session Time")
    private String SessionTime;
    @Expose
    @SerializedName("Bench Name")
    private String BenchName;
    @Expose
    @SerializedName("Case Type")
    private String CaseType;
    @Expose
    @SerializedName("Causelist Date")
    private String CauselistDate;
    @Expose
    @SerializedName("Causelist Detail")
    private String CauselistDetail;
    @Expose
    @SerializedName("Court No.")
    private String CourtNo;
    private String CourtFlag;
    private String UserId;
    private String CauseSaveDate;
    /**
     * Defaults to "0"; a response without ItemNo keeps that, but an explicit JSON null replaces it
     * with null, which getItemNo then masks.
     */
    @Expose
    @SerializedName(value = "ItemNo")
    private String ItemNo = "0";
    @Expose
    @SerializedName("shortBy")
    private String shortBy;

    /**
     * Boxed Long starting at 0L and never read from JSON; setTimeInMillSec(null) is accepted, and
     * the getter then returns null.
     */
    private Long TimeInMillSec = 0L;

    public CauseListItem() {
        super();
    }

    public String getBenchName() {
        return BenchName;
    }

    public void setBenchName(String benchName) {
        BenchName = benchName;
    }

    public String getCase() {
        return Case;
    }

    public void setCase(String aCase) {
        Case = aCase;
    }

    public String getCaseId() {
        return CaseId;
    }

    public void setCaseId(String caseId) {
        CaseId = caseId;
    }

    public String getCaseType() {
        return CaseType;
    }

    public void setCaseType(String caseType) {
        CaseType = caseType;
    }

    public String getCaseYear() {
        return CaseYear;
    }

    public void setCaseYear(String caseYear) {
        CaseYear = caseYear;
    }

    public String getCaseno() {
        return Caseno;
    }

    public void setCaseno(String caseno) {
        Caseno = caseno;
    }

    public String getCauseSaveDate() {
        return CauseSaveDate;
    }

    public void setCauseSaveDate(String causeSaveDate) {
        CauseSaveDate = causeSaveDate;
    }

    public String getCauselistDate() {
        return CauselistDate;
    }

    public void setCauselistDate(String causelistDate) {
        CauselistDate = causelistDate;
    }

    public String getCauselistDetail() {
        return CauselistDetail;
    }

    public void setCauselistDetail(String causelistDetail) {
        CauselistDetail = causelistDetail;
    }

    public String getCourt() {
        return Court;
    }

    public void setCourt(String court) {
        Court = court;
    }

    public String getCourtFlag() {
        return CourtFlag;
    }

    public void setCourtFlag(String courtFlag) {
        CourtFlag = courtFlag;
    }

    public String getCourtNo() {
        return CourtNo;
    }

    public void setCourtNo(String courtNo) {
        CourtNo = courtNo;
    }

    /**
     * Never returns null: a null field, whether from JSON null or setItemNo(null), yields "0"; any
     * other string, even an empty one, comes back unchanged, so "12" stays "12".
     */
    public String getItemNo() {
        if (ItemNo == null) {
            return "0";
        } else {
            return ItemNo;
        }

    }

    public void setItemNo(String itemNo) {
        ItemNo = itemNo;
    }

    public String getJudgeName() {
        return JudgeName;
    }

    public void setJudgeName(String judgeName) {
        JudgeName = judgeName;
    }

    public String getSessionTime() {
        return SessionTime;
    }

    public void setSessionTime(String sessionTime) {
        SessionTime = sessionTime;
    }

    public String getShortBy() {
        return shortBy;
    }

    public void setShortBy(String shortBy) {
        this.shortBy = shortBy;
    }


    public Long getTimeInMillSec() {
        return TimeInMillSec;
    }

    public void setTimeInMillSec(Long timeInMillSec) {
        TimeInMillSec = timeInMillSec;
    }

    public String getUserId() {
        return UserId;
    }

    public void setUserId(String userId) {
        UserId = userId;
    }
}
