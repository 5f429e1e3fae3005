/*
 * Callback interface: receives a ready File, or the Exception raised instead.
 */
package com.meldara.casewatch.activity;

import java.io.File;

public interface FileCallback {
    void onFileReady(File file);
    void onError(Exception e);
}
