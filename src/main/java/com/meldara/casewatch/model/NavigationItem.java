/*
 * Holds one navigation entry: a title, unread text, an int ID, and an icon given either as an int
 * id or as a Bitmap. Unlike the other models in this package, it carries no Gson annotations, and
 * its values are set through its setters.
 */
package com.meldara.casewatch.model;

import android.graphics.Bitmap;

public class NavigationItem {
    private String title,unread;
    private int iconID;
    private int ID;
    private Bitmap icon;

    public NavigationItem() {
    }

    public int getID() {
        return ID;
    }

    public Bitmap getIcon() {
        return icon;
    }

    /**
     * Both getIconID and getIconId return the same iconID field.
     */
    public int getIconID() { return iconID; }
    public int getIconId(){ return iconID;}

    public String getTitle() {
        return title;
    }

    public String getUnread() {
        return unread;
    }

    public void setID(int id) {
        this.ID = id;
    }

    public void setIcon(Bitmap icon) {
        this.icon = icon;
    }

    public void setIconID(int id) {
        this.iconID = id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUnread(String unread) {
        this.unread = unread;
    }

}
