package com.meldara.casewatch.model;

/**
 * Built in code from the stored translations, not parsed: name is the language key the texts are
 * stored under, code its "Index-code" text.
 */
public class Language {

    private String name;
    private String code;
    private boolean selected;

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
