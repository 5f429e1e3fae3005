/*
 * Carries six string values read from or written to JSON under keys such as "Contact", "My Case"
 * and "To Dos", through plain getters and setters with no validation. Keys missing from the JSON
 * leave their fields null, and Gson fills the fields directly rather than calling the setters.
 */
package com.meldara.casewatch.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CaseSections {

    @SerializedName("Contact")
    @Expose
    private String Contact;

    @SerializedName("Document")
    @Expose
    private String Document;

    /**
     * "My Case", "Team Member" and "To Dos" contain spaces, so renaming these fields is harmless
     * but changing the annotation strings breaks the mapping.
     */
    @SerializedName("My Case")
    @Expose
    private String MyCase;

    @SerializedName("Notes")
    @Expose
    private String Notes;

    @SerializedName("Team Member")
    @Expose
    private String TeamMember;

    @SerializedName("To Dos")
    @Expose
    private String ToDos;

    public String getContact() {
        return Contact;
    }

    public String getDocument() {
        return Document;
    }

    public String getMyCase() {
        return MyCase;
    }

    public String getNotes() {
        return Notes;
    }

    public String getTeamMember() {
        return TeamMember;
    }

    public String getToDos() {
        return ToDos;
    }


    public void setContact(String contact) {
        Contact = contact;
    }

    public void setDocument(String document) {
        Document = document;
    }

    public void setMyCase(String myCase) {
        MyCase = myCase;
    }

    public void setNotes(String notes) {
        Notes = notes;
    }

    public void setTeamMember(String teamMember) {
        TeamMember = teamMember;
    }

    public void setToDos(String toDos) {
        ToDos = toDos;
    }
}
