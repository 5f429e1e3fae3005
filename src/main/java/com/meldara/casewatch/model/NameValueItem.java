/*
 * Binds a Name and value pair, with the lowercase key value, and uses Name as its LookupItem
 * display text.
 */
package com.meldara.casewatch.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class NameValueItem extends LookupItem {

    @SerializedName("Name")
    @Expose
    private String Name;

    /**
     * The key here is lowercase value, while ParamItem reads a capitalised Value key.
     */
    @SerializedName("value")
    @Expose
    private String value;

    @Override
    public String getMainString() {
        return getName ();
    }

    public String getName() {
        return Name;
    }

    public String getValue() {
        return value;
    }

    public void setName(String name) {
        Name = name;
    }

    public void setValue(String value) {
        this.value = value;
    }

}
