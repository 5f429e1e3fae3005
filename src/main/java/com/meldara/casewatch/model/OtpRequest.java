/*
 * Carries one OTP code string; SerializedName maps it to a JSON key containing a space, which no
 * Java field name can hold.
 */
package com.meldara.casewatch.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class OtpRequest {
    @Expose
    @SerializedName(value = "OTP Code")
    private String OTPCode;

    public String getOTPCode() {
        return OTPCode;
    }

    public void setOTPCode(String OTPCode) {
        this.OTPCode = OTPCode;
    }
}
