/*
 * Lets the user add a case by choosing a case type and a year from server-filled spinners and
 * typing a number, then sends it and returns RESULT_OK to the caller. onCreate reads court
 * identifiers from the intent, starts the year and case-type loads, and wires the save button.
 * Each load puts a placeholder row first. The selection listeners turn a real row into caseType or
 * caseYear and turn the placeholder into an empty string. For a suggested case, the number is
 * prefilled and each listener, on its first placeholder selection, jumps once to the suggested
 * value.
 */
package com.meldara.casewatch.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.meldara.casewatch.R;
import com.meldara.casewatch.adapter.CourtSpinnerAdapter2;
import com.meldara.casewatch.adapter.YearAdapter;
import com.meldara.casewatch.api.ApiRequests;
import com.meldara.casewatch.api.ResponseParser;
import com.meldara.casewatch.customspinner.SearchableSpinner;
import com.meldara.casewatch.model.ApiResponse;
import com.meldara.casewatch.model.CaseSearch;
import com.meldara.casewatch.model.CourtSummary;
import com.meldara.casewatch.model.StatusResponse;
import com.meldara.casewatch.model.YearItem;
import com.meldara.casewatch.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class AddCaseDCActivity extends BaseActivity {
    private SearchableSpinner caseTypeSpinner, caseYearSpinner;
    private List<CourtSummary> courts;
    private List<YearItem> caseYears;
    /**
     * Never assigned here, so it keeps its default of 0 and the case-number branch in
     * buildCaseRequest always applies.
     */
    private int caseNumberMode;
    private EditText caseNumberField;
    private TextView saveButton;
    private CaseSearch  caseRequest;
    /**
     * An empty string means nothing has been chosen yet. The listeners set these values and
     * buildCaseRequest reads them.
     */
    private String caseYear="",caseType="";
///// *************** intent data **********************   /////
    private String stateId;
    private String districtId;
    private String courtComplexType;
    String courtComplex;
    private Toolbar toolbar;
    /**
     * Stays false unless the launching intent carries isSuggestedCase. The three suggested values
     * below are read only in that case and may otherwise be null.
     */
    boolean isSuggestedCase;
    String suggestedCaseYear, suggestedCaseNo,suggestedCaseType;

    /**
     * Posts the built request, and on failure shows the raw response text as a toast. On success
     * the status is mapped by ResponseParser.toSortOrder. Status 0 shows the returned data, hands
     * the launching intent back with RESULT_OK and closes with the back animation. Status 1 shows
     * the message and passes it to AppUtils.handleStatusMessage. Any other value does nothing.
     */
    private void submitCase(CaseSearch customerRequest) {

        ApiRequests.addCaseWithDetails(R.string.internet_connection_error_text, this, customerRequest, new com.loopj.android.http.JsonHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onFailure(int statusCode, cz.msebera.android.httpclient.Header[] headers, String res, Throwable t) {
                super.onFailure(statusCode, headers, res, t);
                System.out.println("jsonresponseOrder:" + t);
                Toast.makeText(AddCaseDCActivity.this, res, Toast.LENGTH_LONG).show();

            }

            @Override
            public void onSuccess(int statusCode, cz.msebera.android.httpclient.Header[] headers, JSONObject resp) {
                super.onSuccess(statusCode, headers, resp);
                System.out.println("jsonresponseChangePassword:" + resp);
                ApiResponse customerResponse = ResponseParser.parseApiResponse(resp);

                int status = ResponseParser.toSortOrder(customerResponse.getStatus());
                switch (status) {
                    case 0:
                        Toast.makeText(AddCaseDCActivity.this, customerResponse.getData(), Toast.LENGTH_LONG).show();
                        Intent intent = getIntent();
                        setResult(RESULT_OK, intent);
                        finish();
                        // Called after finish() so the closing transition uses the back
                        // animations, as onBackPressed does.
                        overridePendingTransition(R.anim.anim_back_enter, R.anim.anim_back_exit);
                        break;
                    case 1:
                        Toast.makeText(AddCaseDCActivity.this, customerResponse.getMessage(), Toast.LENGTH_LONG).show();
                        AppUtils.handleStatusMessage(AddCaseDCActivity.this, customerResponse.getMessage());
                        break;

                }
            }
        });
    }

    /**
     * Fetches the year list for the DC type. On status 0 it rebuilds caseYears with a placeholder
     * first row, whose label is the one caseYearListener compares against, then installs the
     * adapter and the listener. A failure only logs, leaving the spinner empty.
     */
    private void loadCaseYears() {
        ApiRequests.fillCaseYear(R.string.internet_connection_error_text, this, "DC", new com.loopj.android.http.JsonHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onFailure(int statusCode, cz.msebera.android.httpclient.Header[] headers, String res, Throwable t) {
                super.onFailure(statusCode, headers, res, t);
                System.out.println("jsonresponseOrder:" + t);
            }

            @Override
            public void onSuccess(int statusCode, cz.msebera.android.httpclient.Header[] headers, JSONObject resp) {
                super.onSuccess(statusCode, headers, resp);
                System.out.println("jsonresponseChangePassword:" + resp);
                StatusResponse customerResponse = ResponseParser.parseStatusResponse(resp);

                int status = ResponseParser.toSortOrder(customerResponse.getStatus());
                switch (status) {
                    case 0:
                        caseYears=new ArrayList<>();
                        List<YearItem> items=ResponseParser.parseYearItemList(resp);
                        YearItem firstItem=new YearItem();
                        firstItem.setVyear(AppUtils.getLabel("Index-1411"));
                        caseYears.add(firstItem);
                        caseYears.addAll(items);
                        YearAdapter yearAdapter = new YearAdapter(AddCaseDCActivity.this, android.R.layout.simple_spinner_item, caseYears);
                        caseYearSpinner.setAdapter(yearAdapter);
                        // The listener is attached after the adapter, so selections are only
                        // handled once caseYears holds the list they index into.
                        caseYearSpinner.setOnItemSelectedListener(caseYearListener);
                        break;
                    case 1:
                        Toast.makeText(AddCaseDCActivity.this, customerResponse.getMessage(), Toast.LENGTH_LONG).show();
                        AppUtils.handleStatusMessage(AddCaseDCActivity.this, customerResponse.getMessage());
                        break;

                }
            }
        });
    }

    AdapterView.OnItemSelectedListener caseYearListener=new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            // Guards against a selection event that arrives before the year list has loaded.
            if(caseYears==null)return;
            // The placeholder is recognised by its label text, not by its position. The handled
            // flag is set before AppUtils.selectYear, so a selection event that this call causes
            // on the placeholder row cannot start the jump again.
            if (caseYears.get(position).getVyear().equalsIgnoreCase(AppUtils.getLabel("Index-1411"))) {
                caseYear="";
                if(!isSuggestedCase || yearSelectionHandled)return;
                yearSelectionHandled=true;
                AppUtils.selectYear(caseYears, suggestedCaseYear, caseYearSpinner);
                return;
            }
            // After that one-time jump, caseYear stays empty until another row is
            // selected.
            caseYear = caseYears.get(position).getVyear();
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {

        }
    };

    AdapterView.OnItemSelectedListener courtListener=new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            // Follows the same pattern as the year listener, but the placeholder is recognised by
            // the court id "-1" that loadCourts gives it.
            if(courts==null)return;
            if (courts.get(position).getCourtid().equalsIgnoreCase("-1")) {
                caseType="";
                if(!isSuggestedCase || courtSelectionHandled)return;
                courtSelectionHandled=true;
                AppUtils.selectCourt(courts,suggestedCaseType,caseTypeSpinner);
                return;
            }
            // After the one-time jump, caseType stays empty until another row is selected.
            caseType = courts.get(position).getCourtid();
        }
        @Override
        public void onNothingSelected(AdapterView<?> parent) {}
    };



    /**
     * Fetches the case types for the chosen court, identified by the four intent values. On status
     * 0 the list gets a placeholder with id "-1" first, so index 0 never maps to a real type.
     * Status 1 shows and handles the message, and failures only log.
     */
    private void loadCourts(String stateId, String districtId, String courtComplexType, String courtComplex) {
        ApiRequests.fillDistrictCaseType(R.string.internet_connection_error_text, this, stateId, districtId, courtComplexType, courtComplex, new com.loopj.android.http.JsonHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onFailure(int statusCode, cz.msebera.android.httpclient.Header[] headers, String res, Throwable t) {
                super.onFailure(statusCode, headers, res, t);
                System.out.println("jsonresponseOrder:" + t);
            }

            @Override
            public void onSuccess(int statusCode, cz.msebera.android.httpclient.Header[] headers, JSONObject resp) {
                super.onSuccess(statusCode, headers, resp);
                System.out.println("jsonresponseChangePassword:" + resp);
                StatusResponse customerResponse = ResponseParser.parseStatusResponse(resp);

                int status = ResponseParser.toSortOrder(customerResponse.getStatus());
                switch (status) {
                    case 0:
                        courts=new ArrayList<>();
                        List<CourtSummary> items=ResponseParser.parseCourtSummaryList(resp);
                        CourtSummary firstItem=new CourtSummary();
                        firstItem.setCourtid("-1");
                        firstItem.setCourtname(AppUtils.getLabel("Index-1412"));
                        courts.add(firstItem);
                        courts.addAll(items);
                        CourtSpinnerAdapter2 courtSpinnerAdapter=new CourtSpinnerAdapter2(AddCaseDCActivity.this, android.R.layout.simple_spinner_item,courts);
                        caseTypeSpinner.setAdapter(courtSpinnerAdapter);
                        caseTypeSpinner.setOnItemSelectedListener(courtListener);
                        break;
                    case 1:
                        Toast.makeText(AddCaseDCActivity.this, customerResponse.getMessage(), Toast.LENGTH_LONG).show();
                        AppUtils.handleStatusMessage(AddCaseDCActivity.this, customerResponse.getMessage());
                        break;

                }
            }
        });
    }

    /**
     * Fills a new CaseSearch step by step and returns true only when type, year and number are all
     * present. Example: with a type chosen and the year empty, the court fields and casetype are
     * set but caseyear and caseno are not, and false is returned. The request is still replaced,
     * but the save handler only submits on true.
     */
    public boolean buildCaseRequest() {
        Boolean flag=false;
        caseRequest = new CaseSearch();
        if (!caseType.isEmpty()) {
            caseRequest.setCourt(stateId);
            caseRequest.setBenchid(districtId);
            caseRequest.setSideid(courtComplexType);
            caseRequest.setCourttitle(courtComplex);
            caseRequest.setStampreg("1");
            caseRequest.setIflag("0");
            caseRequest.setCasetype(caseType);
            if (!caseYear.isEmpty()) {
                caseRequest.setCaseyear(caseYear);
                if(caseNumberMode==0 && !caseNumberField.getText().toString().isEmpty()){
                    flag=true;
                    caseRequest.setCaseno(caseNumberField.getText().toString());
                }
            }
        }
        return flag;
    }
    @Override
    public void onBackPressed() {
        // Returns the launching intent with RESULT_CANCELED, so the caller can tell a cancelled
        // add from a saved one, which gets RESULT_OK.
        Intent intent = getIntent();
        setResult(RESULT_CANCELED, intent);
        finish();
        overridePendingTransition(R.anim.anim_back_enter, R.anim.anim_back_exit);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_case_dc);

        toolbar = findViewById(R.id.toolbar);
        toolbar.inflateMenu(R.menu.menu_case_list);
        setupToolbar(AppUtils.getLabel("Index-1074"),true);
        ProgressBar progressBar = (ProgressBar) findViewById(R.id.progressBar);
        saveButton = (TextView) findViewById(R.id.tv_save);

        caseTypeSpinner = findViewById(R.id.spinner_case_type);
        caseNumberField = findViewById(R.id.et_case_number);

        caseYearSpinner = findViewById(R.id.spinner_case_year);
        // The year load starts before the intent extras are read, which works because it needs no
        // intent data. The case-type load below needs the four ids, so it comes after them.
        loadCaseYears();
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A save with any of type, year or number missing shows the Index-1409 label
                // instead of sending.
                if (buildCaseRequest()) {
                  submitCase(caseRequest);
                } else {
                    Toast.makeText(AddCaseDCActivity.this, AppUtils.getLabel("Index-1409"), Toast.LENGTH_SHORT).show();
                }
            }
        });
        stateId = getIntent().getStringExtra("stateid");
        districtId = getIntent().getStringExtra("districtid");
        courtComplexType = getIntent().getStringExtra("courtcompestbtype");
        courtComplex=getIntent().getStringExtra("courtcompestbcourt");
        loadCourts(stateId,districtId,courtComplexType,courtComplex);
        // The suggested values are stored after both loads are started, and the listeners use them
        // only when a placeholder selection arrives. The case number, by contrast, is prefilled
        // right away.
        if (getIntent().hasExtra("isSuggestedCase")) {
            isSuggestedCase=getIntent().getBooleanExtra("isSuggestedCase", false);
            suggestedCaseYear=getIntent().getStringExtra("vCaseYear");
            suggestedCaseNo=getIntent().getStringExtra("vCaseNo");
            suggestedCaseType=getIntent().getStringExtra("vCaseType");
            caseNumberField.setText(suggestedCaseNo);
        }
    }

    /**
     * There is one flag per spinner and neither is ever reset, so each automatic jump to a
     * suggested value happens at most once per activity instance.
     */
    boolean yearSelectionHandled = false, courtSelectionHandled = false;
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar's up button behaves like back, returning RESULT_CANCELED.
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
