/*
 * Shows a form that either creates a new member or edits an existing one, chosen by the boolean
 * "isEdit" extra on the launching intent. In edit mode the fields are filled from the serialized
 * "member" extra, and the user id and email are locked with their availability-check cards hidden.
 * In add mode those cards ask the server whether an id or email is already taken. Submitting runs
 * validateForm, which copies the field text into the shared fields and builds a fresh member
 * object, then sends it through the add or the edit request. A success reply sets RESULT_OK and
 * closes the screen, while back navigation sets RESULT_CANCELED.
 */
package com.meldara.casewatch.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;

import com.meldara.casewatch.R;
import com.meldara.casewatch.api.ApiRequests;
import com.meldara.casewatch.api.ResponseParser;
import com.meldara.casewatch.customView.CustomTextView;
import com.meldara.casewatch.model.StatusResponse;
import com.meldara.casewatch.model.UserAccount;
import com.meldara.casewatch.util.AppUtils;

import org.json.JSONObject;

public class AddEditMemberActivity extends BaseActivity {

    /**
     * Spacer views that are shown only in edit mode and hidden in add mode.
     */
    View viewSpace1, viewSpace2, viewSpace3;
    ProgressBar progressBar;
    CustomTextView submitButton;
    /**
     * Set once in onCreate from the intent, and read on every submit tap to choose between the
     * edit and the add request.
     */
    boolean isEdit = false;
    EditText userIdField, userNameField, userEmailField, userMobileField, passwordField;
    /**
     * Hold the text read by the latest validateForm call; they stay empty until the first submit.
     */
    String userId = "", dispName = "", email = "", mobile = "", password = "";
    /**
     * Rebuilt by each validateForm call that passes, and this is the object sent to the server. It
     * stays null until validation first succeeds.
     */
    UserAccount member;
    CardView checkUserIdCard, checkEmailCard;
    TextView messageText;
    /**
     * The last user id and email the server reported as free; each is set only when its check
     * request returns status 0.
     */
    String lastCheckedUserId, lastCheckedEmail;


    /**
     * Back returns RESULT_CANCELED with an empty intent so the caller can tell nothing was saved,
     * then plays the reverse transition after finish.
     */
    @Override
    public void onBackPressed() {
        Intent returnIntent = new Intent();
        setResult(RESULT_CANCELED, returnIntent);
        finish();
        overridePendingTransition(R.anim.anim_back_enter, R.anim.anim_back_exit);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_edit_member);
        submitButton = findViewById(R.id.tv_btn);
        progressBar = findViewById(R.id.progressBar);
        userIdField = findViewById(R.id.et_user_id);
        userNameField = findViewById(R.id.et_user_name);
        userEmailField = findViewById(R.id.et_user_email);
        userMobileField = findViewById(R.id.et_user_mobile_no);
        passwordField = findViewById(R.id.et_password);
        checkUserIdCard = findViewById(R.id.lin_check_user_id);
        checkEmailCard = findViewById(R.id.lin_check_email);
        messageText = findViewById(R.id.tv_message);
        viewSpace1 = findViewById(R.id.viewSpace1);
        viewSpace2 = findViewById(R.id.viewSpace2);
        viewSpace3 = findViewById(R.id.viewSpace3);

