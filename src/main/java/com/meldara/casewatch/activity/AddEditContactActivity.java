/*
 * Shows a contact form that either creates a new contact or edits one passed in the launching
 * Intent, chosen by the isEdit extra. In edit mode onCreate copies the passed ContactInfo into the
 * nine fields. On submit, collectForm reads all fields, checks name, mobile and email, and writes
 * the values into the contact field, creating a new ContactInfo only in create mode. The click
 * handler then sends that object through ApiRequests.updateContact or ApiRequests.addContact. Both
 * request handlers show a progress bar while running, hide the keyboard when done, and finish with
 * RESULT_OK on a status of 0.
 */
package com.meldara.casewatch.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.meldara.casewatch.R;
import com.meldara.casewatch.model.StatusResponse;
import com.meldara.casewatch.model.ApiResponse;
import com.meldara.casewatch.model.ContactInfo;

import org.json.JSONObject;

import com.meldara.casewatch.util.AppUtils;
import com.meldara.casewatch.api.ApiRequests;
import com.meldara.casewatch.api.ResponseParser;
import com.meldara.casewatch.activity.BaseActivity;
import com.loopj.android.http.JsonHttpResponseHandler;

public class AddEditContactActivity extends BaseActivity {
    EditText nameField, emailField, websiteField, mobileField, homeAddressField, faxField, officeField,
            homePhoneField, officeAddressField;
    TextView submitButton;
    boolean isEdit = false;
    /**
     * Copies of the field text, refreshed by collectForm on each submit. addressText comes from
     * the office address field.
     */
    String nameText = "", emailText = "", mobileText = "", faxText = "", homePhoneText = "", websiteText = "",
            homeText = "", officeText = "", addressText = "";
    /**
     * In edit mode this is the object read from the ContactList extra, and collectForm updates it
     * in place. In create mode collectForm replaces it with a new instance.
     */
    ContactInfo contact;
    ProgressBar progressBar;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_edit_contact);
        submitButton = findViewById(R.id.tv_btn);
        progressBar = findViewById(R.id.progressBar);
        nameField = findViewById(R.id.et_user_name);
        emailField = findViewById(R.id.et_user_email);
        mobileField = findViewById(R.id.et_user_mobile_no);
        faxField = findViewById(R.id.et_fax);
        homePhoneField = findViewById(R.id.et_home_phone_no);
        websiteField = findViewById(R.id.et_website);
        homeAddressField = findViewById(R.id.et_home_address);
        officeField = findViewById(R.id.et_office);
        officeAddressField = findViewById(R.id.et_office_address);
        isEdit = getIntent().getBooleanExtra("isEdit", false);
        if (isEdit) {
            setupToolbar(AppUtils.getLabel("Index-1434"), true);
            submitButton.setText(AppUtils.getLabel("Index-1202"));
            // The ContactList extra must be present here, because its getters are called at once
            // to fill the form.
            contact = (ContactInfo) getIntent().getSerializableExtra("ContactList");
            nameField.setText(contact.getFullName());
            mobileField.setText(contact.getMobile());
            faxField.setText(contact.getFax());
            homePhoneField.setText(contact.getHomePhoneNo());
            websiteField.setText(contact.getWebsite());
            homeAddressField.setText(contact.getHome());
            officeField.setText(contact.getOffice());
            emailField.setText(contact.getEmail());
            // The office address field shows the contact's address value, and collectForm writes
            // it back the same way with setAddress.
            officeAddressField.setText(contact.getAddress());
        } else {
            setupToolbar(AppUtils.getLabel("Index-1128"), true);
            submitButton.setText(AppUtils.getLabel("Index-1128"));
        }
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The else pairs with the inner if, so neither request is sent unless collectForm
                // returns true. The contact it filled is what gets passed.
                if (collectForm()) if (isEdit) updateContact(contact);
                else createContact(contact);
            }
        });
    }

    private void createContact(ContactInfo contact) {
        // Replies to a create are read as a StatusResponse, and both outcomes show its message.
        ApiRequests.addContact(R.string.internet_connection_error_text, this, contact, new JsonHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, cz.msebera.android.httpclient.Header[] headers, String res, Throwable t) {
                super.onFailure(statusCode, headers, res, t);
                System.out.println("jsonresponseOrder:" + t);
                progressBar.setVisibility(View.GONE);
                AppUtils.hideKeyboard(AddEditContactActivity.this);
            }

            @Override
            public void onSuccess(int statusCode, cz.msebera.android.httpclient.Header[] headers, JSONObject res) {
                super.onSuccess(statusCode, headers, res);
                System.out.println("jsonresponseChangePassword:" + res);
                StatusResponse statusResponse = ResponseParser.parseStatusResponse(res);
                progressBar.setVisibility(View.GONE);
                AppUtils.hideKeyboard(AddEditContactActivity.this);
                // Status 1 shows the message and passes it to AppUtils.handleErrorMessage, leaving
                // the form open. 0 returns with RESULT_OK and closes with the back animation. Any
                // other value only hides the progress bar and keyboard.
                switch (ResponseParser.toSortOrder(statusResponse.getStatus())) {
                    case 1:
                        Toast.makeText(AddEditContactActivity.this, statusResponse.getMessage(), Toast.LENGTH_LONG).show();
                        AppUtils.handleErrorMessage(AddEditContactActivity.this, statusResponse.getMessage());
                        break;
                    case 0:
                        Toast.makeText(AddEditContactActivity.this, statusResponse.getMessage(), Toast.LENGTH_LONG).show();
                        // The launching Intent, with its original extras, is handed back as the
                        // result data.
                        Intent intent = getIntent();
                        setResult(RESULT_OK, intent);
                        finish();
                        overridePendingTransition(R.anim.anim_back_enter, R.anim.anim_back_exit);
                        break;
                }
            }

            @Override
            public void onStart() {
                super.onStart();
                progressBar.setVisibility(View.VISIBLE);
            }
        });
    }

    private void updateContact(ContactInfo contact) {
        // Replies to an update are parsed as an ApiResponse instead, and on success the screen
        // shows its data rather than its message.
        ApiRequests.updateContact(R.string.internet_connection_error_text, this, contact, new JsonHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, cz.msebera.android.httpclient.Header[] headers, String res, Throwable t) {
                super.onFailure(statusCode, headers, res, t);
                System.out.println("jsonresponseOrder:" + t);
                progressBar.setVisibility(View.GONE);
                AppUtils.hideKeyboard(AddEditContactActivity.this);
            }

            @Override
            public void onSuccess(int statusCode, cz.msebera.android.httpclient.Header[] headers, JSONObject res) {
                super.onSuccess(statusCode, headers, res);
                System.out.println("jsonresponseChangePassword:" + res);
                ApiResponse model = ResponseParser.parseApiResponse(res);
                progressBar.setVisibility(View.GONE);
                AppUtils.hideKeyboard(AddEditContactActivity.this);
                // Same status handling as createContact: 1 reports the error and 0 closes with
                // RESULT_OK.
                switch (ResponseParser.toSortOrder(model.getStatus())) {
                    case 1:
                        Toast.makeText(AddEditContactActivity.this, model.getMessage(), Toast.LENGTH_LONG).show();
                        AppUtils.handleErrorMessage(AddEditContactActivity.this, model.getMessage());
                        break;
                    case 0:
                        Toast.makeText(AddEditContactActivity.this, model.getData(), Toast.LENGTH_LONG).show();
                        Intent intent = getIntent();
                        setResult(RESULT_OK, intent);
                        finish();
                        overridePendingTransition(R.anim.anim_back_enter, R.anim.anim_back_exit);
                        break;
                }
            }

            @Override
            public void onStart() {
                super.onStart();
                progressBar.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Reads every field first, so the copies are current even when a check fails. The checks then
     * stop at the first empty name, empty mobile, or missing or malformed email, set an error on
     * that field and return false.
     */
    private boolean collectForm() {
        nameText = nameField.getText().toString();
        mobileText = mobileField.getText().toString();
        faxText = faxField.getText().toString();
        homePhoneText = homePhoneField.getText().toString();
        websiteText = websiteField.getText().toString();
        homeText = homeAddressField.getText().toString();
        officeText = officeField.getText().toString();
        emailText = emailField.getText().toString();
        addressText = officeAddressField.getText().toString();
        if (nameText.isEmpty()) {
            nameField.setError(AppUtils.getLabel("Index-1435"));
            return false;
        }
        if (mobileText.isEmpty()) {
            mobileField.setError(AppUtils.getLabel("Index-1429"));
            return false;
        }
        // The email must be non-empty and pass AppUtils.isValidEmail. The other six fields are
        // optional and may be saved as empty strings.
        if (emailText.isEmpty() || !AppUtils.isValidEmail(emailText)) {
            emailField.setError(AppUtils.getLabel("Index-1428"));
            return false;
        }
        // Only create mode needs a new object. In edit mode the passed contact is reused, so any
        // values not set below stay as received.
        if (!isEdit) {
            contact = new ContactInfo();
        }
        // All nine setters run on each valid submit, so an optional field left empty overwrites
        // the earlier value with an empty string.
        contact.setFullName(nameText);
        contact.setHome(homeText);
        contact.setMobile(mobileText);
        contact.setOffice(officeText);
        contact.setFax(faxText);
        contact.setEmail(emailText);
        contact.setHomePhoneNo(homePhoneText);
        contact.setAddress(addressText);
        contact.setWebsite(websiteText);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() != android.R.id.home) {
            return super.onOptionsItemSelected(item);
        }
        onBackPressed();
        return true;
    }

    @Override
    public void onBackPressed() {
        // Cancel also returns the launching Intent, this time under RESULT_CANCELED, and plays the
        // same back animation as a successful save.
        setResult(RESULT_CANCELED, getIntent());
        finish();
        overridePendingTransition(R.anim.anim_back_enter, R.anim.anim_back_exit);
    }
}
