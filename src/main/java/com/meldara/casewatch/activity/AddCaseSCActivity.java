/*
 * Adds a case for the court code "SC" to the user's list, either by case type, case number and
 * year, or by diary number and year. onCreate starts server loads for the court and year lists,
 * and choosing the court at index 0 starts a load of case types; each load fills a searchable
 * spinner and only then attaches that spinner's listener. The listeners copy the current choice
 * into fields that isInputValid reads on Save to build a CaseSearch, which submitCase posts.
 * Optional "suggested case" extras prefill the case number and let the year and type listeners
 * pick suggested values once.
 */
package com.meldara.casewatch.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.meldara.casewatch.R;
import com.meldara.casewatch.adapter.CaseTypeNameSpinnerAdapter;
import com.meldara.casewatch.adapter.CaseTypeSpinnerAdapter;
import com.meldara.casewatch.adapter.YearAdapter;
import com.meldara.casewatch.api.ApiRequests;
import com.meldara.casewatch.api.ResponseParser;
import com.meldara.casewatch.customspinner.SearchableSpinner;
import com.meldara.casewatch.model.ApiResponse;
import com.meldara.casewatch.model.CaseSearch;
import com.meldara.casewatch.model.CaseTypeItem;
import com.meldara.casewatch.model.StatusResponse;
import com.meldara.casewatch.model.TypeItem;
import com.meldara.casewatch.model.YearItem;
import com.meldara.casewatch.util.AppUtils;

