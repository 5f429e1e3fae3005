/*
 * Runs the second sign-up screen. It collects an address, a pincode, a yes/no lawyer choice with
 * an enrollment number, and a country, state and city from three chained searchable spinners, then
 * submits the UserProfile2 that arrived in the intent extra "userModel". onCreate starts the chain
 * with loadCountries. Choosing a country calls loadStates, and choosing a state calls loadCities.
 * Each load puts an id "0" placeholder at index 0 and then attaches the listener. The chosen ids
 * and names live in shared string fields until validateForm copies them into userModel.
 * submitRegistration then posts userModel and opens the payment link that comes back.
 */
package com.meldara.casewatch.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.meldara.casewatch.R;
import com.meldara.casewatch.adapter.CitySpinnerAdapter;
import com.meldara.casewatch.adapter.CountrySpinnerAdapter;
import com.meldara.casewatch.adapter.StateSpinnerAdapter;
import com.meldara.casewatch.api.ApiRequests;
import com.meldara.casewatch.api.ResponseParser;
import com.meldara.casewatch.customView.CustomTextInputLayout;
import com.meldara.casewatch.customspinner.SearchableSpinner;
import com.meldara.casewatch.model.CityItem;
import com.meldara.casewatch.model.CountryItem;
import com.meldara.casewatch.model.StateItem;
import com.meldara.casewatch.model.StatusResponse;
import com.meldara.casewatch.model.UserProfile;
import com.meldara.casewatch.model.UserProfile2;
import com.meldara.casewatch.util.AppUtils;

