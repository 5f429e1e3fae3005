/*
 * Holds one case listing row read by Gson, with every field a String taken as-is from the JSON key
 * in its annotation and plain pass-through accessors. Several keys contain spaces, slashes or
 * trailing periods, and matching is exact. For example, {"Case No.": "45"} fills CaseNo, while
 * {"Case No": "45"} leaves it null.
 */
package com.meldara.casewatch.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * All fields are Strings, so Java serialization works directly. With no serialVersionUID, changing
 * the fields breaks reading copies serialized before the change.
 */
public class CaseDetail implements Serializable {
    @SerializedName("Advocate Name")
    @Expose
    private String AdvocateName;
    @SerializedName("Case No.")
    @Expose
    private String CaseNo;
    @SerializedName("Case Type.")
    @Expose
    private String CaseType;
    @SerializedName("Case Year.")
    @Expose
    private String CaseYear;
    @SerializedName("Court / State")
    @Expose
    private String CourtState;
    @SerializedName("Id")
    @Expose
    private String Id;
    /**
     * The hearing date stays unparsed text, so any ordering by calendar date needs the caller to
     * parse it first.
     */
    @SerializedName("Next Hearing Date")
    @Expose
    private String NextHearingDate;
    @SerializedName("Party Name")
    @Expose
    private String PartyName;
    /**
     * ViewNextHearing is stored as a String even if the JSON sends a number or boolean, since
     * Gson's string handling turns those scalars into text.
     */
    @SerializedName("ViewNextHearing")
    @Expose
    private String ViewNextHearing;

    public String getAdvocateName() {
        return AdvocateName;
    }

    public String getCaseNo() {
        return CaseNo;
    }

    public String getCaseType() {
        return CaseType;
    }

    public String getCaseYear() {
        return CaseYear;
    }

    public String getCourtState() {
        return CourtState;
    }

    public String getId() {
        return Id;
    }

    public String getNextHearingDate() {
        return NextHearingDate;
    }

    public String getPartyName() {
        return PartyName;
    }

    public String getViewNextHearing() {
        return ViewNextHearing;
    }

    public void setAdvocateName(String advocateName) {
        AdvocateName = advocateName;
    }

    public void setCaseNo(String caseNo) {
        CaseNo = caseNo;
    }

    public void setCaseType(String caseType) {
        CaseType = caseType;
    }

    public void setCaseYear(String caseYear) {
        CaseYear = caseYear;
    }

    public void setCourtState(String courtState) {
        CourtState = courtState;
    }

    public void setId(String id) {
        Id = id;
    }

    public void setNextHearingDate(String nextHearingDate) {
        NextHearingDate = nextHearingDate;
    }

    public void setPartyName(String partyName) {
        PartyName = partyName;
    }

    public void setViewNextHearing(String viewNextHearing) {
        ViewNextHearing = viewNextHearing;
    }
}
