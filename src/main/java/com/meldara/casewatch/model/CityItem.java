/*
 * Binds a city's CityId and CityName keys, both as Strings, and exposes CityName as the LookupItem
 * display text.
 */
package com.meldara.casewatch.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CityItem extends LookupItem {

    @SerializedName("CityId")
    @Expose
    private String CityId;

    @SerializedName("CityName")
    @Expose
    private String CityName;

    public String getCityId() {
        return CityId;
    }

    public String getCityName() {
        return CityName;
    }

    /**
     * Returns CityName as is, so it is null when that key was absent.
     */
    @Override
    public String getMainString() {
        return getCityName ();
    }

    public void setCityId(String cityId) {
        CityId = cityId;
    }

    public void setCityName(String cityName) {
        CityName = cityName;
    }

}
