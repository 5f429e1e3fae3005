/*
 * Binds the same StateId and StateName keys as StateInfo but keeps StateId as a String, and shows
 * StateName as its LookupItem display text.
 */
package com.meldara.casewatch.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class StateItem extends LookupItem {

    @SerializedName("StateId")
    @Expose
    private String StateId;

    @SerializedName("StateName")
    @Expose
    private String StateName;

    /**
     * Returns StateName directly, so it is null when the key is absent.
     */
    @Override
    public String getMainString() {
        return getStateName ();
    }

    public String getStateId() {
        return StateId;
    }

    public String getStateName() {
        return StateName;
    }

    public void setStateId(String stateId) {
        StateId = stateId;
    }

    public void setStateName(String stateName) {
        StateName = stateName;
    }
}
