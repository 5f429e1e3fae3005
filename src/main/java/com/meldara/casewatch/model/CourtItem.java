/*
 * A LookupItem subclass read by Gson, keeping the court id as text under "CourtId" and the name
 * under "CourtName".
 */
package com.meldara.casewatch.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CourtItem extends LookupItem {

    @SerializedName("CourtId")
    @Expose
    private String CourtId;
    @SerializedName("CourtName")
    @Expose
    private String CourtName;

    public String getCourtId() {
        return CourtId;
    }

    public String getCourtName() {
        return CourtName;
    }

    public void setCourtId(String courtId) {
        CourtId = courtId;
    }

    public void setCourtName(String courtName) {
        CourtName = courtName;
    }

    /**
     * Returns the court name as the display value. CourtId is not included, and a missing name
     * gives null.
     */
    @Override
    public String getMainString() {
        return getCourtName();
    }
}
