/*
 * Plain Gson model for a file entry in Dropbox's JSON metadata shape, mapping its snake_case keys
 * onto camelCase fields; it holds data only, with no logic beyond getters and setters.
 */
package com.meldara.casewatch.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DropboxFile {
    @Expose
    @SerializedName("client_modified")
    private String clientModified;
    @Expose
    @SerializedName("content_hash")
    private String contentHash;
    @Expose
    @SerializedName("id")
    private String id;
    /**
     * Boxed Boolean so an absent key stays null; code unboxing it to boolean must check for null
     * first.
     */
    @Expose
    @SerializedName("is_downloadable")
    private Boolean isDownloadable;
    @Expose
    @SerializedName("name")
    private String name;
    @Expose
    @SerializedName("path_display")
    private String pathDisplay;
    @Expose
    @SerializedName("path_lower")
    private String pathLower;
    @Expose
    @SerializedName("rev")
    private String rev;
    @Expose
    @SerializedName("server_modified")
    private String serverModified;
    /**
     * Integer rather than int, so a missing size reads as null instead of 0.
     */
    @Expose
    @SerializedName("size")
    private Integer size;
    /**
     * The key .tag is not a legal Java identifier, so SerializedName maps it onto this field.
     */
    @Expose
    @SerializedName(".tag")
    private String tag;

    public String getClientModified() {
        return clientModified;
    }

    public String getContentHash() {
        return contentHash;
    }

    public String getId() {
        return id;
    }

    public Boolean getIsDownloadable() {
        return isDownloadable;
    }

    public String getName() {
        return name;
    }

    public String getPathDisplay() {
        return pathDisplay;
    }

    public String getPathLower() {
        return pathLower;
    }

    public String getRev() {
        return rev;
    }

    public String getServerModified() {
        return serverModified;
    }

    public Integer getSize() {
        return size;
    }

    public String getTag() {
        return tag;
    }

    public void setClientModified(String clientModified) {
        this.clientModified = clientModified;
    }

    public void setContentHash(String contentHash) {
        this.contentHash = contentHash;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIsDownloadable(Boolean isDownloadable) {
        this.isDownloadable = isDownloadable;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPathDisplay(String pathDisplay) {
        this.pathDisplay = pathDisplay;
    }

    public void setPathLower(String pathLower) {
        this.pathLower = pathLower;
    }

    public void setRev(String rev) {
        this.rev = rev;
    }

    public void setServerModified(String serverModified) {
        this.serverModified = serverModified;
    }

    public void setSize(Integer size) {
        this.size = size;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

}
