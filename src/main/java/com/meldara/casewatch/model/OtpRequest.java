package com.meldara.casewatch.model;

import e.c.c.v.a;
import e.c.c.v.c_2;

public class OtpRequest {
    /**
     * The key "OTP Code" contains a space. OTPCode starts null.
     */
    @a
    @c_2(value = "OTP Code")
    private String OTPCode;

    public String getOTPCode() {
        return OTPCode;
    }

    public void setOTPCode(String OTPCode) {
        this.OTPCode = OTPCode;
    }
}
