/*
 * Holds a case's caseid and caseno strings, which Gson reads from and writes to JSON under those
 * exact keys; being Serializable, instances can be put in a Bundle or Intent as extras.
 */
package com.meldara.casewatch.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CaseIdentity implements Serializable {
    /**
     * Both fields stay null until Gson or a setter fills them, since no default is given.
     */
    @Expose
    @SerializedName("caseid")
    private String caseid;
    @Expose
    @SerializedName("caseno")
    private String caseno;

    public String getCaseid() {
        return caseid;
    }

    public String getCaseno() {
        return caseno;
    }

    public void setCaseid(String caseid) {
        this.caseid = caseid;
    }

    public void setCaseno(String caseno) {
        this.caseno = caseno;
    }

}
