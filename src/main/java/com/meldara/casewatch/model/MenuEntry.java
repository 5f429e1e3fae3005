/*
 * Bundles the values for one menu row: a label, an int icon id, a count text with a tag, and a
 * Class to act on when clicked. Unlike the other model classes it has no Gson annotations and is
 * filled through its constructor.
 */
package com.meldara.casewatch.model;

public class MenuEntry {


    /**
     * Package-private, so other classes in this package can read or change them without going
     * through the setters.
     */
    String text, textCount, textCountTag;
    int drawableIcon;
    Class clickAction;

    /**
     * Argument order differs from the field order: the icon int comes second, before the two count
     * strings.
     */
    public MenuEntry(String text, int drawableIcon, String textCount, String textCountTag,Class clickAction){
           this.text = text;
           this.drawableIcon= drawableIcon;
           this.textCount = textCount;
           this.textCountTag = textCountTag;
           this.clickAction = clickAction;
    }


    public Class getClickAction() {
        return clickAction;
    }

    public int getDrawableIcon() {
        return drawableIcon;
    }

    public String getText() {
        return text;
    }

    public String getTextCount() {
        return textCount;
    }

    public String getTextCountTag() {
        return textCountTag;
    }

    public void setClickAction(Class clickAction) {
        this.clickAction = clickAction;
    }

    public void setDrawableIcon(int drawableIcon) {
        this.drawableIcon = drawableIcon;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setTextCount(String textCount) {
        this.textCount = textCount;
    }

    public void setTextCountTag(String textCountTag) {
        this.textCountTag = textCountTag;
    }
}