import com.loopj.android.http.JsonHttpResponseHandler;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class AddCaseSCActivity extends BaseActivity {
    LinearLayout layoutDiary;
    LinearLayout layoutCaseType;
    SearchableSpinner spinnerCaseYear;
    SearchableSpinner spinnerCourt;
    SearchableSpinner spinnerCaseType;
    TextView saveText;
    /**
     * Id of the chosen court entry; isInputValid uses the value 0 to choose the case-number path
     * over the diary path.
     */
    int courtId;
    /**
     * Stays empty while the "-1" placeholder is chosen or no case types have loaded, and
     * isInputValid treats empty as missing.
     */
    String caseType;
    List<CaseTypeItem> caseTypes;
    /**
     * Rebuilt on every isInputValid call, and the Save handler passes it to submitCase straight
     * after.
     */
    CaseSearch caseRequest;
    boolean isSuggestedCase;
    /**
     * Read from intent extras in onCreate; the year and type values are used only when
     * isSuggestedCase is true.
     */
    String suggestedCaseYear, suggestedCaseNo, suggestedCaseType;
    Toolbar toolbar;
    List<TypeItem> courts;
    List<YearItem> caseYears;
    EditText diaryNumberInput, caseNumberInput;
    /**
     * Both start empty so isInputValid can call isEmpty before any spinner has reported a choice.
     */
    String courtType = "";
    String caseYear = "";

    /**
     * Turns the chosen case-type row into its code; row 0 is the "-1" placeholder added by
     * loadCaseTypes.
     */
    AdapterView.OnItemSelectedListener caseTypeListener = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            // caseTypes is null until loadCaseTypes gets a status-0 reply.
            if (caseTypes != null) {
                if (caseTypes.get(position).getCasetype().equalsIgnoreCase("-1")) {
                    caseType = "";
                    // The suggested type is applied only on the first placeholder selection of a
                    // suggested case; after that the flag leaves a user's later choice of the
                    // placeholder alone.
                    if (!isSuggestedCase || caseTypeHandled)
                        return;
                    caseTypeHandled = true;
                    AppUtils.selectSuggestedCaseType(caseTypes, suggestedCaseType, spinnerCaseType);
                    return;
                }
                caseType = caseTypes.get(position).getCasetype();
            } else
                caseType = "";
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {

        }
    };

    /**
     * Switches between the two ways of naming a case: index 0 gets the case-type layout, every
     * other court gets the diary-number layout.
     */
    AdapterView.OnItemSelectedListener courtListener = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            if (courts != null) {
                // Appending "" gives the string form of the type, so any chosen court makes
                // courtType non-empty, which is all isInputValid checks.
                courtType = courts.get(position).getType() + "";
                courtId = courts.get(position).getId();
                // Each time index 0 is chosen a new case-type request is made, and a status-0
                // reply replaces the list and adapter.
                if (position == 0)
                {
                    layoutDiary.setVisibility(View.GONE);
                    layoutCaseType.setVisibility(View.VISIBLE);
                    loadCaseTypes();
                } else {
                    layoutDiary.setVisibility(View.VISIBLE);
                    layoutCaseType.setVisibility(View.GONE);
                }


            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {

        }
    };

    /**
     * Turns the chosen year row into its year text; row 0 is the placeholder added by
     * loadCaseYears.
     */
    AdapterView.OnItemSelectedListener caseYearListener = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            if (caseYears != null) {
                // The placeholder is recognised by the same regional word for "Index-1411" that
                // loadCaseYears gives it, since it has no separate code.
                if (caseYears.get(position).getVyear().equalsIgnoreCase(AppUtils.getRegionalWord("Index-1411"))) {
                    caseYear = "";
                    if (!isSuggestedCase || caseYearHandled)
                        return;
                    // As with case types, the flag limits applying the suggested year to one time.
                    caseYearHandled = true;
                    AppUtils.selectSuggestedCaseYear(caseYears, suggestedCaseYear, spinnerCaseYear);
                    return;

                }
                caseYear = caseYears.get(position).getVyear();


            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {

        }
    };
    /**
     * These are instance fields, so the listeners above read them when they fire, not when they
     * are created.
     */
    boolean caseYearHandled = false;
    boolean caseTypeHandled = false;

    /**
     * Returns true only if a court and a year are chosen and, when courtId is 0, both case type
     * and case number are filled, or for any other courtId, the diary number is filled. Example:
     * courtId 3, a year chosen, diary field empty gives false, though caseRequest already holds
     * court, iflag and year; this does no harm because Save submits only on true.
     */
    public boolean isInputValid() {
        Boolean isInputValid = false;

        caseRequest = new CaseSearch();
        if (!courtType.isEmpty()) {  // Court
            // Court code and iflag are fixed whatever court is chosen; the court only decides
            // which number fields are sent.
            caseRequest.setCourt("SC");
            caseRequest.setIflag("0");
            if (!caseYear.isEmpty()) {
                caseRequest.setCaseyear(caseYear);

                if (courtId == 0) {
                    if (!caseType.isEmpty() && !caseNumberInput.getText().toString().isEmpty()) { // Case type and case number
                        isInputValid = true;
                        caseRequest.setCaseno(caseNumberInput.getText().toString());
                        caseRequest.setCasetype(caseType);

                    }
                } else {
                    if (!diaryNumberInput.getText().toString().isEmpty()) { // Diary number
                        isInputValid = true;
                        caseRequest.setDiaryno(diaryNumberInput.getText().toString());
                    }
                }
            }

        }
        return isInputValid;
    }

    @Override
    public void onBackPressed() {
        // Cancelling hands back the launching intent unchanged; overridePendingTransition after
        // finish sets this exit's animation.
        setResult(RESULT_CANCELED, getIntent());
        finish();
        overridePendingTransition(R.anim.anim_back_enter,
                R.anim.anim_back_exit);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_case_sc);


        /**
         * Set the toolbar and title
         */
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        // Inflates the case-list menu onto the toolbar; setupToolbar comes from BaseActivity, and
        // its title is the regional word for "Index-1074".
        toolbar.inflateMenu(R.menu.menu_case_list);
        setupToolbar(AppUtils.getRegionalWord("Index-1074"), true);

        // UI
        LinearLayout layFirst = (LinearLayout) findViewById(R.id.layFirst);
        ProgressBar pb = (ProgressBar) findViewById(R.id.progressBar);
        layoutDiary = (LinearLayout) findViewById(R.id.lin_diary);
        layoutCaseType = (LinearLayout) findViewById(R.id.lin_casetype);
        saveText = (TextView) findViewById(R.id.tv_save);
        spinnerCourt = (SearchableSpinner) findViewById(R.id.spinner_select_court);
        spinnerCaseType = (SearchableSpinner) findViewById(R.id.spinner_case_type);
        diaryNumberInput = (EditText) findViewById(R.id.et_diary_number);
        caseNumberInput = (EditText) findViewById(R.id.et_case_number);
        spinnerCaseYear = (SearchableSpinner) findViewById(R.id.spinner_case_year);
        // Courts and years load in parallel; case types load only when the court listener sees
        // index 0.
        loadCourts();
        loadCaseYears();

        saveText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Validation runs on every tap, so a failed attempt leaves nothing sent and only
                // shows the regional message for "Index-1409".
                if (isInputValid()) {
                    submitCase(caseRequest);
                } else
                    Toast.makeText(AddCaseSCActivity.this, AppUtils.getRegionalWord("Index-1409"), Toast.LENGTH_SHORT).show();

            }
        });

        // The spinner listeners, which are attached inside the load callbacks above, are the only
        // readers of these suggested values.
        if (getIntent().hasExtra("isSuggestedCase")) {
            isSuggestedCase = getIntent().getBooleanExtra("isSuggestedCase", false);
            suggestedCaseYear = getIntent().getStringExtra("vCaseYear");
            suggestedCaseNo = getIntent().getStringExtra("vCaseNo");
            suggestedCaseType = getIntent().getStringExtra("vCaseType");
            // Only the case number is set directly; year and type wait until their lists arrive
            // and the listeners apply them.
            caseNumberInput.setText(suggestedCaseNo);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's home button takes the same cancel path as the back key.
        switch (item.getItemId()) {

            case android.R.id.home:
                onBackPressed();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * To upload new case details to the server
     *
     * @param caseSearch the case object
     */
    private void submitCase(CaseSearch caseSearch) {
        // Posts the filled CaseSearch; the reply status is mapped with ResponseParser.toSortOrder,
        // and a status outside 0 and 1 matches no case, so nothing happens.
        ApiRequests.addCaseWithDetails(R.string.internet_connection_error_text, this, caseSearch, new JsonHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onFailure(int statusCode, cz.msebera.android.httpclient.Header[] headers,
                          String res, Throwable t) {
                super.onFailure(statusCode, headers, res, t);
                System.out.println("jsonresponseOrder:" + t);
                // On transport failure the raw response text is shown, and the screen stays open
                // so the user can retry.
                Toast.makeText(AddCaseSCActivity.this, res, Toast.LENGTH_LONG).show();


            }

            @Override
            public void onSuccess(int statusCode,
                          cz.msebera.android.httpclient.Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);

                System.out.println("jsonresponseChangePassword:" + response);
                ApiResponse apiResponse = ResponseParser.parseApiResponse(response);

                // 0 = success, 1 = failure
                switch (ResponseParser.toSortOrder(apiResponse.getStatus())) {
                    // The server's data text is shown as confirmation, then RESULT_OK goes back to
                    // the caller with its own intent and the screen closes.
                    case 0:
                        Toast.makeText(AddCaseSCActivity.this, apiResponse.getData(), Toast.LENGTH_LONG).show();

                        Intent returnIntent = getIntent();
                        setResult(RESULT_OK, returnIntent);
                        finish();
                        overridePendingTransition(R.anim.anim_back_enter,
                                R.anim.anim_back_exit);
                        break;
                    case 1:
                        // The message appears both as a toast and as an alert, and the activity
                        // stays open so the input can be corrected.
                        Toast.makeText(AddCaseSCActivity.this, apiResponse.getMessage(), Toast.LENGTH_LONG).show();

                        AppUtils.showAlert(AddCaseSCActivity.this, apiResponse.getMessage());

                        break;
                }
            }


        });

    }

    /**
     * Fetches the case types and puts a placeholder with code "-1" first, so row 0 means "none
     * chosen" and the type listener can spot it by that code.
     */
    private void loadCaseTypes() {

        ApiRequests.fillCaseTypeSupremeCourt(R.string.internet_connection_error_text, this, new JsonHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onFailure(int statusCode, cz.msebera.android.httpclient.Header[] headers,
                          String res, Throwable t) {
                super.onFailure(statusCode, headers, res, t);
                System.out.println("jsonresponseOrder:" + t);


            }

            @Override
            public void onSuccess(int statusCode,
                          cz.msebera.android.httpclient.Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);

                System.out.println("jsonresponseChangePassword:" + response);
                StatusResponse baseResponse = ResponseParser.parseStatusResponse(response);

                switch (ResponseParser.toSortOrder(baseResponse.getStatus())) {
                    case 0:
                        // The list is replaced only on status 0; on a failure or status 1 the
                        // earlier list and adapter stay in place.
                        caseTypes = new ArrayList<>();
                        List<CaseTypeItem> caseTypeItems = ResponseParser.parseCaseTypeItemList(response);


                        // The placeholder's label is the regional word for "Index-1412".
                        CaseTypeItem temp00 = new CaseTypeItem();
                        temp00.setCasetype("-1");
                        temp00.setCasetypename(AppUtils.getRegionalWord("Index-1412"));
                        caseTypes.add(temp00);
                        caseTypes.addAll(caseTypeItems);

                        CaseTypeNameSpinnerAdapter caseTypeSpinnerAdapter = new CaseTypeNameSpinnerAdapter(
                                AddCaseSCActivity.this,
                                android.R.layout.simple_spinner_item,

                                caseTypes);

                        // The adapter is set before the listener, so caseTypes is never read
                        // through a listener before it holds the new rows.
                        spinnerCaseType.setAdapter(caseTypeSpinnerAdapter);
                        spinnerCaseType.setOnItemSelectedListener(caseTypeListener);

                        break;
                    case 1:
                        Toast.makeText(AddCaseSCActivity.this, baseResponse.getMessage(), Toast.LENGTH_LONG).show();
                        AppUtils.showAlert(AddCaseSCActivity.this, baseResponse.getMessage());
                        break;
                }

            }


        });
    }

    /**
     * Same pattern as loadCaseTypes for years, with "SC" passed to the request; the placeholder
     * here has only a label.
     */
    private void loadCaseYears() {

        ApiRequests.fillCaseYear(R.string.internet_connection_error_text, this, "SC", new JsonHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onFailure(int statusCode, cz.msebera.android.httpclient.Header[] headers,
                          String res, Throwable t) {
                super.onFailure(statusCode, headers, res, t);
                System.out.println("jsonresponseOrder:" + t);


            }

            @Override
            public void onSuccess(int statusCode,
                          cz.msebera.android.httpclient.Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);

                System.out.println("jsonresponseChangePassword:" + response);
                StatusResponse baseResponse = ResponseParser.parseStatusResponse(response);

                switch (ResponseParser.toSortOrder(baseResponse.getStatus())) {
                    case 0:
                        // A new list is built on each status-0 reply, so a repeat load never
                        // doubles the rows.
                        caseYears = new ArrayList<>();
                        List<YearItem> caseYearsTemp = ResponseParser.parseYearItemList(response);
                        YearItem temp = new YearItem();
                        temp.setVyear(AppUtils.getRegionalWord("Index-1411"));
                        caseYears.add(temp);
                        caseYears.addAll(caseYearsTemp);

                        YearAdapter spinnerAdapter = new YearAdapter(
                                AddCaseSCActivity.this,
                                android.R.layout.simple_spinner_item,

                                caseYears);
                        spinnerCaseYear.setAdapter(spinnerAdapter);
                        spinnerCaseYear.setOnItemSelectedListener(caseYearListener);
                        break;
                    case 1:
                        Toast.makeText(AddCaseSCActivity.this, baseResponse.getMessage(), Toast.LENGTH_LONG).show();
                        AppUtils.showAlert(AddCaseSCActivity.this, baseResponse.getMessage());
                        break;
                }

            }


        });
    }

    /**
     * Loads the court list with an empty filter argument and no placeholder, so the server's first
     * court sits at index 0 and is the one that uses the case-type path.
     */
    private void loadCourts() {
        ApiRequests.fillTriDistrictState(R.string.internet_connection_error_text, this, "", new JsonHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onFailure(int statusCode, cz.msebera.android.httpclient.Header[] headers,
                          String res, Throwable t) {
                super.onFailure(statusCode, headers, res, t);
                System.out.println("jsonresponseOrder:" + t);


            }

            @Override
            public void onSuccess(int statusCode,
                          cz.msebera.android.httpclient.Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);

                System.out.println("jsonresponseChangePassword:" + response);
                StatusResponse baseResponse = ResponseParser.parseStatusResponse(response);

                switch (ResponseParser.toSortOrder(baseResponse.getStatus())) {
                    case 0:
                        courts = new ArrayList<>();
                        List<TypeItem> triTemp = ResponseParser.parseTypeItemList(response);
                        // The parsed list is copied into a fresh list that the adapter and
                        // courtListener share.
                        courts.addAll(triTemp);
                        CaseTypeSpinnerAdapter spinnerAdapter = new CaseTypeSpinnerAdapter(
                                AddCaseSCActivity.this,
                                android.R.layout.simple_spinner_item,

                                courts);
                        spinnerCourt.setAdapter(spinnerAdapter);
                        // The listener is attached only after courts is set, so courtListener
                        // never reads a null list.
                        spinnerCourt.setOnItemSelectedListener(courtListener);
                        break;
                    case 1:
                        Toast.makeText(AddCaseSCActivity.this, baseResponse.getMessage(), Toast.LENGTH_LONG).show();
                        AppUtils.showAlert(AddCaseSCActivity.this, baseResponse.getMessage());
                        break;
                }

            }


        });
    }

}
