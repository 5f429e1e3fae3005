/*
 * Holds a user profile as exchanged in JSON: name, user name, UserGuid, password, email, mobile,
 * the address fields Address, City, State, Country and Pin, plus Status and Message strings. All
 * thirteen values are Strings whose getters and setters only read and write, so an absent key
 * leaves its field null.
 */
package com.meldara.casewatch.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UserProfile3 {
    @SerializedName("Address")
    @Expose
    private String  Address;

    @SerializedName("City")
    @Expose
    private String   City;

    @SerializedName("Country")
    @Expose
    private String  Country;

    @SerializedName("Email")
    @Expose
    private String Email;

    /**
     * Message and Status are read from the same JSON object as the profile fields, not from a
     * separate wrapper.
     */
    @SerializedName("Message")
    @Expose
    private String Message;

    @SerializedName("Mobile")
    @Expose
    private String Mobile;

    @SerializedName("Name")
    @Expose
    private String Name;

    /**
     * The password is held as plain String text in this object and getPassword returns it as is.
     */
    @SerializedName("Password")
    @Expose
    private String Password;

    @SerializedName("Pin")
    @Expose
    private String Pin;

    @SerializedName("State")
    @Expose
    private String State;

    @SerializedName("Status")
    @Expose
    private String Status;

    @SerializedName("UserGuid")
    @Expose
    private String UserGuid;

    /**
     * UserName and Name are separate keys, so getName and getUserName return different fields.
     */
    @SerializedName("UserName")
    @Expose
    private String UserName;

    public String getAddress() {
        return Address;
    }

    public String getCity() {
        return City;
    }

    public String getCountry() {
        return Country;
    }

    public String getEmail() {
        return Email;
    }

    public String getMessage() {
        return Message;
    }

    public String getMobile() {
        return Mobile;
    }

    public String getName() {
        return Name;
    }

    public String getPassword() {
        return Password;
    }

    public String getPin() {
        return Pin;
    }

    public String getState() {
        return State;
    }

    public String getStatus() {
        return Status;
    }

    public String getUserGuid() {
        return UserGuid;
    }

    public String getUserName() {
        return UserName;
    }

    public void setAddress(String address) {
        Address = address;
    }

    public void setCity(String city) {
        City = city;
    }

    public void setCountry(String country) {
        Country = country;
    }

    public void setEmail(String email) {
        Email = email;
    }

    public void setMessage(String message) {
        Message = message;
    }

    public void setMobile(String mobile) {
        Mobile = mobile;
    }

    public void setName(String name) {
        Name = name;
    }

    public void setPassword(String password) {
        Password = password;
    }

    public void setPin(String pin) {
        Pin = pin;
    }

    public void setState(String state) {
        State = state;
    }

    public void setStatus(String status) {
        Status = status;
    }

    public void setUserGuid(String userGuid) {
        UserGuid = userGuid;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }
}
