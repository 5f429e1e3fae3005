/*
 * Binds a Name and Value pair, with both keys capitalised, and shows Name as its LookupItem
 * display text.
 */
package com.meldara.casewatch.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ParamItem extends LookupItem {

    @SerializedName("Name")
    @Expose
    private String Name;

    @SerializedName("Value")
    @Expose
    private String Value;

    /**
     * Returns Name alone; Value is reached only through getValue.
     */
    @Override
    public String getMainString() {
        return getName ();
    }

    public String getName() {
        return Name;
    }

    public String getValue() {
        return Value;
    }

    public void setName(String name) {
        Name = name;
    }

    public void setValue(String value) {
        Value = value;
    }

}
