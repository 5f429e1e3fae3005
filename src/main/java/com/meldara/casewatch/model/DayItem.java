/*
 * Holds a single day value bound by Gson from the Day key and returns it as the LookupItem main
 * string.
 */
package com.meldara.casewatch.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DayItem extends LookupItem
{

    @Expose
    @SerializedName("Day")
    private String Day;

    public String getDay() {
        return Day;
    }

    public void setDay(String day) {
        Day = day;
    }

    @Override
    public String getMainString() {
        return getDay();
    }
}
