/*
 * Binds StateId as a primitive int and StateName as text, and shows StateName as its LookupItem
 * display text.
 */
package com.meldara.casewatch.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class StateInfo extends LookupItem {

    /**
     * Unlike StateItem, the id is an int here, so a missing key leaves 0 and a non-numeric value
     * fails to parse.
     */
    @SerializedName("StateId")
    @Expose
    private int StateId;

    @SerializedName("StateName")
    @Expose
    private String StateName;

    @Override
    public String getMainString() {
        return getStateName ();
    }

    public int getStateId() {
        return StateId;
    }

    public String getStateName() {
        return StateName;
    }

    public void setStateId(int stateId) {
        StateId = stateId;
    }

    public void setStateName(String stateName) {
        StateName = stateName;
    }

}
