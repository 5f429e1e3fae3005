/*
 * Fetches the user's profile from the server, shows it in an editable form, and sends back edited
 * name, enrollment and address fields. onCreate binds every view, hides the data layout,
 * optionally renders a case-count summary from intent extras, then calls loadProfile, whose
 * success handler reveals the data layout and fills the form through showProfile. The update
 * view's click handler runs validateForm, which stores a filled pendingProfile, and then
 * updateProfile submits it and closes the screen on success. Both network callbacks use
 * progressBar, so views must be bound before either request starts.
 */
package com.meldara.casewatch.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.meldara.casewatch.R;
import com.meldara.casewatch.api.ApiRequests;
import com.meldara.casewatch.api.ResponseParser;
import com.meldara.casewatch.model.StatusResponse;
import com.meldara.casewatch.model.UserProfile2;
import com.meldara.casewatch.util.AppUtils;

import com.loopj.android.http.JsonHttpResponseHandler;

import org.json.JSONObject;

public class ProfileActivity extends BaseActivity {
    /**
     * Form fields bound in onCreate and null before it; showProfile writes all twelve, while
     * validateForm reads only seven of them.
     */
    EditText nameInput;
    EditText enrollmentNoInput;
    EditText userIdInput;

    EditText emailInput;
    EditText mobileNoInput;
    EditText subscriptionStartInput;
    EditText subscriptionEndInput;
    EditText addressInput;
    EditText cityInput;
    EditText stateInput;
    EditText countryInput;
    EditText zipCodeInput;
    TextView updateText;
    LinearLayout dataLayout;
    LinearLayout dateLayout;
    ProgressBar progressBar;
    /**
     * Created fresh by each validateForm call and handed to updateProfile by the click handler;
     * its setters run only when every check passes.
     */
    UserProfile2 pendingProfile;

    /**
     * Filled only in onCreate, and only when all three case-count extras are present.
     */
    TextView caseLeftText;
    TextView caseDeletedText;

