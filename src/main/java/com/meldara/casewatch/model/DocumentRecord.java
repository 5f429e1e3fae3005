/*
 * Holds a document entry from JSON: a creation date, a document string and an Iid, each kept as an
 * unparsed String.
 */
package com.meldara.casewatch.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DocumentRecord {


  /**
   * The date is kept as raw text with no format enforced here, so any parsing has to happen
   * wherever getCreateddate is read.
   */
  @SerializedName("Createddate")
  @Expose
  private String Createddate;

  @SerializedName("Document")
  @Expose
  private String Document;

  @SerializedName("Iid")
  @Expose
  private String Iid;

  public String getCreateddate() {
    return Createddate;
  }

  public String getDocument() {
    return Document;
  }

  public String getIid() {
    return Iid;
  }


  public void setCreateddate(String createddate) {
    Createddate = createddate;
  }

  public void setDocument(String document) {
    Document = document;
  }

  public void setIid(String iid) {
    Iid = iid;
  }
}
