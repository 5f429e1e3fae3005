package com.meldara.casewatch.model;

import e.c.c.v.a;
import e.c.c.v.c_2;

import java.io.Serializable;

/**
 * Has the same two fields as CaseRef. Both start null, and the getters return null until set.
 */
public class CaseIdentity implements Serializable {
    @a
    @c_2("caseid")
    private String caseid;
    @a
    @c_2("caseno")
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
