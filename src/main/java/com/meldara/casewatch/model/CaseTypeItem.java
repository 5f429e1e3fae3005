/*
 * Maps a case type entry with the keys casetypename and casetype, and offers the name as its
 * display text through LookupItem.
 */
package com.meldara.casewatch.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CaseTypeItem extends LookupItem {

    @SerializedName("casetypename")
    @Expose
    private String casetypename;
    @SerializedName("casetype")
    @Expose
    private String casetype;

    public String getCasetypename() {
        return casetypename;
    }

    public String getCasetype() {
        return casetype;
    }

    /**
     * Returns the name unchanged, so it is null when the JSON lacked casetypename.
     */
    @Override
    public String getMainString() {
        return getCasetypename();
    }

    public void setCasetypename(String casename) {
        this.casetypename = casename;
    }

    public void setCasetype(String casetype) {
        this.casetype = casetype;
    }
}
