/*
 * Callback that reports a single true or false result to its caller.
 */
package com.meldara.casewatch.receiver;

public interface BooleanCallback {
    public void onResult(boolean status);
}
