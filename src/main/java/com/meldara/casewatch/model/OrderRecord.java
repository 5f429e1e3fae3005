/*
 * Describes one order as read from JSON: amount, case count, date, licence, order id, space in GB,
 * status and an epgTxnID, all stored as Strings so no numeric or date parsing happens here. It
 * implements Serializable so an instance can go through Java serialization, and its accessors only
 * read and write the fields.
 */
package com.meldara.casewatch.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the JVM derives one from the class shape; adding or removing
 * a field changes it and makes earlier serialized copies fail to deserialize.
 */
public class OrderRecord implements Serializable {

    @SerializedName("Amount")
    @Expose
    private String Amount;

    @SerializedName("Cases")
    @Expose
    private String Cases;

    @SerializedName("Date")
    @Expose
    private String Date;

    @SerializedName("Licence")
    @Expose
    private String Licence;

    @SerializedName("Order ID")
    @Expose
    private String OrderID;

    /**
     * The key "Space(in GB)" includes parentheses and a space and must match the JSON text
     * character for character.
     */
    @SerializedName("Space(in GB)")
    @Expose
    private String SpaceInGB;

    @SerializedName("Status")
    @Expose
    private String Status;

    @SerializedName("epgTxnID")
    @Expose
    private String epgTxnID;

    public String getAmount() {
        return Amount;
    }

    public String getCases() {
        return Cases;
    }

    public String getDate() {
        return Date;
    }

    public String getEpgTxnID() {
        return epgTxnID;
    }

    public String getLicence() {
        return Licence;
    }

    public String getOrderID() {
        return OrderID;
    }

    public String getSpaceInGB() {
        return SpaceInGB;
    }

    public String getStatus() {
        return Status;
    }

    public void setAmount(String amount) {
        Amount = amount;
    }

    public void setCases(String cases) {
        Cases = cases;
    }

    public void setDate(String date) {
        Date = date;
    }

    public void setEpgTxnID(String epgTxnID) {
        this.epgTxnID = epgTxnID;
    }

    public void setLicence(String licence) {
        Licence = licence;
    }

    public void setOrderID(String orderID) {
        OrderID = orderID;
    }

    public void setSpaceInGB(String spaceInGB) {
        SpaceInGB = spaceInGB;
    }

    public void setStatus(String status) {
        Status = status;
    }
}
