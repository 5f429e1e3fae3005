/*
 * Holds a user profile bound by Gson to JSON keys, several with spaces or periods such as "User
 * Id" or "Mobile No.", and implements Serializable for Java object streams. Names, location,
 * contact, subscription and plan details all sit in String fields, with ids such as Countryid next
 * to display values such as Country. The accessors only read or write one field each; nothing
 * derives one field from another or validates a value.
 */
package com.meldara.casewatch.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class UserProfile2 implements Serializable {


    /**
     * Bound to the key "User Id" with a space; a key spelled without the space does not reach this
     * field.
     */
    @Expose
    @SerializedName("User Id")
    private String userId;

    /**
     * firstName and lastName are stored apart from the Name key below; setting either never
     * updates name, and getName returns only what the Name key or setName supplied.
     */
    @Expose
    @SerializedName("firstName")
    private String firstName;

    @Expose
    @SerializedName("meldaraSubscriber")
    private String meldaraSubscriber;

    @Expose
    @SerializedName("lastName")
    private String lastName;

    @Expose
    @SerializedName("Address")
    private String address;

    /**
     * Countryid, Stateid and Cityid each sit beside a name field (Country, State, City); the pairs
     * are filled independently, so an id and its name can disagree if only one is set.
     */
    @Expose
    @SerializedName("Countryid")
    private String Countryid;

    @Expose
    @SerializedName("Country")
    private String country;

    @Expose
    @SerializedName("Stateid")
    private String Stateid;


    @Expose
    @SerializedName("State")
    private String state;


    @Expose
    @SerializedName("Cityid")
    private String Cityid;
    @Expose
    @SerializedName("City")
    private String city;


    @Expose
    @SerializedName("ZipCode")
    private String zipCode;
    /**
     * The "Mobile No." key includes the trailing period, and Gson matches it exactly.
     */
    @Expose
    @SerializedName("Mobile No.")
    private String mobileNo;
    @Expose
    @SerializedName("Email")
    private String email;
    @Expose
    @SerializedName("Enrollment No.")
    private String enrollmentNo;
    /**
     * Subscription start and end are strings in whatever format the JSON used; comparing them as
     * dates requires parsing first.
     */
    @Expose
    @SerializedName("Subscription End")
    private String subscriptionEnd;
    @Expose
    @SerializedName("Subscription Start")
    private String subscriptionStart;
    @Expose
    @SerializedName("Name")
    private String name;
    @Expose
    @SerializedName("Paymentplanid")
    private String Paymentplanid;

    /**
     * Islawer is a String, not a boolean, so the value is whatever text the JSON carries and must
     * be compared as text.
     */
    @Expose
    @SerializedName("Islawer")
    private String Islawer;

    @Expose
    @SerializedName("password")
    private String password;


    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCityid() {
        return Cityid;
    }

    public void setCityid(String cityid) {
        Cityid = cityid;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getCountryid() {
        return Countryid;
    }

    public void setCountryid(String countryid) {
        Countryid = countryid;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getEnrollmentNo() {
        return enrollmentNo;
    }

    public void setEnrollmentNo(String enrollmentNo) {
        this.enrollmentNo = enrollmentNo;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getIslawer() {
        return Islawer;
    }

    public void setIslawer(String islawer) {
        Islawer = islawer;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getMeldaraSubscriber() {
        return meldaraSubscriber;
    }

    public void setMeldaraSubscriber(String meldaraSubscriber) {
        this.meldaraSubscriber = meldaraSubscriber;
    }

    public String getMobileNo() {
        return mobileNo;
    }

    public void setMobileNo(String mobileNo) {
        this.mobileNo = mobileNo;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getPaymentplanid() {
        return Paymentplanid;
    }

    public void setPaymentplanid(String paymentplanid) {
        Paymentplanid = paymentplanid;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getStateid() {
        return Stateid;
    }

    public void setStateid(String stateid) {
        Stateid = stateid;
    }

    public String getSubscriptionEnd() {
        return subscriptionEnd;
    }

    public void setSubscriptionEnd(String subscriptionEnd) {
        this.subscriptionEnd = subscriptionEnd;
    }

    public String getSubscriptionStart() {
        return subscriptionStart;
    }

    public void setSubscriptionStart(String subscriptionStart) {
        this.subscriptionStart = subscriptionStart;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getZipCode() {
        return zipCode;
    }

    public void setZipCode(String zipCode) {
        this.zipCode = zipCode;
    }
}
