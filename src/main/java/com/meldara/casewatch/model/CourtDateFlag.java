/*
 * Plain holder for three strings, date, coutrtFlag and shortBy, set together by the only
 * constructor and changed later through setters. It has no Gson annotations and is not
 * Serializable, and classes in this package can also write its package-private fields directly.
 */
package com.meldara.casewatch.model;

public class CourtDateFlag {
    String date,coutrtFlag,shortBy;
    public CourtDateFlag(String date, String coutrtFlag, String shortBy) {
        this.date = date;
        this.coutrtFlag = coutrtFlag;
        this.shortBy = shortBy;
    }
    public String getCoutrtFlag() {
        return coutrtFlag;
    }

    public String getDate() {
        return date;
    }

    public String getShortBy() {
        return shortBy;
    }

    public void setCoutrtFlag(String coutrtFlag) {
        this.coutrtFlag = coutrtFlag;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setShortBy(String shortBy) {
        this.shortBy = shortBy;
    }
}
