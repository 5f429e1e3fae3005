package com.meldara.casewatch.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The type Bench item.
 */
public class BenchItem extends LookupItem {

    /**
     * Both fields start null until set.
     */
    @Expose
    @SerializedName("BenchValue")
    private String BenchValue;

    @Expose
    @SerializedName("BenchName")
    private String BenchName;

    /**
     * Gets bench name.
     *
     * @return the bench name
     */
    public String getBenchName() {
        return BenchName;
    }

    /**
     * Gets bench value.
     *
     * @return the bench value
     */
    public String getBenchValue() {
        return BenchValue;
    }

    /**
     * Returns BenchName, not BenchValue, so the result is null until a name is set.
     */
    @Override
    public String getMainString() {
        return getBenchName();
    }

    /**
     * Sets bench name.
     *
     * @param benchName the bench name
     */
    public void setBenchName(String benchName) {
        // The parameter is lower-case, so it does not shadow the field and no this. is needed.
        BenchName = benchName;
    }

    /**
     * Sets bench value.
     *
     * @param benchValue the bench value
     */
    public void setBenchValue(String benchValue) {
        BenchValue = benchValue;
    }
}
