/*
 * Holds storage and case counts from JSON: total, deleted and remaining cases, total space and
 * space left, with plain accessors.
 */
package com.meldara.casewatch.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class StorageUsage {


    /**
     * Integer fields are boxed, so a missing key gives null, and unboxing such a value into an int
     * throws NullPointerException.
     */
    @SerializedName("totalcase")
    @Expose
    private Integer totalcase;

    @SerializedName("totalcasedelete")
    @Expose
    private Integer totalcasedelete;

    @SerializedName("totalcaseleft")
    @Expose
    private Integer totalcaseleft;

    @SerializedName("totalspace")
    @Expose
    private Integer totalspace;

    /**
     * The only Double: a fractional value such as 2.5 is accepted here, whereas the same value
     * under one of the Integer keys makes Gson fail the parse with a JsonSyntaxException.
     */
    @SerializedName("totalspaceleft")
    @Expose
    private Double totalspaceleft;

    public Integer getTotalcase() {
        return totalcase;
    }

    public Integer getTotalcasedelete() {
        return totalcasedelete;
    }

    public Integer getTotalcaseleft() {
        return totalcaseleft;
    }

    public Integer getTotalspace() {
        return totalspace;
    }

    public Double getTotalspaceleft() {
        return totalspaceleft;
    }


    public void setTotalcase(Integer totalcase) {
        this.totalcase = totalcase;
    }

    public void setTotalcasedelete(Integer totalcasedelete) {
        this.totalcasedelete = totalcasedelete;
    }

    public void setTotalcaseleft(Integer totalcaseleft) {
        this.totalcaseleft = totalcaseleft;
    }

    public void setTotalspace(Integer totalspace) {
        this.totalspace = totalspace;
    }

    public void setTotalspaceleft(Double totalspaceleft) {
        this.totalspaceleft = totalspaceleft;
    }
}
