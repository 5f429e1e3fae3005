/*
 * Wraps a single "vTaggedName" string from JSON and exposes it as the LookupItem main string.
 */
package com.meldara.casewatch.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TaggedNameItem extends LookupItem{
    @SerializedName("vTaggedName")
    @Expose
    private String vTaggedName;

    public String getvTaggedName() {
        return vTaggedName;
    }

    /**
     * Returns null when the key was absent from the JSON.
     */
    @Override
    public String getMainString() {
        return getvTaggedName();
    }

    public void setvTaggedName(String vTaggedName) {
        this.vTaggedName = vTaggedName;
    }
}
