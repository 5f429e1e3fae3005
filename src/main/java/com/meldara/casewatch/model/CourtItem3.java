/*
 * Pairs a Court string with a CourtValue string from JSON and plugs into LookupItem by overriding
 * getMainString.
 */
package com.meldara.casewatch.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CourtItem3  extends LookupItem{
    @SerializedName("Court")
    @Expose
    private String Court;

    @SerializedName("CourtValue")
    @Expose
    private String CourtValue;

    public String getCourtValue() {
        return CourtValue;
    }

    public String getCourt() {
        return Court;
    }

    /**
     * Returns Court, not CourtValue, so anything reading the main string of this LookupItem sees
     * the Court text, or null if "Court" was absent.
     */
    @Override
    public String getMainString() {
        return getCourt();
    }

    public void setCourt(String court) {
        Court = court;
    }

    public void setCourtValue(String courtValue) {
        CourtValue = courtValue;
    }
}
