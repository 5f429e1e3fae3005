package com.meldara.casewatch.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The type Order item.
 */
public class OrderItem implements Serializable {

    /**
     * All fields start null. The field names drop the spaces and slash used in keys such as
     * "Order/Notes Count".
     */
    @Expose
    @SerializedName("Filename")
    private String Filename;
    @Expose
    @SerializedName("Filepath")
    private String Filepath;
    @Expose
    @SerializedName("Id")
    private String Id;
    /**
     * The order date is unparsed text.
     */
    @Expose
    @SerializedName("Order Date")
    private String OrderDate;
    /**
     * The count is text. Integer.parseInt on it throws NumberFormatException for null or
     * non-numeric values.
     */
    @Expose
    @SerializedName("Order/Notes Count")
    private String OrderNotesCount;
    /**
     * ShowStatus and Status are independent; nothing here keeps them consistent.
     */
    @Expose
    @SerializedName("ShowStatus")
    private String ShowStatus;
    @Expose
    @SerializedName("Status")
    private String Status;
    /**
     * The accessors keep the lower-case v: getvToDos and setvToDos.
     */
    @Expose
    @SerializedName("vToDos")
    private String vToDos;

    /**
     * Gets filename.
     *
     * @return the filename
     */
    public String getFilename() {
        return Filename;
    }

    /**
     * Gets filepath.
     *
     * @return the filepath
     */
    public String getFilepath() {
        // The path is returned as stored; this class does not check or normalise it.
        return Filepath;
    }

    /**
     * Gets id.
     *
     * @return the id
     */
    public String getId() {
        // Id is a String, so comparing ids needs equals, not ==.
        return Id;
    }

    /**
     * Gets order date.
     *
     * @return the order date
     */
    public String getOrderDate() {
        return OrderDate;
    }

    /**
     * Gets order notes count.
     *
     * @return the order notes count
     */
    public String getOrderNotesCount() {
        return OrderNotesCount;
    }

    /**
     * Gets show status.
     *
     * @return the show status
     */
    public String getShowStatus() {
        return ShowStatus;
    }

    /**
     * Gets status.
     *
     * @return the status
     */
    public String getStatus() {
        return Status;
    }

    /**
     * Gets v to dos.
     *
     * @return the v to dos
     */
    public String getvToDos() {
        return vToDos;
    }

    /**
     * Sets filename.
     *
     * @param Filename the filename
     */
    public void setFilename(String Filename) {
        this.Filename = Filename;
    }

    /**
     * Sets filepath.
     *
     * @param Filepath the filepath
     */
    public void setFilepath(String Filepath) {
        this.Filepath = Filepath;
    }

    /**
     * Sets id.
     *
     * @param Id the id
     */
    public void setId(String Id) {
        this.Id = Id;
    }

    /**
     * Sets order date.
     *
     * @param OrderDate the order date
     */
    public void setOrderDate(String OrderDate) {
        this.OrderDate = OrderDate;
    }

    /**
     * Sets order notes count.
     *
     * @param OrderNotesCount the order notes count
     */
    public void setOrderNotesCount(String OrderNotesCount) {
        this.OrderNotesCount = OrderNotesCount;
    }

    /**
     * Sets show status.
     *
     * @param ShowStatus the show status
     */
    public void setShowStatus(String ShowStatus) {
        this.ShowStatus = ShowStatus;
    }

    /**
     * Sets status.
     *
     * @param Status the status
     */
    public void setStatus(String Status) {
        this.Status = Status;
    }

    /**
     * Sets v to dos.
     *
     * @param vToDos the v to dos
     */
    public void setvToDos(String vToDos) {
        this.vToDos = vToDos;
    }
}
