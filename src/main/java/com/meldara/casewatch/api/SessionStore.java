/*
 * Stores the user's session values and settings (token, user id, email, mobile number, admin flag,
 * language, OTP try count, version data and several boolean flags) through static methods over the
 * AppPreferences singleton. Each getter reads one key and falls back to a fixed default. Each
 * setter writes the same key, and the write is committed at once, so the value survives an app
 * restart. A getter and its setter must use the same key string, because keys are case-sensitive
 * and a mismatch reads back the default.
 */
package com.meldara.casewatch.api;

import android.util.Log;

import com.meldara.casewatch.util.AppPreferences;

public class SessionStore {

    //region Getter
    public static String getLanguage() {
        // Falls back to "English" when no language has been stored yet.
        return AppPreferences.getInstance().getString("Language", "English");
    }

    public static int getOtpTryCount() {
        // Returns 0 until a count is stored, so a fresh install starts with no recorded attempts.
        return AppPreferences.getInstance().getInt("UserOTPTry", 0);
    }

    public static String getAdminFlag() {
        // Kept as a string, not a boolean, and empty when nothing has been stored.
        return AppPreferences.getInstance().getString("isAdmin", "");
    }

    public static String getToken() {
        return AppPreferences.getInstance().getString("Token", "");
    }

    public static String getEmail() {
        return AppPreferences.getInstance().getString("email", "");
    }

    public static String getUserId() {
        return AppPreferences.getInstance().getString("UserId", "");
    }

    public static String getMobileNo() {
        return AppPreferences.getInstance().getString("MobileNo", "");
    }

    public static String getVersionData() { // Local Version Data
        String strData = AppPreferences.getInstance().getString("VersionData", "");
        // Logs the stored value at error level on every read.
        Log.e("Version Local: ", strData);
        return strData;
    }

    //endregion

    //region Setter
    public static void setLanguage(String Language) {
        AppPreferences.getInstance().putString("Language", Language);
    }

    public static void setCalSync(boolean flag) {
        AppPreferences.getInstance().putBoolean("isCalSync", flag);
    }

    public static void setOtpTryCount(int count) {
        // Overwrites the stored count, so a caller that increments must read it first with
        // getOtpTryCount.
        AppPreferences.getInstance().putInt("UserOTPTry", count);
    }

    public static void setIid(String instanceId) {
        AppPreferences.getInstance().putString("Iid", instanceId);
    }

    public static void setAdminFlag(String isAdmin) {
        AppPreferences.getInstance().putString("isAdmin", isAdmin);
    }

    public static void setLogin(boolean flag) {
        AppPreferences.getInstance().putBoolean("isLogin", flag);
    }

    public static void setBioLogin(boolean flag) {
        AppPreferences.getInstance().putBoolean("isBioLogin", flag);
    }

    public static void setToken(String strToken) {
        AppPreferences.getInstance().putString("Token", strToken);
    }

    public static void setEmail(String strEmail) {
        AppPreferences.getInstance().putString("email", strEmail);
    }

    public static void setUserId(String strUserId) {
        AppPreferences.getInstance().putString("UserId", strUserId);
    }

    public static void setMobileNo(String strMobileNo) {
        AppPreferences.getInstance().putString("MobileNo", strMobileNo);
    }

    public static void setVersionData(String strVersionData) {
        AppPreferences.getInstance().putString("VersionData", strVersionData);
    }
    //endregion
}
