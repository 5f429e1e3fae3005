/*
 * Models one page of a cursor-paged listing: a cursor string, a has_more flag and a list of
 * DropboxFile entries, all filled by Gson from JSON.
 */
package com.meldara.casewatch.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CursorPage {

    @SerializedName("cursor")
    @Expose
    private String cursor;

    /**
     * Boxed Boolean, so it is null when "has_more" is missing, and unboxing it in a condition then
     * throws NullPointerException.
     */
    @SerializedName("has_more")
    @Expose
    private Boolean hasMore;

    /**
     * Stays null, not an empty list, when "entries" is absent from the JSON.
     */
    @SerializedName("entries")
    @Expose
    private List<DropboxFile> entries = null;



    public String getCursor() {
        return cursor;
    }

    public List<DropboxFile> getEntries() {
        return entries;
    }

    public Boolean getHasMore() {
        return hasMore;
    }

    public void setCursor(String cursor) {
        this.cursor = cursor;
    }

    public void setEntries(List<DropboxFile> entries) {
        this.entries = entries;
    }

    public void setHasMore(Boolean hasMore) {
        this.hasMore = hasMore;
    }
}
