/*
 * Holds one to-do entry bound by Gson, with a boxed Integer id and every other value, including
 * due dates, update dates and status, kept as a string. The accessors only read or write their
 * field.
 */
package com.meldara.casewatch.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ToDoItem implements Serializable
{
    /**
     * A boxed Integer, so a missing or null iid leaves null rather than 0, and unboxing it into an
     * int would then throw.
     */
    @Expose
    @SerializedName("iid")
    private Integer iid;
    @Expose
    @SerializedName("vToDos")
    private String vToDos;
    @Expose
    @SerializedName("vuserid")
    private String vuserid;
    /**
     * vDueDate and vduedate1, like dUpdateDate and dUpdateDate1 below, are distinct JSON keys that
     * Gson fills independently; nothing here keeps each pair in step.
     */
    @Expose
    @SerializedName("vDueDate")
    private String vDueDate;
    @Expose
    @SerializedName("dUpdateDate")
    private String dUpdateDate;
    @Expose
    @SerializedName("vduedate1")
    private String vduedate1;
    @Expose
    @SerializedName("dUpdateDate1")
    private String dUpdateDate1;
    /**
     * vStatus is free text; no set of allowed values is enforced.
     */
    @Expose
    @SerializedName("vStatus")
    private String vStatus;

    public Integer getIid() {
        return iid;
    }

    public String getVduedate1() {
        return vduedate1;
    }

    public String getVuserid() {
        return vuserid;
    }

    public String getdUpdateDate() {
        return dUpdateDate;
    }

    public String getdUpdateDate1() {
        return dUpdateDate1;
    }

    public String getvDueDate() {
        return vDueDate;
    }

    public String getvStatus() {
        return vStatus;
    }

    public String getvToDos() {
        return vToDos;
    }

    public void setIid(Integer iid) {
        this.iid = iid;
    }

    public void setVduedate1(String vduedate1) {
        this.vduedate1 = vduedate1;
    }

    public void setVuserid(String vuserid) {
        this.vuserid = vuserid;
    }

    public void setdUpdateDate(String dUpdateDate) {
        this.dUpdateDate = dUpdateDate;
    }

    public void setdUpdateDate1(String dUpdateDate1) {
        this.dUpdateDate1 = dUpdateDate1;
    }

    public void setvDueDate(String vDueDate) {
        this.vDueDate = vDueDate;
    }

    public void setvStatus(String vStatus) {
        this.vStatus = vStatus;
    }

    public void setvToDos(String vToDos) {
        this.vToDos = vToDos;
    }
}
