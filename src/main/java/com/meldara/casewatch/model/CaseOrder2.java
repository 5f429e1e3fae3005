/*
 * Holds one order entry of a case, bound by Gson from the keys caseid, caseno, orderdate and
 * vOrderDtid, with all four kept as unparsed strings that the accessors only read or write.
 */
package com.meldara.casewatch.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CaseOrder2 implements Serializable
{
    @Expose
    @SerializedName("caseid")
    private String caseid;
    @Expose
    @SerializedName("caseno")
    private String caseno;
    /**
     * orderdate is text in whatever format the JSON sends; no date parsing happens here.
     */
    @Expose
    @SerializedName("orderdate")
    private String orderdate;
    @Expose
    @SerializedName("vOrderDtid")
    private String vOrderDtid;

    public String getCaseid() {
        return caseid;
    }

    public String getCaseno() {
        return caseno;
    }

    public String getOrderdate() {
        return orderdate;
    }

    public String getvOrderDtid() {
        return vOrderDtid;
    }

    public void setCaseid(String caseid) {
        this.caseid = caseid;
    }

    public void setCaseno(String caseno) {
        this.caseno = caseno;
    }

    public void setOrderdate(String orderdate) {
        this.orderdate = orderdate;
    }

    public void setvOrderDtid(String vOrderDtid) {
        this.vOrderDtid = vOrderDtid;
    }
}
