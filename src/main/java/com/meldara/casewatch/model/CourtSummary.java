/*
 * A LookupItem subclass read by Gson from the lower-case keys "courtid" and "courtname", both kept
 * as strings.
 */
package com.meldara.casewatch.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CourtSummary extends LookupItem {
    @SerializedName("courtid")
    @Expose
    private String courtid;
    @SerializedName("courtname")
    @Expose
    private String courtname;

    public String getCourtid() {
        return courtid;
    }

    public String getCourtname() {
        return courtname;
    }

    /**
     * The display value is the court name; a payload using "CourtName" instead would leave it
     * null, because keys match case-sensitively.
     */
    @Override
    public String getMainString() {
        return getCourtname();
    }

    public void setCourtid(String courtid) {
        this.courtid = courtid;
    }

    public void setCourtname(String courtname) {
        this.courtname = courtname;
    }
}