    /**
     * onStart shows the progress bar, and each outcome hides it again; a failure shows the
     * throwable's message in a toast, so the form stays hidden.
     */
    private void loadProfile(){
        ApiRequests.getMyProfile(R.string.internet_connection_error_text,ProfileActivity.this,new JsonHttpResponseHandler(){
            @Override
            public void onStart() {
                super.onStart();
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFailure(int statusCode, cz.msebera.android.httpclient.Header[] headers, String res, Throwable t) {
                super.onFailure(statusCode, headers, res, t);
                System.out.println("jsonresponseOrder:"+t);
                progressBar.setVisibility(View.GONE);
                Toast.makeText(ProfileActivity.this, t.getMessage(), Toast.LENGTH_LONG).show();
            }

            @Override
            public void onSuccess(int p1, cz.msebera.android.httpclient.Header[] p2, JSONObject response) {
                super.onSuccess(p1, p2, response);
                System.out.println("jsonresponseChangePassword:"+response);
                StatusResponse statusResponse = ResponseParser.parseStatusResponse(response);
                progressBar.setVisibility(View.GONE);
                // The data layout is revealed for any parsed status, even when no profile is
                // shown.
                dataLayout.setVisibility(View.VISIBLE);
                // Only the mapped values 0 and 1 are handled; any other value leaves the form
                // empty but visible.
                switch (ResponseParser.toSortOrder(statusResponse.getStatus())){
                    case 0:
                        // Takes the first parsed entry, so this relies on the response holding at
                        // least one profile.
                        UserProfile2 userProfile = (UserProfile2) ResponseParser.parseUserProfile2List(response).get(0);
                        showProfile(userProfile);
                        break;
                    case 1:
                        Toast.makeText(ProfileActivity.this, statusResponse.getMessage(), Toast.LENGTH_LONG).show();
                        // The message is shown twice, first as a toast and then in a dialog.
                        AppUtils.showDialog(ProfileActivity.this, statusResponse.getMessage());
                        break;
                }
            }
        });
    }

    /**
     * Follows the same callback pattern as loadProfile but leaves dataLayout alone; on mapped
     * status 0 it calls finish(), returning to the previous screen.
     */
    private void updateProfile(UserProfile2 profile2){
        ApiRequests.updateProfile(R.string.internet_connection_error_text,ProfileActivity.this,profile2,new JsonHttpResponseHandler(){
            @Override
            public void onStart() {
                super.onStart();
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFailure(int statusCode, cz.msebera.android.httpclient.Header[] headers, String res, Throwable t) {
                super.onFailure(statusCode, headers, res, t);
                System.out.println("jsonresponseOrder:"+t);
                progressBar.setVisibility(View.GONE);
                Toast.makeText(ProfileActivity.this, t.getMessage(), Toast.LENGTH_LONG).show();
            }

            @Override
            public void onSuccess(int p1, cz.msebera.android.httpclient.Header[] p2, JSONObject response) {
                super.onSuccess(p1, p2, response);
                System.out.println("jsonresponseChangePassword:"+response);
                StatusResponse statusResponse = ResponseParser.parseStatusResponse(response);
                progressBar.setVisibility(View.GONE);
                switch (ResponseParser.toSortOrder(statusResponse.getStatus())){
                    case 0:
                        Toast.makeText(ProfileActivity.this, statusResponse.getMessage(), Toast.LENGTH_LONG).show();
                        finish();
                        break;
                    case 1:
                        Toast.makeText(ProfileActivity.this, statusResponse.getMessage(), Toast.LENGTH_LONG).show();
                        AppUtils.showDialog(ProfileActivity.this, statusResponse.getMessage());
                        break;
                }
            }
        });
    }

    /**
     * Checks run in a fixed order and stop at the first failure, so only one field shows an error
     * at a time, and the name is never checked. For example, with enrollment number and city both
     * empty, only the enrollment field gets an error. A stale error on a later field also stays
     * until the checks reach that field again.
     */
    private boolean validateForm(){
        pendingProfile = new UserProfile2();

        String name = nameInput.getText().toString();
        String enrollmentNo = enrollmentNoInput.getText().toString();
        String address = addressInput.getText().toString();
        String city = cityInput.getText().toString();
        String state = stateInput.getText().toString();
        String country = countryInput.getText().toString();
        String zipCode = zipCodeInput.getText().toString();

        if (enrollmentNo.isEmpty()) {
            enrollmentNoInput.setError(AppUtils.getStringByKey("Index-1715"));
            return false;
        } else {
            enrollmentNoInput.setError(null);
        }

        if (address.isEmpty()) {
            addressInput.setError(AppUtils.getStringByKey("Index-1391"));
            return false;
        } else {
            addressInput.setError(null);
        }


        if (city.isEmpty()) {
            cityInput.setError(AppUtils.getStringByKey("Index-1717"));
            return false;
        } else {
            cityInput.setError(null);
        }

        if (state.isEmpty()) {
            stateInput.setError(AppUtils.getStringByKey("Index-1718"));
            return false;
        } else {
            stateInput.setError(null);
        }

        if (country.isEmpty()) {
            countryInput.setError(AppUtils.getStringByKey("Index-1719"));
            return false;
        } else {
            countryInput.setError(null);
        }

        // Zip validity is delegated to AppUtils.isValidZip rather than a simple emptiness test.
        if (!AppUtils.isValidZip(zipCode)) {
            zipCodeInput.setError(AppUtils.getStringByKey("Index-1390"));
            return false;
        } else {
            zipCodeInput.setError(null);
        }

        // Reached only after every check passed, so pendingProfile holds all seven values together
        // or none of them.
        pendingProfile.setName(name);
        pendingProfile.setEnrollmentNo(enrollmentNo);
        pendingProfile.setAddress(address);
        pendingProfile.setCity(city);
        pendingProfile.setState(state);
        pendingProfile.setCountry(country);
        pendingProfile.setZipCode(zipCode);

        return true;
    }

    /**
     * Copies the twelve profile values straight into the inputs, overwriting anything the user
     * typed.
     */
    public void showProfile( UserProfile2 profile2) {
        nameInput.setText(profile2.getName());
        enrollmentNoInput.setText(profile2.getEnrollmentNo());
        userIdInput.setText(profile2.getUserId());
        emailInput.setText(profile2.getEmail());
        mobileNoInput.setText(profile2.getMobileNo());
        subscriptionStartInput.setText(profile2.getSubscriptionStart());
        subscriptionEndInput.setText(profile2.getSubscriptionEnd());
        addressInput.setText(profile2.getAddress());
        cityInput.setText(profile2.getCity());
        stateInput.setText(profile2.getState());
        countryInput.setText(profile2.getCountry());
        zipCodeInput.setText(profile2.getZipCode());
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Runs after super so the custom back animation replaces the default transition as the
        // screen closes.
        overridePendingTransition(R.anim.anim_back_enter, R.anim.anim_back_exit);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar's up button goes through onBackPressed, so it plays the same back
            // animation.
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before any findViewById call below, or those lookups return
        // null.
        setContentView(R.layout.activity_profile);

        nameInput = findViewById(R.id.et_name);
        caseLeftText = findViewById(R.id.tv_line_case);
        caseDeletedText = findViewById(R.id.tv_line_case2);

        dataLayout = findViewById(R.id.lin_data);
        dateLayout = findViewById(R.id.lin_date);

        enrollmentNoInput = findViewById(R.id.et_enrollment_no);
        userIdInput = findViewById(R.id.et_user_id);
        emailInput = findViewById(R.id.et_email);
        mobileNoInput = findViewById(R.id.et_mobile_no);
        subscriptionStartInput = findViewById(R.id.et_subscription_start);
        subscriptionEndInput = findViewById(R.id.et_subscription_end);
        addressInput = findViewById(R.id.et_address);
        cityInput = findViewById(R.id.et_city);
        stateInput = findViewById(R.id.et_state);
        countryInput = findViewById(R.id.et_country);
        zipCodeInput = findViewById(R.id.et_zip_code);
        updateText = findViewById(R.id.tv_update);
        progressBar = findViewById(R.id.progressBar);

        // Stays hidden until loadProfile gets a parsed response, so the user never sees an empty
        // form while loading.
        dataLayout.setVisibility(View.GONE);

        Intent intent = getIntent();
        String tvTotalcaseleft = intent.getStringExtra("tv_totalcaseleft");
        String tvTotalcase = intent.getStringExtra("tv_totalcase");
        String tvTotalcasedelete = intent.getStringExtra("tv_totalcasedelete");
        // If any one of the three extras is missing, both summary texts keep whatever the layout
        // defines.
        if (tvTotalcaseleft != null && tvTotalcase != null && tvTotalcasedelete != null) {
            // Builds HTML that wraps each count in bold colored tags between localized phrases.
            // For example, extras "3" and "10" produce phrase, bold 3, phrase, bold 10, phrase,
            // which Html.fromHtml renders as styled text.
            String string1 = AppUtils.getStringByKey("Index-270") + " <b><font color='#3669AF'>" + tvTotalcaseleft + "</font></b> " + AppUtils.getStringByKey("Index-274") + " <b><font color='#3669AF'>" + tvTotalcase + "</font></b> " + AppUtils.getStringByKey("Index-278");
            caseLeftText.setText(Html.fromHtml(string1), TextView.BufferType.SPANNABLE);
            String string2 = AppUtils.getStringByKey("Index-282") + " <b><font color='#3669AF'>" + tvTotalcasedelete + "</font></b> " + AppUtils.getStringByKey("Index-286");
            caseDeletedText.setText(Html.fromHtml(string2), TextView.BufferType.SPANNABLE);
        }
        // setup toolbar
        setupToolbar(AppUtils.getStringByKey("Index-469"), true);

        // The update view starts hidden, and its click handler below can only fire once the view
        // is shown.
        updateText.setVisibility(View.GONE);
        dateLayout.setVisibility(View.VISIBLE);

        // Each of the twelve inputs gets the same AppUtils.setupEditText treatment before any data
        // arrives.
        AppUtils.setupEditText(nameInput);
        AppUtils.setupEditText(enrollmentNoInput);
        AppUtils.setupEditText(userIdInput);
        AppUtils.setupEditText(emailInput);
        AppUtils.setupEditText(mobileNoInput);
        AppUtils.setupEditText(subscriptionStartInput);
        AppUtils.setupEditText(subscriptionEndInput);
        AppUtils.setupEditText(addressInput);
        AppUtils.setupEditText(cityInput);
        AppUtils.setupEditText(stateInput);
        AppUtils.setupEditText(countryInput);
        AppUtils.setupEditText(zipCodeInput);

        // Called only after all views are bound, because its callbacks touch progressBar,
        // dataLayout and the inputs.
        loadProfile();

        updateText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The profile is sent only when validation passes, and it is the pendingProfile
                // that validateForm has just filled.
                if (validateForm()) {
                    updateProfile(pendingProfile);
                }
            }
        });
    }
}
