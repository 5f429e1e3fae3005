/*
 * Groups attribute resource ids into six public static int arrays for other classes to read, and
 * has no behavior of its own. Only the array references are final, so the elements could still be
 * changed at run time.
 */
package com.meldara.casewatch;

public final class StyleableAttrs {
    public static final int[] attrGroupA = {2130969424, 2130969428};
    public static final int[] attrGroupB = {2130969430};
    public static final int[] attrGroupC = {2130968885, 2130968886, 2130968887, 2130968888, 2130968889, 2130968890, 2130968891, 2130968892};
    public static final int[] attrGroupD = {16843028, 16843029};
    public static final int[] attrGroupE = {2130968992};
    public static final int[] attrGroupF = {2130968690, 2130968691, 2130968693, 2130968694, 2130968846, 2130968912, 2130968914, 2130968939, 2130968985, 2130969263, 2130969299, 2130969300, 2130969316, 2130969339, 2130969420, 2130969462, 2130969463};
}
