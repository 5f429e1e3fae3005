/*
 * Holds one contact record bound by Gson to JSON keys with spaces, such as "Full Name" or "Home
 * Phone No", and implements Serializable for Java object streams. Every field is a String that the
 * accessors read or write without checks, so phone numbers, addresses and the Updated value keep
 * whatever text was sent.
 */
package com.meldara.casewatch.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ContactInfo implements Serializable {

    @Expose
    @SerializedName("Id")
    private String Id;

    @Expose
    @SerializedName("Full Name")
    private String FullName;

    /**
     * The field Address maps to the key "Office Address", and Home maps to "Home Address";
     * getAddress therefore returns the office address.
     */
    @Expose
    @SerializedName("Office Address")
    private String Address;

    /**
     * Office is bound to its own key, separate from "Office Address"; the two fields are filled
     * independently.
     */
    @Expose
    @SerializedName("Office")
    private String Office;

    @Expose
    @SerializedName("Home Address")
    private String Home;

    @Expose
    @SerializedName("Fax")
    private String Fax;

    /**
     * Mobile, Home Phone No and Fax are separate keys with no fallback between them; a missing one
     * stays null.
     */
    @Expose
    @SerializedName("Mobile")
    private String Mobile;

    @Expose
    @SerializedName("Home Phone No")
    private String HomePhoneNo;


    @Expose
    @SerializedName("Email")
    private String Email;

    @Expose
    @SerializedName("Website")
    private String Website;


    /**
     * Updated is stored as raw text and is not parsed into a date here.
     */
    @Expose
    @SerializedName("Updated")
    private String Updated;

    public String getAddress() {
        return Address;
    }

    public void setAddress(String address) {
        Address = address;
    }

    public String getEmail() {
        return Email;
    }

    public void setEmail(String email) {
        Email = email;
    }

    public String getFax() {
        return Fax;
    }

    public void setFax(String fax) {
        Fax = fax;
    }

    public String getFullName() {
        return FullName;
    }

    public void setFullName(String fullName) {
        FullName = fullName;
    }

    public String getHome() {
        return Home;
    }

    public void setHome(String home) {
        Home = home;
    }

    public String getHomePhoneNo() {
        return HomePhoneNo;
    }

    public void setHomePhoneNo(String homePhoneNo) {
        HomePhoneNo = homePhoneNo;
    }

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getMobile() {
        return Mobile;
    }

    public void setMobile(String mobile) {
        Mobile = mobile;
    }

    public String getOffice() {
        return Office;
    }

    public void setOffice(String office) {
        Office = office;
    }

    public String getUpdated() {
        return Updated;
    }

    public void setUpdated(String updated) {
        Updated = updated;
    }

    public String getWebsite() {
        return Website;
    }

    public void setWebsite(String website) {
        Website = website;
    }
}
