/*
 * Takes the old, new and confirmation passwords, validates them locally, and sends the old and new
 * values to the server. validateForm copies the three field texts into instance fields, and the
 * click handler then passes those fields on, so validation must run before the request. A status
 * of 0 shows the server's message and calls setLoggedIn with false; a status of 1 shows the
 * message as a toast and an alert.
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

import com.loopj.android.http.JsonHttpResponseHandler;

import org.json.JSONObject;

public class ChangePasswordActivity extends BaseActivity {
    TextView changePasswordView;
    EditText oldPasswordEdit, newPasswordEdit, confirmPasswordEdit;
    /**
     * Filled only by validateForm. Their values are stale until it has run for the current click.
     */
    String oldPassword = "", newPassword = "", confirmPassword = "";
    ProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password);
        setupToolbar(AppUtils.getTranslation("Index-471"), true);
        changePasswordView = (TextView) findViewById(R.id.tv_change_password);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        oldPasswordEdit = (EditText) findViewById(R.id.et_old_password);
        newPasswordEdit = (EditText) findViewById(R.id.et_new_password);
        confirmPasswordEdit = (EditText) findViewById(R.id.et_confirm_password);

        changePasswordView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // validateForm both checks the input and loads oldPassword and newPassword, so
                // changePassword receives the values that were just validated.
                if (validateForm()) {
                    changePassword(oldPassword, newPassword);
                }
            }
        });

        // The show/hide toggle is attached to the new and confirmation fields only; the old
        // password field does not get one.
        AppUtils.setupPasswordToggle(newPasswordEdit, ChangePasswordActivity.this);
        AppUtils.setupPasswordToggle(confirmPasswordEdit, ChangePasswordActivity.this);

    }

    /**
     * These parameters shadow the fields of the same names. The request uses the values passed in.
     */
    private void changePassword(final String oldPassword, final String newPassword) {
        ApiRequests.changePassword(R.string.internet_connection_error_text, ChangePasswordActivity.this, oldPassword, newPassword, new JsonHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFailure(int statusCode, cz.msebera.android.httpclient.Header[] headers, String responseString, Throwable throwable) {
                // On failure, only the progress bar is hidden. The throwable is printed and the
                // user sees no message.
                super.onFailure(statusCode, headers, responseString, throwable);
                System.out.println("jsonresponseOrder:" + throwable);
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onSuccess(int statusCode, cz.msebera.android.httpclient.Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                System.out.println("jsonresponseChangePassword:" + response);
                ApiResponse apiResponse = ResponseParser.parseApiResponse(response);
                progressBar.setVisibility(View.GONE);
                // 0 means success, 1 means error
                switch (ResponseParser.toSortOrder(apiResponse.getStatus())) {
                    case 0:
                        Toast.makeText(ChangePasswordActivity.this, apiResponse.getMessage(), Toast.LENGTH_LONG).show();
                        // The activity is not closed here. Only the logged-in flag is set through
                        // AppUtils.
                        AppUtils.setLoggedIn(ChangePasswordActivity.this, false);
                        break;
                    case 1:
                        Toast.makeText(ChangePasswordActivity.this, apiResponse.getMessage(), Toast.LENGTH_LONG).show();
                        AppUtils.showAlert(ChangePasswordActivity.this, apiResponse.getMessage());
                        break;
                }
            }
        });

    }

    /**
     * Checks run in a fixed order and stop at the first failure, so only one field shows an error
     * at a time. For example, if both the old and new fields are empty, only the old field is
     * marked. The match check re-reads the new and confirmation fields, which hold the same text
     * just copied.
     */
    private boolean validateForm() {
        oldPassword = oldPasswordEdit.getText().toString();
        newPassword = newPasswordEdit.getText().toString();
        confirmPassword = confirmPasswordEdit.getText().toString();

        if (oldPassword.isEmpty()) {
            oldPasswordEdit.setError(AppUtils.getTranslation("Index-1383"));
            return false;
        } else if (newPassword.isEmpty()) {
            newPasswordEdit.setError(AppUtils.getTranslation("Index-1384"));
            return false;
        } else if (confirmPassword.isEmpty()) {
            confirmPasswordEdit.setError(AppUtils.getTranslation("Index-1382"));
            return false;
        } else if (!AppUtils.isPasswordMatching(newPasswordEdit.getText().toString(), confirmPasswordEdit.getText().toString())) {
            confirmPasswordEdit.setError(AppUtils.getTranslation("Index-1933"));
            return false;
        } else {
            return true;
        }

    }

    @Override
    public void onBackPressed() {
        // Applies the back animation after the default back handling.
        super.onBackPressed();
        this.overridePendingTransition(R.anim.anim_back_enter, R.anim.anim_back_exit);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The up arrow reuses onBackPressed so that it gets the same exit animation.
        if (id == android.R.id.home) {
            this.onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

}
