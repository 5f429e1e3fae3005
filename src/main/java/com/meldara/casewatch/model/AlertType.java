package com.meldara.casewatch.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The type Alert type.
 */
public class AlertType extends LookupItem {
    /**
     * A primitive int, so value reads 0 when never set, the same as an explicit 0.
     */
    @Expose
    @SerializedName("value")
    private int value;
    @Expose
    @SerializedName("Alertfor")
    private String Alertfor;

    /**
     * Gets alertfor.
     *
     * @return the alertfor
     */
    public String getAlertfor() {
        return Alertfor;
    }

    /**
     * Returns Alertfor, so the result is null until Alertfor is set.
     */
    @Override
    public String getMainString() {
        return getAlertfor();
    }

    /**
     * Gets value.
     *
     * @return the value
     */
    public int getValue() {
        return value;
    }

    /**
     * Sets alertfor.
     *
     * @param Alertfor the alertfor
     */
    public void setAlertfor(String Alertfor) {
        this.Alertfor = Alertfor;
    }

    /**
     * Sets value.
     *
     * @param value the value
     */
    public void setValue(int value) {
        this.value = value;
    }
}
