/*
 * Holds one calendar event for a case as read by Gson, combining case identity fields, several
 * date strings and Integer counters and flags. Each field is bound to the exact JSON key in its
 * SerializedName. Accessors only pass values through; nothing parses the dates or checks the
 * flags. The Integer fields are null whenever their key is missing, so unboxing them without a
 * null check throws NullPointerException. With only String and Integer fields, an instance can go
 * through Java serialization directly.
 */
package com.meldara.casewatch.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CaseEvent implements Serializable {
    @SerializedName("Advname")
    @Expose
    private String Advname;
    @SerializedName("CaseNo")
    @Expose
    private String CaseNo;
    @SerializedName("Caseid")
    @Expose
    private String Caseid;
    @SerializedName("Casename")
    @Expose
    private String Casename;
    @SerializedName("Casetype")
    @Expose
    private String Casetype;
    @SerializedName("Caseyear")
    @Expose
    private String Caseyear;
    /**
     * Count, CourseId, CraetedBy, IsAutocreated, IsShow and UserId accept a JSON number or a
     * numeric string such as "3". A value like "yes" or 2.5 makes Gson fail the whole parse.
     */
    @SerializedName("Count")
    @Expose
    private Integer Count;
    @SerializedName("CourseId")
    @Expose
    private Integer CourseId;
    @SerializedName("CourseName")
    @Expose
    private String CourseName;
    @SerializedName("Court")
    @Expose
    private String Court;
    /**
     * The key "CraetedBy" is matched letter for letter, so this field is filled only when the JSON
     * uses exactly that spelling.
     */
    @SerializedName("CraetedBy")
    @Expose
    private Integer CraetedBy;
    @SerializedName("Disposeddt")
    @Expose
    private String Disposeddt;
    /**
     * EventDetail is plain text.
     */
    @SerializedName("EventDetail")
    @Expose
    private String EventDetail;
    /**
     * Finaldate, LastFinaldate, OrderDateFinal and Disposeddt are unparsed strings. Each is null
     * when its key is missing, and an empty string stays empty rather than becoming null.
     */
    @SerializedName("Finaldate")
    @Expose
    private String Finaldate;
    /**
     * IsAutocreated and IsShow are Integer rather than Boolean, so a JSON true or false for them
     * fails the parse instead of mapping to 1 or 0.
     */
    @SerializedName("IsAutocreated")
    @Expose
    private Integer IsAutocreated;
    @SerializedName("IsShow")
    @Expose
    private Integer IsShow;
    @SerializedName("LastFinaldate")
    @Expose
    private String LastFinaldate;
    /**
     * Localfile is only stored text; nothing here opens or checks a file named by it.
     */
    @SerializedName("Localfile")
    @Expose
    private String Localfile;
    @SerializedName("OrderDateFinal")
    @Expose
    private String OrderDateFinal;
    @SerializedName("Showstatus")
    @Expose
    private String Showstatus;
    @SerializedName("UserId")
    @Expose
    private Integer UserId;
    /**
     * end_date and start_date keep whatever text format the JSON uses, and nothing here orders or
     * validates them against each other.
     */
    @SerializedName("end_date")
    @Expose
    private String end_date;

    /**
     * The key is "id" in lower case. A payload sending "Id" leaves this null, since Gson matches
     * names case-sensitively.
     */
    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("start_date")
    @Expose
    private String start_date;


    @SerializedName("text")
    @Expose
    private String text;

    public String getAdvname() {
        return Advname;
    }

    public String getCaseNo() {
        return CaseNo;
    }

    public String getCaseid() {
        return Caseid;
    }

    public String getCasename() {
        return Casename;
    }

    public String getCasetype() {
        return Casetype;
    }

    public String getCaseyear() {
        return Caseyear;
    }

    public Integer getCount() {
        return Count;
    }

    public Integer getCourseId() {
        return CourseId;
    }

    public String getCourseName() {
        return CourseName;
    }

    public String getCourt() {
        return Court;
    }

    public Integer getCraetedBy() {
        return CraetedBy;
    }

    public String getDisposeddt() {
        return Disposeddt;
    }

    public String getEnd_date() {
        return end_date;
    }

    public String getEventDetail() {
        return EventDetail;
    }

    public String getFinaldate() {
        return Finaldate;
    }

    /**
     * Returns the lower-case "id" value, which is independent of Caseid; nothing here ties the two
     * together.
     */
    public Integer getId() {
        return id;
    }

    public Integer getIsAutocreated() {
        return IsAutocreated;
    }

    public Integer getIsShow() {
        return IsShow;
    }

    public String getLastFinaldate() {
        return LastFinaldate;
    }

    public String getLocalfile() {
        return Localfile;
    }

    public String getOrderDateFinal() {
        return OrderDateFinal;
    }

    public String getShowstatus() {
        return Showstatus;
    }

    public String getStart_date() {
        return start_date;
    }

    public String getText() {
        return text;
    }

    public Integer getUserId() {
        return UserId;
    }

    public void setAdvname(String advname) {
        Advname = advname;
    }

    public void setCaseNo(String caseNo) {
        CaseNo = caseNo;
    }

    public void setCaseid(String caseid) {
        Caseid = caseid;
    }

    public void setCasename(String casename) {
        Casename = casename;
    }

    public void setCasetype(String casetype) {
        Casetype = casetype;
    }

    public void setCaseyear(String caseyear) {
        Caseyear = caseyear;
    }

    public void setCount(Integer count) {
        Count = count;
    }

    public void setCourseId(Integer courseId) {
        CourseId = courseId;
    }

    public void setCourseName(String courseName) {
        CourseName = courseName;
    }

    public void setCourt(String court) {
        Court = court;
    }

    public void setCraetedBy(Integer craetedBy) {
        CraetedBy = craetedBy;
    }

    public void setDisposeddt(String disposeddt) {
        Disposeddt = disposeddt;
    }

    public void setEnd_date(String end_date) {
        this.end_date = end_date;
    }

    public void setEventDetail(String eventDetail) {
        EventDetail = eventDetail;
    }

    public void setFinaldate(String finaldate) {
        Finaldate = finaldate;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setIsAutocreated(Integer isAutocreated) {
        IsAutocreated = isAutocreated;
    }

    public void setIsShow(Integer isShow) {
        IsShow = isShow;
    }

    public void setLastFinaldate(String lastFinaldate) {
        LastFinaldate = lastFinaldate;
    }

    public void setLocalfile(String localfile) {
        Localfile = localfile;
    }

    public void setOrderDateFinal(String orderDateFinal) {
        OrderDateFinal = orderDateFinal;
    }

    public void setShowstatus(String showstatus) {
        Showstatus = showstatus;
    }

    public void setStart_date(String start_date) {
        this.start_date = start_date;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setUserId(Integer userId) {
        UserId = userId;
    }
}
