/*
 * Maps four snake_case JSON keys (dependent_key, field, field_type, server_key) onto camelCase
 * string fields through @SerializedName, with plain accessors and no checks.
 */
package com.meldara.casewatch.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FieldMapping {
    /**
     * Gson matches the annotation value, not the field name, so the JSON spelling "dependent_key"
     * must be kept exactly even if the field is renamed.
     */
    @SerializedName("dependent_key")
    @Expose
    private String dependentKey;
    @SerializedName("field")
    @Expose
    private String field;
    @SerializedName("field_type")
    @Expose
    private String fieldType;
    @SerializedName("server_key")
    @Expose
    private String serverKey;

    public String getDependentKey() {
        return dependentKey;
    }

    public String getField() {
        return field;
    }

    public String getFieldType() {
        return fieldType;
    }

    public String getServerKey() {
        return serverKey;
    }

    public void setDependentKey(String dependentKey) {
        this.dependentKey = dependentKey;
    }

    public void setField(String field) {
        this.field = field;
    }

    public void setFieldType(String fieldType) {
        this.fieldType = fieldType;
    }

    public void setServerKey(String serverKey) {
        this.serverKey = serverKey;
    }
}
