package com.meldara.casewatch.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The type Case ref.
 */
public class CaseRef implements Serializable {
    /**
     * Both fields start null. Nothing here requires them to be set or checks that caseid and
     * caseno belong together.
     */
    @Expose
    @SerializedName("caseid")
    private String caseid;
    @Expose
    @SerializedName("caseno")
    private String caseno;

    /**
     * Gets caseid.
     *
     * @return the caseid
     */
    public String getCaseid() {
        return caseid;
    }

    /**
     * Gets caseno.
     *
     * @return the caseno
     */
    public String getCaseno() {
        return caseno;
    }

    /**
     * Sets caseid.
     *
     * @param caseid the caseid
     */
    public void setCaseid(String caseid) {
        this.caseid = caseid;
    }

    /**
     * Sets caseno.
     *
     * @param caseno the caseno
     */
    public void setCaseno(String caseno) {
        this.caseno = caseno;
    }
}
