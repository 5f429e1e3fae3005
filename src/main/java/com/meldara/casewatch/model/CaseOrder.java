/*
 * Carries one order entry as a Serializable Gson bean: four String fields bound to the keys Notes,
 * id, Orderid and Created Date, with plain getters and setters.
 */
package com.meldara.casewatch.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CaseOrder implements Serializable {

    @SerializedName("Notes")
    @Expose
    private String Notes;

    /**
     * Only this field has a lowercase key and a lowercase Java name, so its setter needs this. to
     * reach the field past the same-named parameter.
     */
    @SerializedName("id")
    @Expose
    private String id;

    @SerializedName("Orderid")
    @Expose
    private String Orderid;

    @SerializedName("Created Date")
    @Expose
    private String CreatedDate;

    public String getNotes() {
        return Notes;
    }

    public String getCreatedDate() {
        return CreatedDate;
    }

    public String getId() {
        return id;
    }

    public String getOrderid() {
        return Orderid;
    }

    public void setCreatedDate(String createdDate) {
        CreatedDate = createdDate;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setNotes(String notes) {
        Notes = notes;
    }

    public void setOrderid(String orderid) {
        Orderid = orderid;
    }
}
