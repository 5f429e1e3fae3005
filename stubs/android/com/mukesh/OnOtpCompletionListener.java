/*
 * Stand-in for the OtpView library (com.github.mukeshsolanki:android-otpview-pinview, served only by
 * JitPack, not by any registry here): the callback an OtpView calls once the whole code is typed.
 */
package com.mukesh;

public interface OnOtpCompletionListener {

    /** Called with the typed code as soon as it reaches the view's length. */
    void onOtpCompleted(String otp);
}