import com.loopj.android.http.JsonHttpResponseHandler;
import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class SignUpStep2Activity extends BaseActivity {

    TextView loginText;
    TextView signUpText;
    EditText addressInput, pincodeInput, enrollmentNoInput;
    RadioButton radioYes, radioNo, selectedRadio;
    /**
     * Sent as a string through setIslawer: "0" or "1". Only setLawyer writes it, so the value and
     * the enrollment field's required hint change together.
     */
    String lawyer = "0";
    /**
     * Selection state written by the three spinner listeners and read by validateForm. An id of
     * "0" with an empty name means nothing is chosen. The load callbacks also compare these names
     * against freshly loaded items to restore an earlier choice.
     */
    String countryName = "", countryId = "0", stateName = "", stateId = "0", cityName = "", cityId = "0";
    CustomTextInputLayout enrollmentNoLayout;
    SearchableSpinner countrySpinner, stateSpinner, citySpinner;
    /**
     * Each list stays null until its first successful load, which is why every listener checks for
     * null. Index 0 always holds the placeholder, so a spinner position can index the list
     * directly.
     */
    List<CountryItem> countries;
    List<StateItem> states;
    List<CityItem> cities;
    /**
     * Must come through the intent. loadCountries reads its user id straight away and validateForm
     * writes into it.
     */
    UserProfile2 userModel;
    ProgressBar progressBar;
    private RadioGroup radioGroup;

    /**
     * Picking the city placeholder clears cityId and cityName. The state and country listeners
     * also reset the city.
     */
    AdapterView.OnItemSelectedListener cityItemListener = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            // Position indexes cities directly because the city adapter is built from this same
            // list. For example, position 0 is the placeholder with id "0", so it takes the else
            // branch.
            if (cities != null) {
                if (!cities.get(position).getCityId().equalsIgnoreCase("0")) {
                    cityId = cities.get(position).getCityId();
                    cityName = cities.get(position).getCityName();
                } else {
                    cityId = "0";
                    cityName = "";
                }
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {

        }

    };
    AdapterView.OnItemSelectedListener stateItemListener = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            if (states != null) {
                // City choices depend on the state, so choosing no state moves the city spinner
                // back to its placeholder and clears the city. stateId and stateName are also
                // cleared in this branch.
                if (states.get(position).getStateId().equalsIgnoreCase("0")) {
                    stateName = "";
                    stateId = "0";
                    // The city spinner may still show cities of the previously chosen state, so it
                    // is moved back to the placeholder as well as clearing the fields.
                    citySpinner.setSelection(0);
                    cityName = "";
                    cityId = "0";
                } else {
                    // Only stateId and stateName change here. cityId and cityName keep their old
                    // values until loadCities finishes, and its loop re-selects a city with the
                    // same name if the new list has one.
                    stateId = states.get(position).getStateId();
                    stateName = states.get(position).getStateName();
                    loadCities(stateId);
                }
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {

        }

    };
    AdapterView.OnItemSelectedListener countryItemListener = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            if (countries != null) {
                // States and cities both depend on the country, so the placeholder clears the
                // whole chain: both child spinners go to position 0 and all six fields reset.
                if (countries.get(position).getCountryId().equalsIgnoreCase("0")) {
                    countryName = "";
                    countryId = "0";
                    stateSpinner.setSelection(0);
                    stateName = "";
                    stateId = "0";
                    citySpinner.setSelection(0);
                    cityName = "";
                    cityId = "0";
                } else {
                    countryId = countries.get(position).getCountryId();
                    countryName = countries.get(position).getCountryName();
                    // loadStates replaces the states list asynchronously. The state and city
                    // fields are not reset here, so a matching stateName in the new list gets
                    // selected again.
                    loadStates(countryId);
                }
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {

        }

    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signup2);

        loginText = (TextView) findViewById(R.id.tv_login);
        radioGroup = (RadioGroup) findViewById(R.id.radio);
        radioYes = (RadioButton) findViewById(R.id.radioYes);
        // The check-change listener below compares the selected button's text with this same
        // localized key. The labels must therefore come from the same keys, or the choice will not
        // map to lawyer "1".
        radioYes.setText(AppUtils.getLocalizedText("Index-83"));
        radioNo = (RadioButton) findViewById(R.id.radioNo);
        radioNo.setText(AppUtils.getLocalizedText("Index-84"));
        enrollmentNoInput = (EditText) findViewById(R.id.et_enrollment_no);
        enrollmentNoLayout = (CustomTextInputLayout) findViewById(R.id.cti_entrollment_no);
        addressInput = (EditText) findViewById(R.id.et_address);
        pincodeInput = (EditText) findViewById(R.id.et_pincode);
        countrySpinner = (SearchableSpinner) findViewById(R.id.spinnerCountry);
        stateSpinner = (SearchableSpinner) findViewById(R.id.spinnerState);
        citySpinner = (SearchableSpinner) findViewById(R.id.spinnerCity);
        signUpText = (TextView) findViewById(R.id.tv_signup);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        // Cast from a Serializable extra. Every later step assumes it is present.
        userModel = (UserProfile2) getIntent().getSerializableExtra("userModel");

        loginText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // CLEAR_TOP returns to a LoginActivity already in the back stack and removes the
                // activities above it, including this one.
                Intent intent = new Intent(SignUpStep2Activity.this, LoginActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                overridePendingTransition(R.anim.anim_enter, R.anim.anim_exit);
            }
        });
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The lawyer flag comes from the selected button's label rather than its id. If
                // the label equals the Index-83 text, the flag is 1. Any other selection, such as
                // radioNo, gives 0.
                int selectedId = radioGroup.getCheckedRadioButtonId();
                selectedRadio = (RadioButton) findViewById(selectedId);
                String selected = (String) selectedRadio.getText();
                if (selected.equalsIgnoreCase(AppUtils.getLocalizedText("Index-83"))) {
                    setLawyer(1);
                } else {
                    setLawyer(0);
                }
            }
        });
        signUpText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // validateForm both checks the form and, on success, writes the fields into
                // userModel, so submission always sends the latest input.
                if (validateForm()) {
                    submitRegistration(userModel);
                }
            }
        });
        // Starts in "not a lawyer" mode so the enrollment hint is shown as optional before the
        // user picks. loadCountries then fills the first spinner.
        setLawyer(0);
        loadCountries();
    }

    /**
     * Checks in a fixed order and stops at the first failure. The enrollment number is required
     * only when lawyer is not "0", the pincode is always required, and the address may be empty.
     * An error is shown on the failing field. userModel is changed only after both checks pass.
     */
    private boolean validateForm() {
        String enrollmentNo = enrollmentNoInput.getText().toString();
        String address = addressInput.getText().toString();
        String pincode = pincodeInput.getText().toString();

        if (!lawyer.equalsIgnoreCase("0")) {
            if (enrollmentNo.isEmpty()) {
                enrollmentNoInput.setError(AppUtils.getLocalizedText("Index-1715"));
                return false;
            }
        }
        // Clears an error left over from an earlier attempt once the enrollment check passes or no
        // longer applies.
        enrollmentNoInput.setError(null);
        if (pincode.isEmpty()) {
            pincodeInput.setError(AppUtils.getLocalizedText("Index-1390"));
            return false;
        }
        pincodeInput.setError(null);

        userModel.setEnrollmentNo(enrollmentNo);
        userModel.setAddress(address);
        userModel.setZipCode(pincode);
        // These three names are set here and then overwritten by the id-based branches below. For
        // example, with cityId "0" the city becomes "" even if cityName still holds text.
        userModel.setCity(cityName);
        userModel.setState(stateName);
        userModel.setCountry(countryName);
        userModel.setIslawer(lawyer);
        if (!cityId.equalsIgnoreCase("0")) {
            userModel.setCity(cityName);
            userModel.setCityid(cityId);
        } else {
            userModel.setCity("");
            userModel.setCityid("0");
        }
        if (!stateId.equalsIgnoreCase("0")) {
            userModel.setState(stateName);
            userModel.setStateid(stateId);
        } else {
            userModel.setState("");
            userModel.setStateid("0");
        }
        if (!countryId.equalsIgnoreCase("0")) {
            userModel.setCountryid(countryId);
            userModel.setCountry(countryName);
        } else {
            userModel.setCountryid("0");
            userModel.setCountry("");
        }

        return true;
    }

    /**
     * Only flags 0 and 1 have an effect. Any other value leaves lawyer and the hint unchanged.
     */
    public void setLawyer(int flag) {
        if (flag == 0) {
            lawyer = "0";
            enrollmentNoLayout.setRequiredHint("Index-926", false);
        } else if (flag == 1) {
            lawyer = "1";
            enrollmentNoLayout.setRequiredHint("Index-926", true);
        }
    }

    private void loadCountries() {
        // Unlike the state and city requests, this one sends the user id from userModel instead of
        // a parent region id.
        ApiRequests.getAllCountry(R.string.internet_connection_error_text, SignUpStep2Activity.this, userModel.getUserId(), new JsonHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                System.out.println("jsonresponseChangePassword:" + response);
                StatusResponse statusResponse = ResponseParser.parseStatusResponse(response);
                // The server status is mapped by toSortOrder. A result of 1 shows the message in a
                // toast and hands it to handleErrorMessage. A result of 0 builds the list. Any
                // other value does nothing.
                switch (ResponseParser.toSortOrder(statusResponse.getStatus())) {
                    case 1:
                        Toast.makeText(SignUpStep2Activity.this, statusResponse.getMessage(), Toast.LENGTH_LONG).show();
                        AppUtils.handleErrorMessage(SignUpStep2Activity.this, statusResponse.getMessage());
                        break;
                    case 0:
                        countries = new ArrayList<>();
                        // Placeholder entry with id "0" stands for "nothing selected"
                        CountryItem countryItem0 = new CountryItem();
                        countryItem0.setCountryId("0");
                        countryItem0.setCountryName(AppUtils.getLocalizedText("Index-1387"));
                        countries.add(countryItem0);

                        // Parsed countries go after the placeholder, so position 0 stays "nothing
                        // selected" and every other position maps to one server item.
                        List<CountryItem> response1 = ResponseParser.parseCountryItemList(response);
                        countries.addAll(response1);

                        CountrySpinnerAdapter countrySpinnerAdapter = new CountrySpinnerAdapter(SignUpStep2Activity.this, android.R.layout.simple_spinner_item, countries);
                        // The listener is attached after the adapter, and the setSelection calls
                        // below go through it.
                        countrySpinner.setAdapter(countrySpinnerAdapter);
                        countrySpinner.setOnItemSelectedListener(countryItemListener);
                        // Selects every index whose name matches, so the last match wins. On first
                        // load countryName is still "", so only an item with an empty name would
                        // match.
                        for (int f = 0; f < countries.size(); f++) {
                            if (countryName.equalsIgnoreCase(countries.get(f).getCountryName()))
                                countrySpinner.setSelection(f);
                        }

                        break;
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                // A failure is only logged, so the spinner keeps its previous adapter or stays
                // empty.
                System.out.println("jsonresponseOrder:" + throwable);
            }
        });

    }

    private void loadStates(String countryId) {
        // The countryId parameter shadows the field of the same name; the request uses the id
        // passed in by countryItemListener.
        ApiRequests.getAllState(R.string.internet_connection_error_text, SignUpStep2Activity.this, countryId, new JsonHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                System.out.println("jsonresponseChangePassword:" + response);
                StatusResponse statusResponse = ResponseParser.parseStatusResponse(response);
                switch (ResponseParser.toSortOrder(statusResponse.getStatus())) {
                    case 1:
                        Toast.makeText(SignUpStep2Activity.this, statusResponse.getMessage(), Toast.LENGTH_LONG).show();
                        AppUtils.handleErrorMessage(SignUpStep2Activity.this, statusResponse.getMessage());
                        break;
                    case 0:
                        // Replaces the list that stateItemListener reads, so positions line up
                        // with the new adapter built from it.
                        states = new ArrayList<>();
                        StateItem stateItem0 = new StateItem();
                        stateItem0.setStateId("0");
                        stateItem0.setStateName(AppUtils.getLocalizedText("Index-1388"));
                        states.add(stateItem0);

                        List<StateItem> response1 = ResponseParser.parseStateItemList(response);
                        states.addAll(response1);

                        StateSpinnerAdapter stateSpinnerAdapter = new StateSpinnerAdapter(SignUpStep2Activity.this, android.R.layout.simple_spinner_item, states);
                        stateSpinner.setAdapter(stateSpinnerAdapter);
                        stateSpinner.setOnItemSelectedListener(stateItemListener);
                        // Re-selects the previously chosen state when the new country's list has a
                        // state of the same name, compared without regard to case.
                        for (int f = 0; f < states.size(); f++) {
                            if (stateName.equalsIgnoreCase(states.get(f).getStateName()))
                                stateSpinner.setSelection(f);
                        }
                        break;
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                System.out.println("jsonresponseOrder:" + throwable);
            }
        });

    }

    private void loadCities(String stateId) {
        // Follows the same pattern as loadStates, keyed by the state id passed in by
        // stateItemListener.
        ApiRequests.getAllCity(R.string.internet_connection_error_text, SignUpStep2Activity.this, stateId, new JsonHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                System.out.println("jsonresponseChangePassword:" + response);
                StatusResponse statusResponse = ResponseParser.parseStatusResponse(response);
                switch (ResponseParser.toSortOrder(statusResponse.getStatus())) {
                    case 1:
                        Toast.makeText(SignUpStep2Activity.this, statusResponse.getMessage(), Toast.LENGTH_LONG).show();
                        AppUtils.handleErrorMessage(SignUpStep2Activity.this, statusResponse.getMessage());
                        break;
                    case 0:
                        // A new list with the placeholder at index 0 keeps cityItemListener's
                        // position lookup valid.
                        cities = new ArrayList<>();
                        CityItem cityItem0 = new CityItem();
                        cityItem0.setCityId("0");
                        cityItem0.setCityName(AppUtils.getLocalizedText("Index-1389"));
                        cities.add(cityItem0);

                        List<CityItem> response1 = ResponseParser.parseCityItemList(response);
                        cities.addAll(response1);

                        CitySpinnerAdapter citySpinnerAdapter = new CitySpinnerAdapter(SignUpStep2Activity.this, android.R.layout.simple_spinner_item, cities);
                        citySpinner.setAdapter(citySpinnerAdapter);
                        citySpinner.setOnItemSelectedListener(cityItemListener);
                        // Restores cityName if the new state's list contains a city of that name.
                        // Otherwise the adapter's default position stands.
                        for (int f = 0; f < cities.size(); f++) {
                            if (cityName.equalsIgnoreCase(cities.get(f).getCityName()))
                                citySpinner.setSelection(f);
                        }
                        break;
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                System.out.println("jsonresponseOrder:" + throwable);
            }
        });
    }

    private void submitRegistration(UserProfile2 userModel) {
        // The progress bar is shown in onStart and hidden in both onSuccess and onFailure.
        ApiRequests.signUp(R.string.internet_connection_error_text, SignUpStep2Activity.this, userModel, new JsonHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                System.out.println("jsonresponseChangePassword:" + response);
                StatusResponse statusResponse = ResponseParser.parseStatusResponse(response);
                // Hidden before the status switch so every status value leaves the bar hidden.
                progressBar.setVisibility(View.GONE);
                switch (ResponseParser.toSortOrder(statusResponse.getStatus())) {
                    case 1:
                        Toast.makeText(SignUpStep2Activity.this, statusResponse.getMessage(), Toast.LENGTH_LONG).show();
                        AppUtils.handleErrorMessage(SignUpStep2Activity.this, statusResponse.getMessage());
                        break;
                    case 0:
                        // On success the server message is shown. If a profile comes back, its
                        // payment link is toasted and opened in WebActivityActivity, with the app
                        // name as title.
                        Toast.makeText(SignUpStep2Activity.this, statusResponse.getMessage(), Toast.LENGTH_LONG).show();
                        List<UserProfile> profile = ResponseParser.parseUserProfileList(response);
                        // When the profile list is null or empty, no screen is opened and the user
                        // stays on this form.
                        if (profile != null && profile.size() > 0) {
                            UserProfile profileResponse = profile.get(0);
                            Toast.makeText(SignUpStep2Activity.this, "" + profileResponse.getPaymentlink(), Toast.LENGTH_SHORT).show();
                            Intent intent = new Intent(SignUpStep2Activity.this, WebActivityActivity.class);
                            intent.putExtra("Title", getString(R.string.app_name));
                            intent.putExtra("url", profileResponse.getPaymentlink());
                            startActivity(intent);
                            overridePendingTransition(R.anim.anim_enter, R.anim.anim_exit);
                            break;
                        }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                System.out.println("jsonresponseOrder:" + throwable);
                // Hides the progress bar so the form can be used again after a failed request.
                progressBar.setVisibility(View.GONE);
                // A failure shows the throwable's message.
                Toast.makeText(SignUpStep2Activity.this, throwable.getMessage(), Toast.LENGTH_LONG).show();
            }
        });
    }

}
