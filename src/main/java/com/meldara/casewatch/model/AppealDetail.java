/*
 * Holds one appeal row as Gson reads it from JSON. Each field is filled from the key named in its
 * SerializedName annotation. The getters and setters only read and write those fields, with no
 * checks or conversion. Keys absent from the JSON leave their field null, including the Integer
 * ones, so callers must handle null before unboxing. Every field is a String or Integer, both
 * Serializable, so an instance can go through Java serialization as it is.
 */
package com.meldara.casewatch.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the serialization identifier is derived from the class
 * structure. Adding, removing or retyping a field makes instances serialized before the change
 * fail to deserialize.
 */
public class AppealDetail implements Serializable {
    /**
     * SerializedName keys are matched exactly and case-sensitively: "AppealNo" in the JSON fills
     * this field, but "appealNo" would be ignored. Renaming the Java field is harmless as long as
     * the annotation stays. Expose only takes effect when Gson is built to exclude unannotated
     * fields, and every field here carries it.
     */
    @SerializedName("AppealNo")
    @Expose
    private String AppealNo;
    @SerializedName("Appres")
    @Expose
    private String Appres;
    @SerializedName("Counsels")
    @Expose
    private String Counsels;
    @SerializedName("CourtTypeId")
    @Expose
    private String CourtTypeId;
    /**
     * Id, RowId, TotalRecord, iAdded and iflag are Integer. Gson accepts a JSON number or a
     * numeric string such as "7" for them, but a value like "7a" or 7.5 fails the whole parse. A
     * missing key leaves null, and auto-unboxing that null throws NullPointerException.
     */
    @SerializedName("Id")
    @Expose
    private Integer Id;
    @SerializedName("RowId")
    @Expose
    private Integer RowId;
    @SerializedName("TotalRecord")
    @Expose
    private Integer TotalRecord;
    /**
     * The entry date arrives and stays as raw text; nothing here parses or validates it, so its
     * format is whatever the JSON carried.
     */
    @SerializedName("dEntryDate")
    @Expose
    private String dEntryDate;
    @SerializedName("iAdded")
    @Expose
    private Integer iAdded;
    @SerializedName("iDistrictType")
    @Expose
    private String iDistrictType;
    @SerializedName("iflag")
    @Expose
    private Integer iflag;
    @SerializedName("vCaseNo")
    @Expose
    private String vCaseNo;
    @SerializedName("vCaseType")
    @Expose
    private String vCaseType;
    @SerializedName("vCaseYear")
    @Expose
    private String vCaseYear;
    @SerializedName("vCourt")
    @Expose
    private String vCourt;
    @SerializedName("vCourtCompEstbCourt")
    @Expose
    private String vCourtCompEstbCourt;
    @SerializedName("vCourtCompEstbType")
    @Expose
    private String vCourtCompEstbType;
    @SerializedName("vDistrict")
    @Expose
    private String vDistrict;
    @SerializedName("vUserName")
    @Expose
    private String vUserName;

    public String getAppealNo() {
        return AppealNo;
    }

    public String getAppres() {
        return Appres;
    }

    public String getCounsels() {
        return Counsels;
    }

    public String getCourtTypeId() {
        return CourtTypeId;
    }

    public Integer getId() {
        return Id;
    }

    /**
     * Accessor names follow the field names as they stand, so getIflag and getiAdded differ in
     * casing, and callers must use these exact names.
     */
    public Integer getIflag() {
        return iflag;
    }

    public Integer getRowId() {
        return RowId;
    }

    public Integer getTotalRecord() {
        return TotalRecord;
    }

    public String getdEntryDate() {
        return dEntryDate;
    }

    public Integer getiAdded() {
        return iAdded;
    }

    public String getiDistrictType() {
        return iDistrictType;
    }

    public String getvCaseNo() {
        return vCaseNo;
    }

    public String getvCaseType() {
        return vCaseType;
    }

    public String getvCaseYear() {
        return vCaseYear;
    }

    public String getvCourt() {
        return vCourt;
    }

    public String getvCourtCompEstbCourt() {
        return vCourtCompEstbCourt;
    }

    public String getvCourtCompEstbType() {
        return vCourtCompEstbType;
    }

    public String getvDistrict() {
        return vDistrict;
    }

    public String getvUserName() {
        return vUserName;
    }

    public void setAppealNo(String appealNo) {
        AppealNo = appealNo;
    }

    public void setAppres(String appres) {
        Appres = appres;
    }

    public void setCounsels(String counsels) {
        Counsels = counsels;
    }

    public void setCourtTypeId(String courtTypeId) {
        CourtTypeId = courtTypeId;
    }

    public void setId(Integer id) {
        Id = id;
    }

    public void setIflag(Integer iflag) {
        this.iflag = iflag;
    }

    public void setRowId(Integer rowId) {
        RowId = rowId;
    }

    public void setTotalRecord(Integer totalRecord) {
        TotalRecord = totalRecord;
    }

    public void setdEntryDate(String dEntryDate) {
        this.dEntryDate = dEntryDate;
    }

    public void setiAdded(Integer iAdded) {
        this.iAdded = iAdded;
    }

    public void setiDistrictType(String iDistrictType) {
        this.iDistrictType = iDistrictType;
    }

    public void setvCaseNo(String vCaseNo) {
        this.vCaseNo = vCaseNo;
    }

    public void setvCaseType(String vCaseType) {
        this.vCaseType = vCaseType;
    }

    public void setvCaseYear(String vCaseYear) {
        this.vCaseYear = vCaseYear;
    }

    public void setvCourt(String vCourt) {
        this.vCourt = vCourt;
    }

    public void setvCourtCompEstbCourt(String vCourtCompEstbCourt) {
        this.vCourtCompEstbCourt = vCourtCompEstbCourt;
    }

    public void setvCourtCompEstbType(String vCourtCompEstbType) {
        this.vCourtCompEstbType = vCourtCompEstbType;
    }

    public void setvDistrict(String vDistrict) {
        this.vDistrict = vDistrict;
    }

    public void setvUserName(String vUserName) {
        this.vUserName = vUserName;
    }
}
