/*
 * Binds a court complex entry, made of a numeric id and the CourtComplex name, and uses the name
 * as its LookupItem display text.
 */
package com.meldara.casewatch.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CourtComplexItem extends LookupItem {
    /**
     * Boxed Integer, so a missing id stays null instead of defaulting to 0.
     */
    @SerializedName ("id")
    @Expose
    private Integer id;

    @SerializedName("CourtComplex")
    @Expose
    private String CourtComplex;

    public String getCourtComplex() {
        return CourtComplex;
    }

    public Integer getId() {
        return id;
    }

    @Override
    public String getMainString() {
        return getCourtComplex ();
    }

    public void setCourtComplex(String courtComplex) {
        CourtComplex = courtComplex;
    }

    public void setId(Integer id) {
        this.id = id;
    }

}
