/*
 * Carries one case record as exchanged in JSON, each field bound through Gson to a key that often
 * has spaces or slashes, such as "CNR No" or "Case/Diary". Every value, including ids, dates and
 * the record count, is kept as an unparsed String, so callers convert or compare text themselves.
 * The getters and setters only read and write the matching field; nothing is derived, validated or
 * cross-checked between fields. The class also implements Serializable, so an instance can be
 * written with Java object streams as well as with Gson.
 */
package com.meldara.casewatch.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CaseDetails implements Serializable {


    /**
     * CaseId, UserCaseId and RowId are three separate keys; Gson fills each only from its own key,
     * and none is copied into another.
     */
    @Expose
    @SerializedName("CaseId")
    private String CaseId;

    @Expose
    @SerializedName("UserCaseId")
    private String UserCaseId;

    @Expose
    @SerializedName("RowId")
    private String RowId;
    /**
     * The Java name differs from the JSON key "CNR No"; renaming the field keeps binding intact,
     * but changing the SerializedName value stops this key from reaching it.
     */
    @Expose
    @SerializedName("CNR No")
    private String CNR_No;
    @Expose
    @SerializedName("Court")
    private String court;
    @Expose
    @SerializedName("Case/Diary")
    private String caseDiary;
    @Expose
    @SerializedName("Case Name")
    private String caseName;
    @Expose
    @SerializedName("Bench Name")
    private String benchName;
    @Expose
    @SerializedName("Status")
    private String status;
    @Expose
    @SerializedName("Disposed Date")
    private String disposedDate;
    @Expose
    @SerializedName("Advocate")
    private String advocate;
    @Expose
    @SerializedName("Next Hearing")
    private String nextHearing;
    /**
     * TotalRecord is a count kept as text; a caller needing a number must parse it, and a missing
     * key leaves null.
     */
    @Expose
    @SerializedName("TotalRecord")
    private String TotalRecord;
    @Expose
    @SerializedName("CourtId")
    private String CourtId;
    @Expose
    @SerializedName("Court Complex/Court Establishment")
    private String CourtComplexCourtEstablishment;
    @Expose
    @SerializedName("Court Complex/Court Establishment Type")
    private String CourtComplexCourtEstablishmentType;
    @Expose
    @SerializedName("District")
    private String District;
    /**
     * CourtTypeId and CourttypeId differ only in letter case; Gson matches keys case-sensitively,
     * so each field is filled only when the JSON uses exactly its spelling, and the other stays
     * null.
     */
    @Expose
    @SerializedName("CourtTypeId")
    private String CourtTypeId;
    @Expose
    @SerializedName("CourttypeId")
    private String CourttypeId;
    @Expose
    @SerializedName("DistrictId")
    private String DistrictId;

    /**
     * From here to OtherDetails, each section such as notices, docs or notes arrives as one String
     * with no list structure, so any inner format is left to the code that reads it.
     */
    @Expose
    @SerializedName("Earlier Court Details")
    private String EarlierCourtDetails;
    @Expose
    @SerializedName("Notices")
    private String Notices;
    @Expose
    @SerializedName("Docs")
    private String Docs;
    @Expose
    @SerializedName("Notes")
    private String Notes;
    @Expose
    @SerializedName("Caveat")
    private String Caveat;
    @Expose
    @SerializedName("Office Reports")
    private String OfficeReports;
    @Expose
    @SerializedName("Other Details")
    private String OtherDetails;
    @Expose
    @SerializedName("TaggedName")
    private String TaggedName;

    /**
     * Starts as an empty string; because the no-arg constructor lets Gson run this initializer, a
     * response without a CourtType key keeps "", while an explicit JSON null overwrites it with
     * null.
     */
    @Expose
    @SerializedName("CourtType")
    private String CourtType = "";

    public String getAdvocate() {
        return advocate;
    }

    public void setAdvocate(String advocate) {
        this.advocate = advocate;
    }

    /**
     * Calls Object's constructor and nothing else; Gson can build instances through this no-arg
     * constructor, which keeps the CourtType default in place.
     */
    public CaseDetails() {
        super();
    }

    public String getBenchName() {
        return benchName;
    }

    public void setBenchName(String benchName) {
        this.benchName = benchName;
    }

    public String getCNR_No() {
        return CNR_No;
    }

    public void setCNR_No(String CNR_No) {
        this.CNR_No = CNR_No;
    }

    public String getCaseDiary() {
        return caseDiary;
    }

    public void setCaseDiary(String caseDiary) {
        this.caseDiary = caseDiary;
    }

    public String getCaseId() {
        return CaseId;
    }

    public void setCaseId(String caseId) {
        CaseId = caseId;
    }

    public String getCaseName() {
        return caseName;
    }

    public void setCaseName(String caseName) {
        this.caseName = caseName;
    }

    public String getCaveat() {
        return Caveat;
    }

    public void setCaveat(String caveat) {
        Caveat = caveat;
    }

    public String getCourt() {
        return court;
    }

    public void setCourt(String court) {
        this.court = court;
    }

    public String getCourtComplexCourtEstablishment() {
        return CourtComplexCourtEstablishment;
    }

    public void setCourtComplexCourtEstablishment(String courtComplexCourtEstablishment) {
        CourtComplexCourtEstablishment = courtComplexCourtEstablishment;
    }

    public String getCourtComplexCourtEstablishmentType() {
        return CourtComplexCourtEstablishmentType;
    }

    public void setCourtComplexCourtEstablishmentType(String courtComplexCourtEstablishmentType) {
        CourtComplexCourtEstablishmentType = courtComplexCourtEstablishmentType;
    }

    public String getCourtId() {
        return CourtId;
    }

    public void setCourtId(String courtId) {
        CourtId = courtId;
    }

    /**
     * Returns "" rather than null for a fresh instance, unless setCourtType(null) or a JSON null
     * has replaced the default.
     */
    public String getCourtType() {
        return CourtType;
    }

    public void setCourtType(String courtType) {
        CourtType = courtType;
    }

    public String getCourtTypeId() {
        return CourtTypeId;
    }

    public void setCourtTypeId(String courtTypeId) {
        CourtTypeId = courtTypeId;
    }

    /**
     * Reads the separately keyed CourttypeId, not CourtTypeId; use the getter matching the key the
     * response used.
     */
    public String getCourttypeId() {
        return CourttypeId;
    }

    public void setCourttypeId(String courttypeId) {
        CourttypeId = courttypeId;
    }

    public String getDisposedDate() {
        return disposedDate;
    }

    public void setDisposedDate(String disposedDate) {
        this.disposedDate = disposedDate;
    }

    public String getDistrict() {
        return District;
    }

    public void setDistrict(String district) {
        District = district;
    }

    public String getDistrictId() {
        return DistrictId;
    }

    public void setDistrictId(String districtId) {
        DistrictId = districtId;
    }

    public String getDocs() {
        return Docs;
    }

    public void setDocs(String docs) {
        Docs = docs;
    }

    public String getEarlierCourtDetails() {
        return EarlierCourtDetails;
    }

    public void setEarlierCourtDetails(String earlierCourtDetails) {
        EarlierCourtDetails = earlierCourtDetails;
    }

    public String getNextHearing() {
        return nextHearing;
    }

    public void setNextHearing(String nextHearing) {
        this.nextHearing = nextHearing;
    }

    public String getNotes() {
        return Notes;
    }

    public void setNotes(String notes) {
        Notes = notes;
    }

    public String getNotices() {
        return Notices;
    }

    public void setNotices(String notices) {
        Notices = notices;
    }

    public String getOfficeReports() {
        return OfficeReports;
    }

    public void setOfficeReports(String officeReports) {
        OfficeReports = officeReports;
    }

    public String getOtherDetails() {
        return OtherDetails;
    }

    public void setOtherDetails(String otherDetails) {
        OtherDetails = otherDetails;
    }

    public String getRowId() {
        return RowId;
    }

    public void setRowId(String rowId) {
        RowId = rowId;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getTaggedName() {
        return TaggedName;
    }

    public void setTaggedName(String taggedName) {
        TaggedName = taggedName;
    }

    public String getTotalRecord() {
        return TotalRecord;
    }

    public void setTotalRecord(String totalRecord) {
        TotalRecord = totalRecord;
    }

    public String getUserCaseId() {
        return UserCaseId;
    }

    public void setUserCaseId(String userCaseId) {
        UserCaseId = userCaseId;
    }
}
