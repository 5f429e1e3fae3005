/*
 * A LookupItem subclass read by Gson from the "Courtname" and "id" keys; getMainString exposes the
 * name as its display value.
 */
package com.meldara.casewatch.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CourtEntry extends LookupItem{
    @SerializedName("Courtname")
    @Expose
    private String courtname;
    @SerializedName("id")
    @Expose
    private Integer id;

    public String getCourtname() {
        return courtname;
    }

    public Integer getId() {
        return id;
    }

    /**
     * Returns null when the JSON lacked "Courtname"; id plays no part.
     */
    @Override
    public String getMainString() {
        return getCourtname();
    }

    public void setCourtname(String courtname) {
        this.courtname = courtname;
    }

    public void setId(Integer id) {
        this.id = id;
    }
}
