/*
 * Collects a user ID and an email and sends a forgot-password request. The button runs
 * validateInputs, which copies both fields into userId and email and flags the first empty one;
 * only then does requestPasswordChange call ApiRequests.forgotPassword with handler callbacks that
 * show and hide the progress bar. A successful response is parsed to ApiResponse, and its status
 * is mapped through ResponseParser.toSortOrder: 0 shows the returned data and closes the screen, 1
 * shows the message, and a null parse gives a generic toast.
 */
package com.meldara.casewatch.activity;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.meldara.casewatch.R;
import com.meldara.casewatch.api.ApiRequests;
import com.meldara.casewatch.api.ResponseParser;
import com.meldara.casewatch.model.ApiResponse;
import com.meldara.casewatch.util.AppUtils;

import org.json.JSONObject;

public class ForgotPasswordActivity extends BaseActivity {

    TextView changeButton;
    EditText userIdField;
    EditText emailField;
    ProgressBar progressBar;
    /**
     * Filled by validateInputs and read by the click handler, so validation must run before the
     * request.
     */
    String userId = "";
    String email = "";

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Adds the reverse transition, which the toolbar home button also gets by calling
        // onBackPressed.
        overridePendingTransition(R.anim.anim_back_enter, R.anim.anim_back_exit);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot_password);
        setupToolbar(AppUtils.getLabel("Index-342"), true);
        changeButton = findViewById(R.id.tv_change_password);
        progressBar = findViewById(R.id.progressBar);
        userIdField = findViewById(R.id.et_user_id);
        emailField = findViewById(R.id.et_email);
        changeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (validateInputs()) {
                    requestPasswordChange(userId, email);
                }
            }
        });

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Checks in order, so when both fields are empty only the user ID field gets an error.
     */
    private boolean validateInputs() {
        userId = userIdField.getText().toString();
        email = emailField.getText().toString();
        if (userId.isEmpty()) {
            userIdField.setError(AppUtils.getLabel("Index-1446"));
            return false;
        } else if (email.isEmpty()) {
            emailField.setError(AppUtils.getLabel("Index-1428"));
            return false;
        } else {
            return true;
        }
    }
    //******** RESEND PASSWORD METHOD **************************************************************
    private void requestPasswordChange(String userId, String email) {
        ApiRequests.forgotPassword(R.string.internet_connection_error_text, ForgotPasswordActivity.this, userId, email, new com.loopj.android.http.JsonHttpResponseHandler() {

            @Override
            public void onStart() {
                super.onStart();
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFailure(int statusCode, cz.msebera.android.httpclient.Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                System.out.println("jsonresponseOrder:" + throwable);
                // A failure only hides the progress bar; the user sees no message.
                progressBar.setVisibility(View.GONE);
            }


            @Override
            public void onSuccess(int statusCode, cz.msebera.android.httpclient.Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                System.out.println("jsonresponseChangePassword:" + response);
                ApiResponse responseChange = ResponseParser.parseApiResponse(response);
                progressBar.setVisibility(View.GONE);
                AppUtils.closeKeyboard(ForgotPasswordActivity.this);
                if (responseChange != null) {

                    // Status values other than 0 and 1 match no case, so nothing happens beyond
                    // the progress bar already being hidden.
                    switch (ResponseParser.toSortOrder(responseChange.getStatus())) {
                        case 0:

                            //____________________If success then it show toast ____________________
                            Toast.makeText(ForgotPasswordActivity.this, responseChange.getData(), Toast.LENGTH_LONG).show();
                            ForgotPasswordActivity.this.finish();

                            break;
                        case 1:
                            Toast.makeText(ForgotPasswordActivity.this, responseChange.getMessage(), Toast.LENGTH_LONG).show();
                            // The message is shown twice, as a toast and through
                            // AppUtils.showMessage, and the screen stays open so the user can
                            // correct the input.
                            AppUtils.showMessage(ForgotPasswordActivity.this, responseChange.getMessage());

                            break;
                    }
                } else {
                    Toast.makeText(ForgotPasswordActivity.this, AppUtils.getLabel("Index-2037"), Toast.LENGTH_LONG).show();
                }
            }
        });

    }

}
