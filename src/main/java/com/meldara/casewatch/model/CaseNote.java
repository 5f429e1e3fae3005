/*
 * Holds one note as a Serializable Gson bean with three String fields bound to the keys Iid, Notes
 * and Createddate; the accessors only read and write them.
 */
package com.meldara.casewatch.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CaseNote implements Serializable {

    @SerializedName("Iid")
    @Expose
    private String Iid;

    @SerializedName("Notes")
    @Expose
    private String Notes;

    /**
     * The created date is kept as the raw JSON text, and no date parsing happens here.
     */
    @SerializedName("Createddate")
    @Expose
    private String Createddate;

    public String getCreateddate() {
        return Createddate;
    }

    public String getIid() {
        return Iid;
    }

    public void setCreateddate(String createddate) {
        Createddate = createddate;
    }

    public void setIid(String iid) {
        Iid = iid;
    }

    public void setNotes(String notes) {
        Notes = notes;
    }

    public String getNotes() {
        return Notes;
    }
}
