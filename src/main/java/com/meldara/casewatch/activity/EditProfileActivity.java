/*
 * Lets the signed-in user view and edit their profile. onCreate binds the form, locks the identity
 * and subscription fields, and fetches the profile. showProfile then fills the fields, stores the
 * saved country, state and city names, and starts a chain of loads. loadCountries leads to the
 * country listener, then loadStates, the state listener and loadCities, and each response selects
 * the entry matching the stored name. The three listeners keep the id and name fields in step with
 * the spinners. Tapping update runs validateInput to build profileToSave, and only then does
 * updateProfile send it.
 */
package com.meldara.casewatch.activity;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.meldara.casewatch.R;
import com.meldara.casewatch.adapter.CitySpinnerAdapter;
import com.meldara.casewatch.adapter.CountrySpinnerAdapter;
import com.meldara.casewatch.adapter.StateSpinnerAdapter;
import com.meldara.casewatch.api.ApiRequests;
import com.meldara.casewatch.api.ResponseParser;
import com.meldara.casewatch.api.SessionStore;
import com.meldara.casewatch.customspinner.SearchableSpinner;
import com.meldara.casewatch.model.CityItem;
import com.meldara.casewatch.model.CountryItem;
import com.meldara.casewatch.model.StateItem;
import com.meldara.casewatch.model.StatusResponse;
import com.meldara.casewatch.model.UserProfile2;
import com.meldara.casewatch.util.AppUtils;

