/*
 * Holds one alert entry read or written by Gson, and supplies its alert type as the LookupItem
 * main string.
 */
package com.meldara.casewatch.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AlertItem extends LookupItem
{
    @Expose
    @SerializedName("AlertType")
    private String AlertType;

    /**
     * A primitive int, so a missing or null id leaves 0, and a non-numeric value makes parsing
     * fail.
     */
    @Expose
    @SerializedName("id")
    private int id;

    public String getAlertType() {
        return AlertType;
    }

    public int getId() {
        return id;
    }

    @Override
    public String getMainString() {
        return getAlertType();
    }

    public void setAlertType(String alertType) {
        AlertType = alertType;
    }

    public void setId(int id) {
        this.id = id;
    }
}
