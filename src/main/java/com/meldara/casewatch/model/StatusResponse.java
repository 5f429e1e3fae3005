package com.meldara.casewatch.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply envelope read by most screens: the same "Status" and "Message" keys as ApiResponse.
 */
public class StatusResponse {

    /**
     * A boxed Boolean, so it is null when the reply has no Status key.
     */
    @SerializedName("Status")
    @Expose
    private Boolean status;
    @SerializedName("Message")
    @Expose
    private String message;

    public String getMessage() {
        return message;
    }

    public Boolean getStatus() {
        return status;
    }
}