import com.loopj.android.http.JsonHttpResponseHandler;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class EditProfileActivity extends BaseActivity {
	SearchableSpinner countrySpinner,stateSpinner,citySpinner;
	/**
	 * Current location choice, shared by the loaders, the listeners and validateInput. An id of
	 * "0" means nothing is picked, matching the placeholder entries. The names start empty and are
	 * replaced by showProfile with the saved profile's values, so the loaders can reselect them
	 * once each list arrives.
	 */
	String countryName="",countryId="0",stateName = "",stateId = "0",
			cityName="",cityId = "0";
	/**
	 * Back the spinners, with the placeholder at index 0, so a spinner position indexes these
	 * lists directly. They stay null until their first successful load, which is why each listener
	 * checks for null.
	 */
	List<CountryItem> countries;
	List<StateItem> states;
	List<CityItem> cities;
	LinearLayout dataLayout;
	/**
	 * Rebuilt by validateInput on every tap and only passed to updateProfile when validation
	 * succeeds.
	 */
	UserProfile2 profileToSave;
	ProgressBar progressBar;
	LinearLayout dateLayout;
	EditText etName,etEnrollmentNo,etUserId,etEmail,etMobileNo,etSubscriptionStart
			,etSubscriptionEnd,etAddress,etZipCode;
	TextView tvUpdate;
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Plays the reverse screen transition; the toolbar home button also routes through here,
		// so both exits animate the same way.
		overridePendingTransition(R.anim.anim_back_enter, R.anim.anim_back_exit);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.edit_profile);
		countrySpinner = findViewById(R.id.spinnerCountry);
		stateSpinner = findViewById(R.id.spinnerState);
		citySpinner = findViewById(R.id.spinnerCity);
		etName = findViewById(R.id.et_name);
		dataLayout = findViewById(R.id.lin_data);
		dateLayout = findViewById(R.id.lin_date);
		etEnrollmentNo = findViewById(R.id.et_enrollment_no);
		etUserId = findViewById(R.id.et_user_id);
		etEmail = findViewById(R.id.et_email);
		etMobileNo = findViewById(R.id.et_mobile_no);
		etSubscriptionStart = findViewById(R.id.et_subscription_start);
		etSubscriptionEnd = findViewById(R.id.et_subscription_end);
		etAddress = findViewById(R.id.et_address);
		etZipCode = findViewById(R.id.et_zip_code);
		tvUpdate = findViewById(R.id.tv_update);
		progressBar = findViewById(R.id.progressBar);
		// Hidden until the profile request succeeds. A failed request leaves it hidden, with only
		// the error toast shown.
		dataLayout.setVisibility(View.GONE);
		setupToolbar(AppUtils.getLabel("Index-470"),
				true);
		tvUpdate.setVisibility(View.VISIBLE);
		dateLayout.setVisibility(View.GONE);
		// These fields only display server values. etName is still read by validateInput and sent
		// back unchanged.
		AppUtils.makeReadOnly(etUserId);
		AppUtils.makeReadOnly(etEmail);
		AppUtils.makeReadOnly(etMobileNo);
		AppUtils.makeReadOnly(etSubscriptionStart);
		AppUtils.makeReadOnly(etSubscriptionEnd);
		AppUtils.makeReadOnly(etName);
		// Called after every view is bound, because the response callbacks write into these views.
		loadUserProfile();

		tvUpdate.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// validateInput fills profileToSave as a side effect, so it must run before
				// updateProfile reads that object.
				if (validateInput()){
					updateProfile(profileToSave);
				}
			}
		});
	}
	/**
	 * Fetches the country list for the current user id. It runs only from showProfile, so
	 * countryName already holds the saved value when the response is matched.
	 */
	private void loadCountries(){
		ApiRequests.getAllCountry(R.string.internet_connection_error_text,
				this,SessionStore.getUserId(), new JsonHttpResponseHandler() {

					@Override
					public void onStart() {
						super.onStart();
					}

					@Override
					public void onFailure(int statusCode, cz.msebera.android.httpclient.Header[] headers, String responseString, Throwable throwable) {
						super.onFailure(statusCode, headers, responseString, throwable);
						System.out.println("jsonresponseOrder:"+throwable);
					}

					@Override
					public void onSuccess(int statusCode, cz.msebera.android.httpclient.Header[] headers, JSONObject jsonResponse) {
						super.onSuccess(statusCode, headers, jsonResponse);
						System.out.println("jsonresponseChangePassword:"+jsonResponse);

						StatusResponse statusResponse = ResponseParser.parseStatusResponse(jsonResponse);
						// A mapped value of 1 shows the server message and 0 builds the list; any
						// other value does nothing. onFailure only logs, which leaves the spinner
						// without an adapter.
						switch (ResponseParser.toSortOrder(statusResponse.getStatus())){
							case 1:
								Toast.makeText(EditProfileActivity.this,statusResponse.getMessage(),
										Toast.LENGTH_LONG).show();
								break;
							case 0:
								countries = new ArrayList<>();
								// Placeholder entry with id "0" heads the list
								CountryItem countryItem = new CountryItem();
								countryItem.setCountryId("0");
								countryItem.setCountryName(AppUtils.getLabel("Index-1387")
										);
								countries.add(countryItem);
								List<CountryItem> countryItems = ResponseParser.parseCountryItemList(jsonResponse);
								countries.addAll(countryItems);
								CountrySpinnerAdapter adapter = new CountrySpinnerAdapter(EditProfileActivity.this,
										android.R.layout.simple_spinner_item,countries);
								countrySpinner.setAdapter(adapter);
								// The listener is attached after the adapter, so the selection
								// made below reaches countryListener, which loads states and
								// continues the chain.
								countrySpinner.setOnItemSelectedListener(countryListener);
								// The loop has no break, so the last case-insensitive match wins.
								// For example, with the list [placeholder, "Alpha", "Beta"] and
								// countryName "beta", only index 2 matches and setSelection(2) is
								// called. With no match, no selection is made here.
								for (int i = 0; i < countries.size(); i++) {
									if(countryName.equalsIgnoreCase(countries.get(i).getCountryName())){
										countrySpinner.setSelection(i);
									}
								}
								break;
						}


					}


				});
	}
	/**
	 * Rebuilds the states list and a new adapter on every call, so stale states from an earlier
	 * country are dropped.
	 */
	private void loadStates(String countryId){
		ApiRequests.getAllState(R.string.internet_connection_error_text,
				this,countryId, new JsonHttpResponseHandler() {

					@Override
					public void onStart() {
						super.onStart();
					}

					@Override
					public void onFailure(int statusCode, cz.msebera.android.httpclient.Header[] headers, String responseString, Throwable throwable) {
						super.onFailure(statusCode, headers, responseString, throwable);
						System.out.println("jsonresponseOrder:"+throwable);
					}

					@Override
					public void onSuccess(int statusCode, cz.msebera.android.httpclient.Header[] headers, JSONObject jsonResponse) {
						super.onSuccess(statusCode, headers, jsonResponse);
						System.out.println("jsonresponseChangePassword:"+jsonResponse);

						StatusResponse statusResponse = ResponseParser.parseStatusResponse(jsonResponse);
						switch (ResponseParser.toSortOrder(statusResponse.getStatus())){
							case 1:
								Toast.makeText(EditProfileActivity.this,statusResponse.getMessage(),
										Toast.LENGTH_LONG).show();
								break;
							case 0:
								states = new ArrayList<>();
								StateItem stateItem = new StateItem();
								stateItem.setStateId("0");
								stateItem.setStateName(AppUtils.getLabel("Index-1388")
										);
								states.add(stateItem);
								List<StateItem> stateItems = ResponseParser.parseStateItemList(jsonResponse);
								states.addAll(stateItems);
								StateSpinnerAdapter adapter = new StateSpinnerAdapter(EditProfileActivity.this,
										android.R.layout.simple_spinner_item,states);
								stateSpinner.setAdapter(adapter);
								stateSpinner.setOnItemSelectedListener(stateListener);
								for (int i = 0; i < states.size(); i++) {
									// Restores the saved or previously chosen state by name. The
									// resulting stateListener call then starts loadCities.
									if(stateName.equalsIgnoreCase(states.get(i).getStateName())){
										stateSpinner.setSelection(i);
									}
								}
								break;
						}


					}


				});
	}
	/**
	 * Same pattern as loadStates, one level down. Its response is the last step of the chain and
	 * starts no further load.
	 */
	private void loadCities(String stateId){
		ApiRequests.getAllCity(R.string.internet_connection_error_text,
				this,stateId, new JsonHttpResponseHandler() {

					@Override
					public void onStart() {
						super.onStart();
					}

					@Override
					public void onFailure(int statusCode, cz.msebera.android.httpclient.Header[] headers, String responseString, Throwable throwable) {
						super.onFailure(statusCode, headers, responseString, throwable);
						System.out.println("jsonresponseOrder:"+throwable);
					}

					@Override
					public void onSuccess(int statusCode, cz.msebera.android.httpclient.Header[] headers, JSONObject jsonResponse) {
						super.onSuccess(statusCode, headers, jsonResponse);
						System.out.println("jsonresponseChangePassword:"+jsonResponse);

						StatusResponse statusResponse = ResponseParser.parseStatusResponse(jsonResponse);
						switch (ResponseParser.toSortOrder(statusResponse.getStatus())){
							case 1:
								Toast.makeText(EditProfileActivity.this,statusResponse.getMessage(),
										Toast.LENGTH_LONG).show();
								break;
							case 0:
								cities = new ArrayList<>();
								CityItem cityItem = new CityItem();
								cityItem.setCityId("0");
								cityItem.setCityName(AppUtils.getLabel("Index-1389")
										);
								cities.add(cityItem);
								List<CityItem> cityItems = ResponseParser.parseCityItemList(jsonResponse);
								cities.addAll(cityItems);
								CitySpinnerAdapter adapter = new CitySpinnerAdapter(EditProfileActivity.this,
										android.R.layout.simple_spinner_item,cities);
								citySpinner.setAdapter(adapter);
								citySpinner.setOnItemSelectedListener(cityListener);
								for (int i = 0; i < cities.size(); i++) {
									if(cityName.equalsIgnoreCase(cities.get(i).getCityName())){
										citySpinner.setSelection(i);
									}
								}
								break;
						}


					}


				});
	}

	/**
	 * Only records the choice; nothing else depends on the city, so no load follows.
	 */
	AdapterView.OnItemSelectedListener cityListener = new AdapterView.OnItemSelectedListener() {
		@Override
		public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
			if (cities!=null){
				// Picking the placeholder clears cityId and cityName.
				if (!cities.get(position).getCityId().equalsIgnoreCase("0")){
					cityId = cities.get(position).getCityId();
					cityName = cities.get(position).getCityName();
				}else {
					cityName="";
					cityId="0";
				}
			}
		}

		@Override
		public void onNothingSelected(AdapterView<?> parent) {

		}
	};
	AdapterView.OnItemSelectedListener stateListener = new AdapterView.OnItemSelectedListener() {
		@Override
		public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
			if (states!=null){
				// The placeholder resets the state and city choice. A real state starts a fresh city
				// load, whose response restores the city by name.
				if (states.get(position).getStateId().equalsIgnoreCase("0")){
					stateName="";
					stateId="0";
					// Selects the city placeholder. The cities list may still hold the previous
					// state's entries, but the ids are cleared below either way.
					citySpinner.setSelection(0);
					cityName="";
					cityId="0";
				}else {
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
	AdapterView.OnItemSelectedListener countryListener = new AdapterView.OnItemSelectedListener() {
		@Override
		public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
			if (countries!=null){
				// The placeholder clears the whole choice and moves both lower spinners to their
				// placeholders, so validateInput sends empty location fields.
				if (countries.get(position).getCountryId().equalsIgnoreCase("0")){
					countryName="";
					countryId="0";
					stateSpinner.setSelection(0);
					stateName="";
					stateId="0";
					citySpinner.setSelection(0);
					cityName="";
					cityId="0";

				}else {
					countryId = countries.get(position).getCountryId();
					countryName = countries.get(position).getCountryName();
					// stateName is not cleared here, so the state response reselects any state in
					// the new country's list whose name matches the previous one.
					loadStates(countryId);
				}
			}
		}

		@Override
		public void onNothingSelected(AdapterView<?> parent) {

		}
	};

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The toolbar home arrow is treated as a back press; other menu items fall through to the
		// superclass.
		switch (item.getItemId()){
			case android.R.id.home:
				onBackPressed();
				return true;
		}
		return super.onOptionsItemSelected(item);
	}
	/**
	 * Fetches the current user's profile, showing the progress bar until a response arrives. On
	 * success the data layout is shown whatever the status, and status 0 hands the first parsed
	 * item to showProfile.
	 */
	private void loadUserProfile(){
		ApiRequests.getMyProfile(R.string.internet_connection_error_text,
				this, new JsonHttpResponseHandler() {
					@Override
					public void onStart() {
						super.onStart();
						progressBar.setVisibility(View.VISIBLE);
					}

					@Override
					public void onFailure(int statusCode, cz.msebera.android.httpclient.Header[] headers, String responseString, Throwable throwable) {
						super.onFailure(statusCode, headers, responseString, throwable);
						System.out.println("jsonresponseOrder:"+throwable);
						progressBar.setVisibility(View.GONE);
						// The form stays hidden and the throwable's message is the only feedback.
						Toast.makeText(EditProfileActivity.this,throwable.getMessage(),
								Toast.LENGTH_LONG).show();
					}

					@Override
					public void onSuccess(int statusCode, cz.msebera.android.httpclient.Header[] headers, JSONObject jsonResponse) {
						super.onSuccess(statusCode, headers, jsonResponse);
						System.out.println("jsonresponseChangePassword:"+jsonResponse);
						StatusResponse statusResponse = ResponseParser.parseStatusResponse(jsonResponse);

						progressBar.setVisibility(View.GONE);
						dataLayout.setVisibility(View.VISIBLE);
						switch (ResponseParser.toSortOrder(statusResponse.getStatus())){
							case 1:
								Toast.makeText(EditProfileActivity.this,statusResponse.getMessage(),
										Toast.LENGTH_LONG).show();
								break;
							case 0:
								// Takes the first entry of the parsed list and casts it to
								// UserProfile2; any further entries are ignored.
								UserProfile2 userProfile2 = (UserProfile2) ResponseParser.parseUserProfile2List(jsonResponse).get(0);
								showProfile(userProfile2);
								break;
						}


					}


				});
	}
	/**
	 * Sends the built profile. Mapped status 0 shows the message and closes the screen. Status 1
	 * shows the message and keeps the form open so the user can correct and retry.
	 */
	private void updateProfile(UserProfile2 user){
		ApiRequests.updateProfile(R.string.internet_connection_error_text,
				this,user, new JsonHttpResponseHandler() {
					@Override
					public void onStart() {
						super.onStart();
						progressBar.setVisibility(View.VISIBLE);
					}

					@Override
					public void onFailure(int statusCode, cz.msebera.android.httpclient.Header[] headers, String responseString, Throwable throwable) {
						super.onFailure(statusCode, headers, responseString, throwable);
						System.out.println("jsonresponseOrder:"+throwable);
						progressBar.setVisibility(View.GONE);
						Toast.makeText(EditProfileActivity.this,throwable.getMessage(),
								Toast.LENGTH_LONG).show();
					}

					@Override
					public void onSuccess(int statusCode, cz.msebera.android.httpclient.Header[] headers, JSONObject jsonResponse) {
						super.onSuccess(statusCode, headers, jsonResponse);
						System.out.println("jsonresponseChangePassword:"+jsonResponse);
						StatusResponse statusResponse = ResponseParser.parseStatusResponse(jsonResponse);

						progressBar.setVisibility(View.GONE);
						switch (ResponseParser.toSortOrder(statusResponse.getStatus())){
							case 1:
								Toast.makeText(EditProfileActivity.this,statusResponse.getMessage(),
										Toast.LENGTH_LONG).show();
								break;
							case 0:
								Toast.makeText(EditProfileActivity.this,statusResponse.getMessage(),
										Toast.LENGTH_LONG).show();
								finish();
								break;
						}


					}


				});
	}

	/**
	 * Checks the editable fields in order and stops at the first failure. When the address is
	 * empty, the zip error is not shown until the address passes. Each passing field has its error
	 * cleared, so old messages disappear on the next tap.
	 */
	private boolean validateInput(){

		profileToSave = new UserProfile2();
		String name = etName.getText().toString();
		String enrollment_no = etEnrollmentNo.getText().toString();
		String address = etAddress.getText().toString();
		String pincode = etZipCode.getText().toString();

		if(address.isEmpty()){
			etAddress.setError(AppUtils.getLabel("Index-1391"));
			return false;
		}
		else {
			etAddress.setError(null);
		}
		// The zip rule itself lives in AppUtils.isValidZip; an empty zip is accepted or rejected
		// by that method alone.
		if (!AppUtils.isValidZip(pincode)){
			etZipCode.setError(AppUtils.getLabel("Index-1390"));
			return false;
		}
		else {
			etZipCode.setError(null);
		}
		// The city, state and country names set here are overwritten by the id checks below, which
		// decide what is actually sent.
		profileToSave.setName(name);
		profileToSave.setEnrollmentNo(enrollment_no);
		profileToSave.setAddress(address);
		profileToSave.setCity(cityName);
		profileToSave.setState(stateName);
		profileToSave.setCountry(countryName);
		profileToSave.setZipCode(pincode);

		// With cityId "0" (placeholder or nothing loaded), both city and cityid go out as empty
		// strings. With cityId "12", the chosen cityName and "12" are sent. State and country
		// follow the same rule.
		if (!cityId.equalsIgnoreCase("0")){
			profileToSave.setCity(cityName);
			profileToSave.setCityid(cityId);
		}else {
			profileToSave.setCity("");
			profileToSave.setCityid("");
		}
		if (!stateId.equalsIgnoreCase("0")){
			profileToSave.setState(stateName);
			profileToSave.setStateid(stateId);
		}else {
			profileToSave.setState("");
			profileToSave.setStateid("");
		}
		if (!countryId.equalsIgnoreCase("0")){
			profileToSave.setCountryid(countryId);
			profileToSave.setCountry(countryName);
		}else {
			profileToSave.setCountryid("");
			profileToSave.setCountry("");
		}
		return true;
	}
	/**
	 * The names are stored before loadCountries is called because the country, state and city
	 * responses compare against them to restore the saved selection.
	 */
	public void showProfile(UserProfile2 userProfile2){
		etName.setText(userProfile2.getName());
		etEnrollmentNo.setText(userProfile2.getEnrollmentNo());
		etUserId.setText(userProfile2.getUserId());
		etEmail.setText(userProfile2.getEmail());
		etMobileNo.setText(userProfile2.getMobileNo());
		etSubscriptionStart.setText(userProfile2.getSubscriptionStart());
		etSubscriptionEnd.setText(userProfile2.getSubscriptionEnd());
		etAddress.setText(userProfile2.getAddress());
		etZipCode.setText(userProfile2.getZipCode());
		countryName = userProfile2.getCountry();
		stateName = userProfile2.getState();
		cityName = userProfile2.getCity();
		loadCountries();

	}
}
