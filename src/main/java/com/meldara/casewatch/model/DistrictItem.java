/*
 * Binds a district's District and DistrictId keys, both as Strings, and uses the District name as
 * its LookupItem display text.
 */
package com.meldara.casewatch.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DistrictItem extends LookupItem {

    @SerializedName("District")
    @Expose
    private String District;

    @SerializedName("DistrictId")
    @Expose
    private String DistrictId;

    public String getDistrict() {
        return District;
    }

    public String getDistrictId() {
        return DistrictId;
    }

    /**
     * Returns District directly, so it is null when the JSON lacked that key.
     */
    @Override
    public String getMainString() {
        return getDistrict ();
    }

    public void setDistrict(String district) {
        District = district;
    }

    public void setDistrictId(String districtId) {
        DistrictId = districtId;
    }

}
