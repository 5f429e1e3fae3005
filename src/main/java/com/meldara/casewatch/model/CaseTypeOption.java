/*
 * Binds the same casetypename and casetype keys as CaseTypeItem, but its display text never comes
 * back null.
 */
package com.meldara.casewatch.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CaseTypeOption extends LookupItem {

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
     * Falls back to an empty string when casetypename is null, so callers can show or compare the
     * result without a null check.
     */
    @Override
    public String getMainString() {
        if (getCasetypename() != null) {
            return getCasetypename();
        }
        return "";
    }

    public void setCasetypename(String casetypename) {
        this.casetypename = casetypename;
    }

    public void setCasetype(String casetype) {
        this.casetype = casetype;
    }

}
