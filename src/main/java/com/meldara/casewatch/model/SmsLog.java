package com.meldara.casewatch.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The type Sms log.
 */
public class SmsLog implements Serializable {


    /**
     * Every field starts null. The field names keep the capitalisation of their annotation keys,
     * hence the capitalised getter and setter parameters.
     */
    @Expose
    @SerializedName("EmailText")
    private String EmailText;
    /**
     * The row number is a String, so it sorts as text, not numerically.
     */
    @Expose
    @SerializedName("RowNo")
    private String RowNo;
    @Expose
    @SerializedName("SMSText")
    private String SMSText;
    /**
     * The sent time is kept as raw text; nothing parses it here.
     */
    @Expose
    @SerializedName("SentOn")
    private String SentOn;
    /**
     * The total is text. Integer.parseInt on it throws NumberFormatException when it is null or
     * non-numeric.
     */
    @Expose
    @SerializedName("TotalRecord")
    private String TotalRecord;

    /**
     * Gets email text.
     *
     * @return the email text
     */
    public String getEmailText() {
        return EmailText;
    }

    /**
     * Gets row no.
     *
     * @return the row no
     */
    public String getRowNo() {
        return RowNo;
    }

    /**
     * Gets sms text.
     *
     * @return the sms text
     */
    public String getSMSText() {
        return SMSText;
    }

    /**
     * Gets sent on.
     *
     * @return the sent on
     */
    public String getSentOn() {
        return SentOn;
    }

    /**
     * Gets total record.
     *
     * @return the total record
     */
    public String getTotalRecord() {
        return TotalRecord;
    }

    /**
     * Sets email text.
     *
     * @param EmailText the email text
     */
    public void setEmailText(String EmailText) {
        this.EmailText = EmailText;
    }

    /**
     * Sets row no.
     *
     * @param RowNo the row no
     */
    public void setRowNo(String RowNo) {
        this.RowNo = RowNo;
    }

    /**
     * Sets sms text.
     *
     * @param SMSText the sms text
     */
    public void setSMSText(String SMSText) {
        this.SMSText = SMSText;
    }

    /**
     * Sets sent on.
     *
     * @param SentOn the sent on
     */
    public void setSentOn(String SentOn) {
        this.SentOn = SentOn;
    }

    /**
     * Sets total record.
     *
     * @param TotalRecord the total record
     */
    public void setTotalRecord(String TotalRecord) {
        this.TotalRecord = TotalRecord;
    }
}
