/*
 * Binds a single vyear key and returns it as the LookupItem display text, which is null if the key
 * was absent.
 */
package com.meldara.casewatch.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class YearItem extends LookupItem {

    @SerializedName("vyear")
    @Expose
    private String vyear;

    @Override
    public String getMainString() {
        return getVyear ();
    }

    public String getVyear() {
        return vyear;
    }

    public void setVyear(String vyear) {
        this.vyear = vyear;
    }

}
