package com.meldara.casewatch.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One element of the APIVersion reply's "data": the version of the translated texts on the
 * server.
 */
public class AppVersion {

    @SerializedName("Version")
    @Expose
    private String version;

    public String getVersion() {
        return version;
    }
}
