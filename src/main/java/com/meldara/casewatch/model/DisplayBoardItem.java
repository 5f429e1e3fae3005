package com.meldara.casewatch.model;

import java.util.HashMap;

/**
 * One display board entry: the key/value pairs of one "data" element, as sent.
 */
public class DisplayBoardItem {

    private HashMap<String, String> dataString;

    public DisplayBoardItem(HashMap<String, String> dataString) {
        this.dataString = dataString;
    }

    public HashMap<String, String> getDataString() {
        return dataString;
    }
}