        // Defaults to false, so a launch without this extra opens the add form.
        isEdit = getIntent().getBooleanExtra("isEdit", false);
        if (isEdit) {
            setupToolbar(AppUtils.getLabel("Index-1205"), true);
            submitButton.setText(AppUtils.getLabel("Index-1202"));
            // This local copy is used only to prefill the fields; submit sends the field built by
            // validateForm instead. An edit launch must supply the extra, because a null value
            // throws NullPointerException on the next line.
            UserAccount member = (UserAccount) getIntent().getSerializableExtra("member");
            userIdField.setText(member.getUserid());
            userNameField.setText(member.getDispname());
            userEmailField.setText(member.getEmail());
            userMobileField.setText(member.getMobile());
            checkUserIdCard.setVisibility(View.GONE);
            checkEmailCard.setVisibility(View.GONE);
            // The id and email stay fixed for an existing member, so their check cards are hidden
            // and the fields are locked.
            AppUtils.makeReadOnly(userIdField);
            AppUtils.makeReadOnly(userEmailField);
            viewSpace1.setVisibility(View.GONE);
            viewSpace1.setVisibility(View.VISIBLE);
            viewSpace2.setVisibility(View.VISIBLE);
            viewSpace3.setVisibility(View.VISIBLE);

        } else {
            // Add mode hides the spacers and shows both check cards so that availability can be
            // tested before submitting.
            viewSpace1.setVisibility(View.GONE);
            viewSpace2.setVisibility(View.GONE);
            viewSpace3.setVisibility(View.GONE);
            setupToolbar(AppUtils.getLabel("Index-472"), true);
            submitButton.setText(AppUtils.getLabel("Index-472"));
            checkUserIdCard.setVisibility(View.VISIBLE);
            checkEmailCard.setVisibility(View.VISIBLE);
        }
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // validateForm must run first, because it is what assigns the member field that
                // both requests receive.
                if (validateForm()) {
                    if (isEdit) {
                        updateMember(member);
                    } else {
                        addMember(member);
                    }
                }
            }
        });
        checkUserIdCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty id is flagged on the field without sending any request.
                if(!userIdField.getText().toString().isEmpty()){
                    checkUserId(userIdField.getText().toString());
                }else{
                    userIdField.setError(AppUtils.getLabel("Index-1446"));
                }

            }
        });
        checkEmailCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty email is flagged on the field without sending any request.
                if(!userEmailField.getText().toString().isEmpty()){
                    checkEmail(userEmailField.getText().toString());
                }else{
                    userEmailField.setError(AppUtils.getLabel("Index-1428"));
                }
            }
        });


        // Builds an HTML fragment that lists the disallowed characters in bold colored text after
        // the localized message. The Java escape \\' puts a backslash followed by an apostrophe
        // into the list.
        String messageStyledText = getString(R.string.txt_special_character_are_not_allowed)
                + " <b><font color='#3669AF'>~!@#$%^&*(){}[]:\\'<>?\",;</font></b>";


        // Html.fromHtml turns the b and font tags into styled spans, so the list shows bold and
        // colored rather than as raw tags.
        messageText.setText(Html.fromHtml(messageStyledText));
    }

    /**
     * The id is final so the callback can record exactly the value that was checked, even if the
     * field changes while the request is pending.
     */
    private void checkUserId(final String userId) {
        ApiRequests.checkMemberUserIdExistence(R.string.internet_connection_error_text, AddEditMemberActivity.this,
                userId, new com.loopj.android.http.JsonHttpResponseHandler() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        progressBar.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onFailure(int statusCode, cz.msebera.android.httpclient.Header[] headers, String responseString, Throwable throwable) {
                        super.onFailure(statusCode, headers, responseString, throwable);
                        System.out.println("jsonresponseOrder:" + throwable);
                        progressBar.setVisibility(View.GONE);
                    }

                    @Override
                    public void onSuccess(int statusCode, cz.msebera.android.httpclient.Header[] headers, JSONObject response) {
                        super.onSuccess(statusCode, headers, response);
                        System.out.println("jsonresponseChangePassword:" + response);
                        StatusResponse statusResponse = ResponseParser.parseStatusResponse(response);
                        progressBar.setVisibility(View.GONE);
                        // Status 0 means the id is free and status 1 means it is rejected. Any
                        // other value only hides the progress bar.
                        switch (ResponseParser.toSortOrder(statusResponse.getStatus())) {
                            case 0:
                                // Clearing the error removes any earlier "taken" message left on
                                // the field.
                                lastCheckedUserId = userId;
                                userIdField.setError(null);
                                Toast.makeText(AddEditMemberActivity.this, statusResponse.getMessage(), Toast.LENGTH_LONG).show();
                                break;
                            case 1:
                                // The server's message becomes the field error, so the reason
                                // appears next to the id.
                                userIdField.setError(statusResponse.getMessage());
                                break;
                        }
                    }
                });
    }

    /**
     * Works the same way as checkUserId, but it checks the email and records or flags the result
     * on the email field.
     */
    private void checkEmail(final String email) {
        ApiRequests.checkMemberEmailExistence(R.string.internet_connection_error_text, AddEditMemberActivity.this,
                email, new com.loopj.android.http.JsonHttpResponseHandler() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        progressBar.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onFailure(int statusCode, cz.msebera.android.httpclient.Header[] headers, String responseString, Throwable throwable) {
                        super.onFailure(statusCode, headers, responseString, throwable);
                        System.out.println("jsonresponseOrder:" + throwable);
                        progressBar.setVisibility(View.GONE);
                    }

                    @Override
                    public void onSuccess(int statusCode, cz.msebera.android.httpclient.Header[] headers, JSONObject response) {
                        super.onSuccess(statusCode, headers, response);
                        System.out.println("jsonresponseChangePassword:" + response);
                        StatusResponse statusResponse = ResponseParser.parseStatusResponse(response);
                        progressBar.setVisibility(View.GONE);
                        switch (ResponseParser.toSortOrder(statusResponse.getStatus())) {
                            case 0:
                                lastCheckedEmail = email;
                                userEmailField.setError(null);
                                Toast.makeText(AddEditMemberActivity.this, statusResponse.getMessage(), Toast.LENGTH_LONG).show();
                                break;
                            case 1:
                                userEmailField.setError(statusResponse.getMessage());
                                break;
                        }
                    }
                });
    }

    /**
     * Sends the member built by validateForm. On status 0 it shows the message, sets RESULT_OK and
     * finishes. On status 1 it shows the message and passes it to AppUtils.handleFailure. A
     * network failure only hides the progress bar, so the form stays filled for another try.
     */
    private void addMember(final UserAccount member) {
        ApiRequests.addClientMember(R.string.internet_connection_error_text,
                AddEditMemberActivity.this, member, new com.loopj.android.http.JsonHttpResponseHandler() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        progressBar.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onFailure(int statusCode, cz.msebera.android.httpclient.Header[] headers, String responseString, Throwable throwable) {
                        super.onFailure(statusCode, headers, responseString, throwable);
                        System.out.println("jsonresponseOrder:" + throwable);
                        progressBar.setVisibility(View.GONE);
                    }

                    @Override
                    public void onSuccess(int statusCode, cz.msebera.android.httpclient.Header[] headers, JSONObject response) {
                        super.onSuccess(statusCode, headers, response);
                        System.out.println("jsonresponseChangePassword:" + response);
                        StatusResponse statusResponse = ResponseParser.parseStatusResponse(response);
                        progressBar.setVisibility(View.GONE);
                        switch (ResponseParser.toSortOrder(statusResponse.getStatus())) {
                            case 0:
                                Toast.makeText(AddEditMemberActivity.this, statusResponse.getMessage(), Toast.LENGTH_LONG).show();
                                Intent returnIntent = new Intent();
                                // RESULT_OK tells the calling screen that a member was saved.
                                setResult(RESULT_OK, returnIntent);
                                finish();
                                break;
                            case 1:
                                Toast.makeText(AddEditMemberActivity.this, statusResponse.getMessage(), Toast.LENGTH_LONG).show();
                                AppUtils.handleFailure(AddEditMemberActivity.this, statusResponse.getMessage());
                                break;
                        }
                    }
                });
    }

    /**
     * Mirrors addMember but uses the edit request; on status 0 it likewise returns RESULT_OK and
     * closes the form.
     */
    private void updateMember(final UserAccount member) {
        ApiRequests.editClientMember(R.string.internet_connection_error_text,
                AddEditMemberActivity.this, member, new com.loopj.android.http.JsonHttpResponseHandler() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        progressBar.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onFailure(int statusCode, cz.msebera.android.httpclient.Header[] headers, String responseString, Throwable throwable) {
                        super.onFailure(statusCode, headers, responseString, throwable);
                        System.out.println("jsonresponseOrder:" + throwable);
                        progressBar.setVisibility(View.GONE);
                    }

                    @Override
                    public void onSuccess(int statusCode, cz.msebera.android.httpclient.Header[] headers, JSONObject response) {
                        super.onSuccess(statusCode, headers, response);
                        System.out.println("jsonresponseChangePassword:" + response);
                        StatusResponse statusResponse = ResponseParser.parseStatusResponse(response);
                        progressBar.setVisibility(View.GONE);
                        switch (ResponseParser.toSortOrder(statusResponse.getStatus())) {
                            case 0:
                                Toast.makeText(AddEditMemberActivity.this, statusResponse.getMessage(), Toast.LENGTH_LONG).show();
                                Intent returnIntent = new Intent();
                                setResult(RESULT_OK, returnIntent);
                                finish();
                                break;
                            case 1:
                                Toast.makeText(AddEditMemberActivity.this, statusResponse.getMessage(), Toast.LENGTH_LONG).show();
                                AppUtils.handleFailure(AddEditMemberActivity.this, statusResponse.getMessage());
                                break;
                        }
                    }
                });
    }

    /**
     * Reads every field into the shared strings, then checks id, email, mobile and password in
     * that order. It stops at the first empty one, so only one error shows per tap. For example,
     * with id "a1" and an empty email, the email field gets an error, false is returned and member
     * is not rebuilt. The display name is never required.
     */
    private boolean validateForm() {
        userId = userIdField.getText().toString();
        dispName = userNameField.getText().toString();
        email = userEmailField.getText().toString();
        mobile = userMobileField.getText().toString();
        password = passwordField.getText().toString();

        if (userId.isEmpty()) {
            userIdField.setError(AppUtils.getLabel("Index-1446"));
            return false;
        } else if (email.isEmpty()) {
            userEmailField.setError(AppUtils.getLabel("Index-1428"));
            return false;
        } else if (mobile.isEmpty()) {
            userMobileField.setError(AppUtils.getLabel("Index-1436"));
            return false;
        } else if (password.isEmpty()) {
            passwordField.setError(AppUtils.getLabel("Index-1447"));
            return false;
        }

        // A new object on every pass means a repeated submit always sends the current text, never
        // values from an earlier attempt.
        member = new UserAccount();

        member.setUserid(userId);
        member.setDispname(dispName);
        member.setEmail(email);
        member.setMobile(mobile);
        member.setPassword(password);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The toolbar home button reuses onBackPressed, so it also returns RESULT_CANCELED with
        // the back transition.
        if (id == android.R.id.home) {
            // app icon in action bar clicked
            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }


}
