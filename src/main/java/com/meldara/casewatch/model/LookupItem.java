/*
 * Base type whose single abstract method supplies the display text of every concrete subclass.
 */
package com.meldara.casewatch.model;

public abstract class LookupItem {
    public abstract String getMainString ();
}
