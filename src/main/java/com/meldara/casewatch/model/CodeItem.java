/*
 * Holds one code entry bound by Gson from keys vCode and id, and gives the code as its LookupItem
 * main string.
 */
package com.meldara.casewatch.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CodeItem extends LookupItem {
    @Expose
    @SerializedName("vCode")
    private String vCode;

    /**
     * Unlike AlertItem's int id, this id is a String, kept as sent.
     */
    @Expose
    @SerializedName("id")
    private String id;

    public String getId() {
        return id;
    }

    @Override
    public String getMainString() {
        return getvCode();
    }

    public String getvCode() {
        return vCode;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setvCode(String vCode) {
        this.vCode = vCode;
    }
}
