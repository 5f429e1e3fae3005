/*
 * Callback pair receiving either a parsed JSON response or an error message.
 */
package com.meldara.casewatch.api;

import org.json.JSONObject;

public interface ResponseCallback {
    void onSuccess(JSONObject response);
    void onError(String errorMessage);
}
