package com.meldara.casewatch.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The type Case search.
 */
public class CaseSearch implements Serializable {

    /**
     * Every annotated field starts as an empty string except iflag. Callers therefore get ""
     * rather than null until a field is overwritten. All fields are Strings, which keeps the class
     * Serializable without extra handling.
     */
    @Expose
    @SerializedName("districtid")
    private String districtid = "";

    /**
     * Unlike the other annotated fields, iflag has no initializer and reads null until set.
     */
    @Expose
    @SerializedName("iflag")
    private String iflag;
    @Expose
    @SerializedName("stateId")
    private String stateId = "";
    @Expose
    @SerializedName("casetype")
    private String casetype = "";
    @Expose
    @SerializedName("caseno")
    private String caseno = "";
    @Expose
    @SerializedName("caseyear")
    private String caseyear = "";
    @Expose
    @SerializedName("diaryno")
    private String diaryno = "";
    @Expose
    @SerializedName("court")
    private String court = "";
    @Expose
    @SerializedName("casename")
    private String casename = "";
    @Expose
    @SerializedName("mhearingdate")
    private String mhearingdate = "";
    @Expose
    @SerializedName("madvocatename")
    private String madvocatename = "";
    @Expose
    @SerializedName("mstatus")
    private String mstatus = "";
    @Expose
    @SerializedName("fileno")
    private String fileno = "";
    @Expose
    @SerializedName("benchid")
    private String benchid = "";
    @Expose
    @SerializedName("sideid")
    private String sideid = "";
    /**
     * The Flag.
     */
    private String flag= "0";

    @Expose
    @SerializedName("courttitle")
    private String courttitle = "";
    @Expose
    @SerializedName("stampreg")
    private String stampreg = "";

    /**
     * Gets benchid.
     *
     * @return the benchid
     */
    public String getBenchid() {
        // Returns "" rather than null unless a setter or other assignment has replaced the
        // default.
        return benchid;
    }

    /**
     * Gets casename.
     *
     * @return the casename
     */
    public String getCasename() {
        return casename;
    }

    /**
     * Gets caseno.
     *
     * @return the caseno
     */
    public String getCaseno() {
        // The case number is held as text; nothing here checks that it is numeric.
        return caseno;
    }

    /**
     * Gets casetype.
     *
     * @return the casetype
     */
    public String getCasetype() {
        return casetype;
    }

    /**
     * Gets caseyear.
     *
     * @return the caseyear
     */
    public String getCaseyear() {
        // The year is text, so values like "" pass through with no range or format check.
        return caseyear;
    }

    /**
     * Gets court.
     *
     * @return the court
     */
    public String getCourt() {
        return court;
    }

    /**
     * Gets courttitle.
     *
     * @return the courttitle
     */
    public String getCourttitle() {
        return courttitle;
    }

    /**
     * Gets diaryno.
     *
     * @return the diaryno
     */
    public String getDiaryno() {
        return diaryno;
    }

    /**
     * Gets districtid.
     *
     * @return the districtid
     */
    public String getDistrictid() {
        return districtid;
    }

    /**
     * Gets fileno.
     *
     * @return the fileno
     */
    public String getFileno() {
        return fileno;
    }

    /**
     * Gets flag.
     *
     * @return the flag
     */
    public String getFlag() {
        // flag is the only field without annotations. It starts at "0" rather than an empty
        // string.
        return flag;
    }

    /**
     * Gets iflag.
     *
     * @return the iflag
     */
    public String getIflag() {
        // May return null, since iflag has no initializer.
        return iflag;
    }

    /**
     * Gets madvocatename.
     *
     * @return the madvocatename
     */
    public String getMadvocatename() {
        return madvocatename;
    }

    /**
     * Gets mhearingdate.
     *
     * @return the mhearingdate
     */
    public String getMhearingdate() {
        // Returned as raw text; this class does no date parsing or validation.
        return mhearingdate;
    }

    /**
     * Gets mstatus.
     *
     * @return the mstatus
     */
    public String getMstatus() {
        return mstatus;
    }

    /**
     * Gets sideid.
     *
     * @return the sideid
     */
    public String getSideid() {
        return sideid;
    }

    /**
     * Gets stampreg.
     *
     * @return the stampreg
     */
    public String getStampreg() {
        return stampreg;
    }

    /**
     * Gets state id.
     *
     * @return the state id
     */
    public String getStateId() {
        return stateId;
    }

    /**
     * Sets benchid.
     *
     * @param benchid the benchid
     */
    public void setBenchid(String benchid) {
        // Every setter stores its argument unchanged. Passing null replaces the "" default, and
        // the matching getter then returns null.
        this.benchid = benchid;
    }

    /**
     * Sets casename.
     *
     * @param casename the casename
     */
    public void setCasename(String casename) {
        this.casename = casename;
    }

    /**
     * Sets caseno.
     *
     * @param caseno the caseno
     */
    public void setCaseno(String caseno) {
        this.caseno = caseno;
    }

    /**
     * Sets casetype.
     *
     * @param casetype the casetype
     */
    public void setCasetype(String casetype) {
        this.casetype = casetype;
    }

    /**
     * Sets caseyear.
     *
     * @param caseyear the caseyear
     */
    public void setCaseyear(String caseyear) {
        this.caseyear = caseyear;
    }

    /**
     * Sets court.
     *
     * @param court the court
     */
    public void setCourt(String court) {
        this.court = court;
    }

    /**
     * Sets courttitle.
     *
     * @param courttitle the courttitle
     */
    public void setCourttitle(String courttitle) {
        this.courttitle = courttitle;
    }

    /**
     * Sets diaryno.
     *
     * @param diaryno the diaryno
     */
    public void setDiaryno(String diaryno) {
        this.diaryno = diaryno;
    }

    /**
     * Sets districtid.
     *
     * @param districtid the districtid
     */
    public void setDistrictid(String districtid) {
        this.districtid = districtid;
    }

    /**
     * Sets fileno.
     *
     * @param fileno the fileno
     */
    public void setFileno(String fileno) {
        this.fileno = fileno;
    }

    /**
     * Sets flag.
     *
     * @param flag the flag
     */
    public void setFlag(String flag) {
        // Accepts any string; nothing here limits flag to "0" or another fixed set.
        this.flag = flag;
    }

    /**
     * Sets iflag.
     *
     * @param iflag the iflag
     */
    public void setIflag(String iflag) {
        this.iflag = iflag;
    }

    /**
     * Sets madvocatename.
     *
     * @param madvocatename the madvocatename
     */
    public void setMadvocatename(String madvocatename) {
        this.madvocatename = madvocatename;
    }

    /**
     * Sets mhearingdate.
     *
     * @param mhearingdate the mhearingdate
     */
    public void setMhearingdate(String mhearingdate) {
        this.mhearingdate = mhearingdate;
    }

    /**
     * Sets mstatus.
     *
     * @param mstatus the mstatus
     */
    public void setMstatus(String mstatus) {
        this.mstatus = mstatus;
    }

    /**
     * Sets sideid.
     *
     * @param sideid the sideid
     */
    public void setSideid(String sideid) {
        this.sideid = sideid;
    }

    /**
     * Sets stampreg.
     *
     * @param stampreg the stampreg
     */
    public void setStampreg(String stampreg) {
        this.stampreg = stampreg;
    }

    /**
     * Sets state id.
     *
     * @param stateId the state id
     */
    public void setStateId(String stateId) {
        // Stored unchanged, with no check against districtid or other fields.
        this.stateId = stateId;
    }
}
