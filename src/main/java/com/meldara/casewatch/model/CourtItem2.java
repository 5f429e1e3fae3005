/*
 * Holds one court entry bound by Gson from keys CourtId, BenchId and Courtname, and supplies the
 * court name as its LookupItem main string.
 */
package com.meldara.casewatch.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CourtItem2 extends LookupItem
{
    @Expose
    @SerializedName("CourtId")
    private String CourtId;

    @Expose
    @SerializedName("BenchId")
    private String BenchId;

    /**
     * The JSON key is spelled Courtname with a lowercase n; a response using another spelling
     * leaves this null, and getMainString then returns null.
     */
    @Expose
    @SerializedName("Courtname")
    private String Courtname;

    public String getBenchId() {
        return BenchId;
    }

    public String getCourtId() {
        return CourtId;
    }

    public String getCourtname() {
        return Courtname;
    }

    @Override
    public String getMainString() {
        return getCourtname();
    }

    public void setBenchId(String benchId) {
        BenchId = benchId;
    }

    public void setCourtId(String courtId) {
        CourtId = courtId;
    }

    public void setCourtname(String courtname) {
        Courtname = courtname;
    }
}
