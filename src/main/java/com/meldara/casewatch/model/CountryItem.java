/*
 * Binds a country's CountryId and CountryName keys, both as Strings, and exposes CountryName as
 * the LookupItem display text.
 */
package com.meldara.casewatch.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CountryItem extends LookupItem {

    @SerializedName("CountryId")
    @Expose
    private String CountryId;

    @SerializedName("CountryName")
    @Expose
    private String CountryName;

    public String getCountryId() {
        return CountryId;
    }

    public String getCountryName() {
        return CountryName;
    }

    /**
     * Returns CountryName without a null check, unlike CaseTypeOption, so an absent key yields
     * null.
     */
    @Override
    public String getMainString() {
        return getCountryName ();
    }

    public void setCountryId(String countryId) {
        CountryId = countryId;
    }

    public void setCountryName(String countryName) {
        CountryName = countryName;
    }

}
