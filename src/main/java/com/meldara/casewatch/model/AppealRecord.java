/*
 * Maps a shorter appeal row from JSON through Gson, and every field is a String. The key "Appeal
 * No" contains a space and must match exactly, so a payload using "AppealNo" leaves AppealNo null.
 * Accessors pass values through unchanged, and missing keys give null.
 */
package com.meldara.casewatch.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AppealRecord implements Serializable {
    @SerializedName("Appeal No")
    @Expose
    private String AppealNo;
    @SerializedName("Court")
    @Expose
    private String Court;
    @SerializedName("District")
    @Expose
    private String District;
    /**
     * Id is a String here, so a JSON number such as 12 is read as the text "12" rather than
     * rejected.
     */
    @SerializedName("Id")
    @Expose
    private String Id;
    @SerializedName("PartyName")
    @Expose
    private String PartyName;

    public String getAppealNo() {
        return AppealNo;
    }

    public String getCourt() {
        return Court;
    }

    public String getDistrict() {
        return District;
    }

    public String getId() {
        return Id;
    }

    public String getPartyName() {
        return PartyName;
    }

    public void setAppealNo(String appealNo) {
        AppealNo = appealNo;
    }

    public void setCourt(String court) {
        Court = court;
    }

    public void setDistrict(String district) {
        District = district;
    }

    public void setId(String id) {
        Id = id;
    }

    public void setPartyName(String partyName) {
        PartyName = partyName;
    }
}
