/*
 * A LookupItem subclass whose display value is the AssignTo text, read from JSON by Gson along
 * with Userid.
 */
package com.meldara.casewatch.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AssignedUser extends LookupItem {
    @SerializedName("AssignTo")
    @Expose
    private String AssignTo;
    @SerializedName("Userid")
    @Expose
    private String Userid;

    public String getAssignTo() {
        return AssignTo;
    }

    public void setAssignTo(String assignTo) {
        AssignTo = assignTo;
    }

    public String getUserid() {
        return Userid;
    }

    public void setUserid(String userid) {
        Userid = userid;
    }

    /**
     * Returns the AssignTo value, or null when the JSON lacked that key; Userid plays no part in
     * it.
     */
    @Override
    public String getMainString() {
        return getAssignTo();
    }
}
