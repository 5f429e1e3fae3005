/*
 * Binds the CompEstbCodeName and CompEstbCourt keys of an establishment entry and shows
 * CompEstbCodeName as its LookupItem display text.
 */
package com.meldara.casewatch.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class EstablishmentItem extends LookupItem {

    @SerializedName("CompEstbCodeName")
    @Expose
    private String CompEstbCodeName;

    @SerializedName("CompEstbCourt")
    @Expose
    private String CompEstbCourt;

    public String getCompEstbCodeName() {
        return CompEstbCodeName;
    }

    public String getCompEstbCourt() {
        return CompEstbCourt;
    }

    /**
     * Only CompEstbCodeName feeds the display text, and it comes back null if that key was absent;
     * CompEstbCourt is reachable only through its getter.
     */
    @Override
    public String getMainString() {
        return getCompEstbCodeName ();
    }

    public void setCompEstbCodeName(String compEstbCodeName) {
        CompEstbCodeName = compEstbCodeName;
    }

    public void setCompEstbCourt(String compEstbCourt) {
        CompEstbCourt = compEstbCourt;
    }

}
