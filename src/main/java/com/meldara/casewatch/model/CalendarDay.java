/*
 * Wraps a single CalDay string read by Gson from the "CalDay" key; it stays null when the key is
 * absent and is never parsed as a date.
 */
package com.meldara.casewatch.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CalendarDay implements Serializable {
    @SerializedName("CalDay")
    @Expose
    private String CalDay;

    public String getCalDay() {
        return CalDay;
    }

    public void setCalDay(String calDay) {
        CalDay = calDay;
    }
}
