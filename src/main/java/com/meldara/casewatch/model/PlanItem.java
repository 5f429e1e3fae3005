/*
 * Binds a plan entry with Cases, price and PlanId keys, plus an isSelected flag that starts false
 * unless the JSON supplies it.
 */
package com.meldara.casewatch.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PlanItem extends LookupItem {

    @SerializedName("Cases")
    @Expose
    private String Cases;

    /**
     * The key PRICE (Inc.Tax) includes spaces, a dot and parentheses, and it must match the JSON
     * exactly.
     */
    @SerializedName("PRICE (Inc.Tax)")
    @Expose
    private String PRICE;

    @SerializedName("PlanId")
    @Expose
    private String PlanId;

    @SerializedName("isSelected")
    @Expose
    private Boolean isSelected = false;



    public String getCases() {
        return Cases;
    }

    /**
     * Joins Cases and PRICE with one space, so "10" and "500" give "10 500"; Java string
     * concatenation writes a null part as the text null.
     */
    @Override
    public String getMainString() {
        return getCases () + " " + getPRICE ();
    }

    public String getPRICE() {
        return PRICE;
    }

    public String getPlanId() {
        return PlanId;
    }

    public Boolean getSelected() {
        return isSelected;
    }

    public void setCases(String cases) {
        Cases = cases;
    }

    public void setPRICE(String price) {
        PRICE = price;
    }

    public void setPlanId(String planId) {
        PlanId = planId;
    }

    public void setSelected(Boolean selected) {
        isSelected = selected;
    }
}
