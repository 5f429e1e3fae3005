/*
 * Binds an Id, held as a boxed Integer, and a Type name that serves as the LookupItem display
 * text.
 */
package com.meldara.casewatch.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TypeItem extends LookupItem {

    @SerializedName("Id")
    @Expose
    private Integer Id;

    @SerializedName("Type")
    @Expose
    private String Type;

    public Integer getId() {
        return Id;
    }

    /**
     * Returns Type without a null check, so it is null when the key is absent.
     */
    @Override
    public String getMainString() {
        return getType ();
    }

    public String getType() {
        return Type;
    }

    public void setId(Integer id) {
        Id = id;
    }

    public void setType(String type) {
        Type = type;
    }

}
