/*
 * Builds a case-entry form whose rows come from a bundled JSON asset, fills each row's spinner
 * from a server lookup, checks the entries and submits them as a new case. onCreate reads a court
 * key from the launching intent, picks that court's field list from the asset, and buildFieldViews
 * inflates a row for each recognized field and starts that row's lookup. Each lookup callback
 * replaces its list and adapter, then attaches a listener that copies the chosen row into a shared
 * string field such as benchValue or caseTypeValue. The save button runs validateForm over those
 * strings and, when it returns an empty message, sends the assembled CaseSearch through
 * submitCase. Choosing a bench reloads the case types when the bench row is configured to depend
 * on case type.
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
import com.meldara.casewatch.adapter.BenchSpinnerAdapter;
import com.meldara.casewatch.adapter.CaseTypeNameSpinnerAdapter;
import com.meldara.casewatch.adapter.CaseTypeSafeSpinnerAdapter;
import com.meldara.casewatch.adapter.CaseTypeSpinnerAdapter;
import com.meldara.casewatch.adapter.NameSpinnerAdapter;
import com.meldara.casewatch.adapter.YearAdapter;
import com.meldara.casewatch.api.ApiRequests;
import com.meldara.casewatch.api.ResponseParser;
import com.meldara.casewatch.customspinner.SearchableSpinner;
import com.meldara.casewatch.model.ApiResponse;
import com.meldara.casewatch.model.BenchItem;
import com.meldara.casewatch.model.CaseSearch;
import com.meldara.casewatch.model.CaseTypeItem;
import com.meldara.casewatch.model.CaseTypeOption;
import com.meldara.casewatch.model.FieldMapping;
import com.meldara.casewatch.model.NameValueItem;
import com.meldara.casewatch.model.StatusResponse;
import com.meldara.casewatch.model.TypeItem;
import com.meldara.casewatch.model.YearItem;
import com.meldara.casewatch.util.AppUtils;

import com.loopj.android.http.JsonHttpResponseHandler;
import cz.msebera.android.httpclient.Header;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The spinner lists and selected values are kept in fields so that the asynchronous lookup
 * callbacks, the selection listeners and validateForm all read the same state.
 */
public class AddCaseHCActivity extends BaseActivity {
    /**
     * Assigned only when the field list includes Case Number; validateForm and the suggested-case
     * prefill in onCreate read it.
     */
    EditText caseNumberEdit;
    /**
     * Rows behind benchSpinner, in the same order as the spinner positions; row 0 is a placeholder
     * whose value is -1, so real benches start at index 1.
     */
    List<BenchItem> benchList;
    /**
     * Rows behind caseTypeSpinner, rebuilt on every successful loadCaseTypes; row 0 is a
     * placeholder whose case type is -1.
     */
    List<CaseTypeOption> caseTypeList;
    /**
     * Rows behind caseYearSpinner; row 0 is a placeholder whose year text is the localized string
     * under key Index-1411, and caseYearSelectedListener recognizes the placeholder by that text.
     */
    List<YearItem> caseYearList;
    Toolbar toolbar;
    TextView saveTextView;
    /**
     * Court rows used exactly as received, with no placeholder, so position 0 is already a real
     * court.
     */
    List<TypeItem> courtList;
    /**
     * Side rows used exactly as received, with no placeholder row.
     */
    List<CaseTypeItem> sideList;
    /**
     * Stamp rows used exactly as received, with no placeholder row.
     */
    List<NameValueItem> stampList;

    /**
     * Court value from the intent's District extra; it is sent with the bench, side and case-type
     * lookups and becomes the request's court.
     */
    String district = "";
    /**
     * Intent extra that selects this court's field list from courtFieldsMap once its spaces are
     * replaced by hyphens.
     */
    String districtKey = "";
    /**
     * Container that receives the inflated rows in field-list order.
     */
    LinearLayout fieldsLayout;

    /**
     * Copies the value of the stamp at the selected position into stampValue; positions match the
     * list because the adapter is built from stampList itself.
     */
    AdapterView.OnItemSelectedListener stampSelectedListener = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int i, long id) {
            if (stampList != null) {
                stampValue = stampList.get(i).getValue();
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {
        }
    };

    /**
     * Copies the case type of the selected side into sideValue, which validateForm sends as the
     * side id.
     */
    AdapterView.OnItemSelectedListener sideSelectedListener = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int i, long id) {
            if (sideList != null) {
                sideValue = sideList.get(i).getCasetype();
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {
        }
    };

    AdapterView.OnItemSelectedListener courtSelectedListener = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int i, long id) {
            // This listener writes courtTitleValue from the selected court entry's type.
            if (courtList != null) {
                // Concatenating with an empty string converts getType's result to a String; a null
                // type becomes the text null, so courtTitleValue is never null after a selection.
                courtTitleValue = "" + courtList.get(i).getType();
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {
        }
    };

    /**
     * Keeps caseTypeValue in step with the case-type spinner; selecting the placeholder clears it
     * so that validateForm reports a missing case type.
     */
    AdapterView.OnItemSelectedListener caseTypeSelectedListener = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int i, long id) {
            if (caseTypeList != null) {
                // Recognizes the placeholder by the -1 case type that loadCaseTypes gives it.
                if (caseTypeList.get(i).getCasetype().equalsIgnoreCase("-1")) {
                    caseTypeValue = "";
                    // For an ordinary entry, or once the suggestion has been applied, the
                    // placeholder only clears the value. Example: with isSuggestedCase true and
                    // caseTypesLoaded false, the flag is set before the populate call, so any
                    // placeholder selection that call causes returns here.
                    if (!isSuggestedCase || caseTypesLoaded) {
                        return;
                    }
                    // Preselect the suggested case type once
                    caseTypesLoaded = true;
                    AppUtils.populateCaseTypeSpinner(caseTypeList, suggestedCaseType, caseTypeSpinner);
                    return;
                }
                // Only a real row reaches this point, so row i holds a chosen case type.
                caseTypeValue = caseTypeList.get(i).getCasetype();
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {
        }
    };

    AdapterView.OnItemSelectedListener caseYearSelectedListener = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int i, long id) {
            if (caseYearList != null) {
                // Recognizes the placeholder by comparing the year text, ignoring case, with the
                // same localized string that loadCaseYears puts in row 0.
                if (caseYearList.get(i).getVyear().equalsIgnoreCase(AppUtils.getStringByKey("Index-1411"))) {
                    caseYearValue = "";
                    // yearsLoaded is never reset, so the suggested year is handed to
                    // populateCaseYearSpinner at most once per activity.
                    if (!isSuggestedCase || yearsLoaded) {
                        return;
                    }
                    // Preselect the suggested case year once
                    yearsLoaded = true;
                    AppUtils.populateCaseYearSpinner(caseYearList, suggestedCaseYear, caseYearSpinner);
                    return;
                }
                // Stores the year text itself; validateForm sends it unchanged as the case year.
                caseYearValue = caseYearList.get(i).getVyear();
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {
        }
    };

    /**
     * Tracks the chosen bench, and when hasBenchDependency is true it reloads case types so that
     * they match the bench.
     */
    AdapterView.OnItemSelectedListener benchSelectedListener = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int i, long id) {
            if (benchList != null) {
                // The placeholder row clears both bench fields, so validateForm then reports a
                // missing bench.
                if (benchList.get(i).getBenchValue().equalsIgnoreCase("-1")) {
                    benchName = "";
                    benchValue = "";
                    // The unfiltered reload replaces the list that the old case type came from, so
                    // the stale choice is cleared as well.
                    if (hasBenchDependency()) {
                        loadCaseTypes("", "", "");
                        caseTypeValue = "";
                    }
                } else {
                    // Appending an empty string converts the values to Strings; a null name or
                    // value becomes the text null rather than null.
                    benchName = benchList.get(i).getBenchName() + "";
                    benchValue = benchList.get(i).getBenchValue() + "";
                    if (hasBenchDependency()) {
                        // Reloading with the chosen bench replaces caseTypeList and its adapter.
                        // restoreSelection inside loadCaseTypes keeps courtTitleValue and
                        // sideValue.
                        loadCaseTypes("", benchValue, "");
                    }
                }
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {
        }
    };

    /**
     * Values copied from the spinners; validateForm treats an empty string as not chosen.
     */
    String stampValue = "";
    String sideValue = "";
    String caseTypeValue = "";
    String caseYearValue = "";
    String benchValue = "";
    /**
     * Display name of the chosen bench; the placeholder sets it to empty.
     */
    String benchName;
    String courtTitleValue = "";
    /**
     * Text taken from caseNumberEdit during validation.
     */
    String caseNumber = "";
    /**
     * Field lists keyed by court, parsed from the asset's ALL-HIGH-COURT object.
     */
    HashMap<String, ArrayList<FieldMapping>> courtFieldsMap;
    /**
     * This court's fields, in display and validation order; null when the key has no entry in the
     * asset.
     */
    ArrayList<FieldMapping> fields;
    /**
     * Rebuilt on every validateForm call; the save handler sends it only after validation returns
     * an empty message.
     */
    CaseSearch caseRequest;

    /**
     * Posts the assembled case through ApiRequests.addCaseWithDetails, passing the
     * connection-error string resource with the request.
     */
    private void submitCase(CaseSearch caseSearch) {
        ApiRequests.addCaseWithDetails(R.string.internet_connection_error_text, this, caseSearch, new JsonHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                System.out.println("jsonresponseChangePassword:" + response);
                ApiResponse data = ResponseParser.parseApiResponse(response);
                // toSortOrder picks the branch. On 0 the returned data text is shown, RESULT_OK is
                // returned with the launching intent and the screen closes. On 1 the message is
                // shown both as a toast and through AppUtils.showMessage. Any other result does
                // nothing.
                switch (ResponseParser.toSortOrder(data.getStatus())) {
                    case 0:
                        Toast.makeText(AddCaseHCActivity.this, data.getData(), Toast.LENGTH_LONG).show();
                        Intent returnIntent = getIntent();
                        setResult(RESULT_OK, returnIntent);
                        finish();
                        overridePendingTransition(R.anim.anim_back_enter, R.anim.anim_back_exit);
                        break;
                    case 1:
                        Toast.makeText(AddCaseHCActivity.this, data.getMessage(), Toast.LENGTH_LONG).show();
                        AppUtils.showMessage(AddCaseHCActivity.this, data.getMessage());
                        break;
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String res, Throwable t) {
                super.onFailure(statusCode, headers, res, t);
                System.out.println("jsonresponseOrder:" + t);
                // On failure the raw response text is shown as a toast; the form stays open so the
                // user can try again.
                Toast.makeText(AddCaseHCActivity.this, res, Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Fetches the benches for district and rebuilds benchList with the placeholder first, so
     * selecting position 1 picks the first bench the server returned.
     */
    private void loadBenches(FieldMapping data) {
        ApiRequests.fillBenchType(R.string.internet_connection_error_text, this, district, new JsonHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                System.out.println("jsonresponseChangePassword:" + response);
                StatusResponse data = ResponseParser.parseStatusResponse(response);
                switch (ResponseParser.toSortOrder(data.getStatus())) {
                    case 0:
                        benchList = new ArrayList<>();
                        List<BenchItem> list = ResponseParser.parseBenchItemList(response);
                        // The -1 value is what benchSelectedListener tests for to clear the bench
                        // selection.
                        BenchItem benchItem = new BenchItem();
                        benchItem.setBenchName(AppUtils.getStringByKey("Index-1421"));
                        benchItem.setBenchValue("-1");
                        benchList.add(benchItem);
                        benchList.addAll(list);
                        BenchSpinnerAdapter adapter = new BenchSpinnerAdapter(AddCaseHCActivity.this, android.R.layout.simple_spinner_item, benchList);
                        benchSpinner.setAdapter(adapter);
                        benchSpinner.setOnItemSelectedListener(benchSelectedListener);
                        break;
                    case 1:
                        Toast.makeText(AddCaseHCActivity.this, data.getMessage(), Toast.LENGTH_LONG).show();
                        AppUtils.showMessage(AddCaseHCActivity.this, data.getMessage());
                        break;
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String res, Throwable t) {
                super.onFailure(statusCode, headers, res, t);
                // Failures are only printed, so the spinner keeps whatever adapter it had, which
                // is none on the first load.
                System.out.println("jsonresponseOrder:" + t);
            }
        });
    }

    /**
     * Fetches sides for district and the given bench. setupSide passes benchValue as it stands
     * when the row is built, which is empty unless a bench was already chosen.
     */
    private void loadSides(String benchValue) {
        ApiRequests.fillSide(R.string.internet_connection_error_text, this, district, benchValue, new JsonHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                System.out.println("jsonresponseChangePassword:" + response);
                StatusResponse data = ResponseParser.parseStatusResponse(response);
                switch (ResponseParser.toSortOrder(data.getStatus())) {
                    case 0:
                        // No placeholder is added, so position 0 maps straight to the first side
                        // from the server.
                        sideList = new ArrayList<>();
                        List<CaseTypeItem> list = ResponseParser.parseCaseTypeItemList(response);
                        sideList.addAll(list);
                        CaseTypeNameSpinnerAdapter adapter = new CaseTypeNameSpinnerAdapter(AddCaseHCActivity.this, android.R.layout.simple_spinner_item, sideList);
                        sideSpinner.setAdapter(adapter);
                        sideSpinner.setOnItemSelectedListener(sideSelectedListener);
                        break;
                    case 1:
                        Toast.makeText(AddCaseHCActivity.this, data.getMessage(), Toast.LENGTH_LONG).show();
                        AppUtils.showMessage(AddCaseHCActivity.this, data.getMessage());
                        break;
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String res, Throwable t) {
                super.onFailure(statusCode, headers, res, t);
                System.out.println("jsonresponseOrder:" + t);
            }
        });
    }

    /**
     * Fetches the stamp register with no filter and shows it as received.
     */
    private void loadStamps() {
        ApiRequests.fillStampRegister(R.string.internet_connection_error_text, this, new JsonHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                System.out.println("jsonresponseChangePassword:" + response);
                StatusResponse data = ResponseParser.parseStatusResponse(response);
                switch (ResponseParser.toSortOrder(data.getStatus())) {
                    case 0:
                        stampList = new ArrayList<>();
                        List<NameValueItem> list = ResponseParser.parseNameValueItemList(response);
                        stampList.addAll(list);
                        NameSpinnerAdapter adapter = new NameSpinnerAdapter(AddCaseHCActivity.this, android.R.layout.simple_spinner_item, stampList);
                        stampSpinner.setAdapter(adapter);
                        stampSpinner.setOnItemSelectedListener(stampSelectedListener);
                        break;
                    case 1:
                        Toast.makeText(AddCaseHCActivity.this, data.getMessage(), Toast.LENGTH_LONG).show();
                        AppUtils.showMessage(AddCaseHCActivity.this, data.getMessage());
                        break;
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String res, Throwable t) {
                super.onFailure(statusCode, headers, res, t);
                System.out.println("jsonresponseOrder:" + t);
            }
        });
    }

    /**
     * Fetches case years and puts the placeholder in front of them, so that the year listener can
     * tell when no year is chosen.
     */
    private void loadCaseYears() {
        ApiRequests.fillCaseYear(R.string.internet_connection_error_text, this, "1", new JsonHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                System.out.println("jsonresponseChangePassword:" + response);
                StatusResponse data = ResponseParser.parseStatusResponse(response);
                switch (ResponseParser.toSortOrder(data.getStatus())) {
                    case 0:
                        caseYearList = new ArrayList<>();
                        List<YearItem> list = ResponseParser.parseYearItemList(response);
                        // The placeholder has only a year text, which the year listener compares
                        // against.
                        YearItem benchItem = new YearItem();
                        benchItem.setVyear(AppUtils.getStringByKey("Index-1411"));
                        caseYearList.add(benchItem);
                        caseYearList.addAll(list);
                        YearAdapter adapter = new YearAdapter(AddCaseHCActivity.this, android.R.layout.simple_spinner_item, caseYearList);
                        caseYearSpinner.setAdapter(adapter);
                        caseYearSpinner.setOnItemSelectedListener(caseYearSelectedListener);
                        break;
                    case 1:
                        Toast.makeText(AddCaseHCActivity.this, data.getMessage(), Toast.LENGTH_LONG).show();
                        AppUtils.showMessage(AddCaseHCActivity.this, data.getMessage());
                        break;
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String res, Throwable t) {
                super.onFailure(statusCode, headers, res, t);
                System.out.println("jsonresponseOrder:" + t);
            }
        });
    }

    /**
     * Requests case types filtered by court title, bench and side, and sends the arguments, not
     * the stored fields. Example: the bench listener with bench 7 sends ("", "7", "") and sets
     * benchValue to 7, while a previously chosen court title stays stored.
     */
    private void loadCaseTypes(String courtTitleValue, String benchValue, String sideValue) {
        // This overwrites benchValue with the argument and keeps the stored court title and
        // side, so a bench change does not clear those earlier choices.
        restoreSelection(this.courtTitleValue, benchValue, this.sideValue);
        ApiRequests.fillCaseTypeWithTitle(R.string.internet_connection_error_text, this, district, courtTitleValue, benchValue, sideValue, new JsonHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                System.out.println("jsonresponseChangePassword:" + response);
                StatusResponse data = ResponseParser.parseStatusResponse(response);
                switch (ResponseParser.toSortOrder(data.getStatus())) {
                    case 0:
                        // Each success replaces both the list and the adapter, so a position
                        // chosen earlier no longer refers to the same case type; the -1
                        // placeholder is always at index 0.
                        caseTypeList = new ArrayList<>();
                        List<CaseTypeOption> list = ResponseParser.parseCaseTypeOptionList(response);
                        CaseTypeOption benchItem = new CaseTypeOption();
                        benchItem.setCasetype("-1");
                        benchItem.setCasetypename(AppUtils.getStringByKey("Index-1412"));
                        caseTypeList.add(benchItem);
                        caseTypeList.addAll(list);
                        CaseTypeSafeSpinnerAdapter adapter = new CaseTypeSafeSpinnerAdapter(AddCaseHCActivity.this, android.R.layout.simple_spinner_item, caseTypeList);
                        caseTypeSpinner.setAdapter(adapter);
                        caseTypeSpinner.setOnItemSelectedListener(caseTypeSelectedListener);
                        break;
                    case 1:
                        Toast.makeText(AddCaseHCActivity.this, data.getMessage(), Toast.LENGTH_LONG).show();
                        AppUtils.showMessage(AddCaseHCActivity.this, data.getMessage());
                        break;
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String res, Throwable t) {
                super.onFailure(statusCode, headers, res, t);
                System.out.println("jsonresponseOrder:" + t);
            }
        });
    }

    /**
     * Fetches the court list through fillCaseTypeDiary with no filter; the type of the chosen row
     * becomes courtTitleValue.
     */
    private void loadCourts() {
        ApiRequests.fillCaseTypeDiary(R.string.internet_connection_error_text, this, new JsonHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                System.out.println("jsonresponseChangePassword:" + response);
                StatusResponse data = ResponseParser.parseStatusResponse(response);
                switch (ResponseParser.toSortOrder(data.getStatus())) {
                    case 0:
                        courtList = new ArrayList<>();
                        List<TypeItem> list = ResponseParser.parseTypeItemList(response);
                        courtList.addAll(list);
                        CaseTypeSpinnerAdapter adapter = new CaseTypeSpinnerAdapter(AddCaseHCActivity.this, android.R.layout.simple_spinner_item, courtList);
                        courtSpinner.setAdapter(adapter);
                        courtSpinner.setOnItemSelectedListener(courtSelectedListener);
                        break;
                    case 1:
                        Toast.makeText(AddCaseHCActivity.this, data.getMessage(), Toast.LENGTH_LONG).show();
                        AppUtils.showMessage(AddCaseHCActivity.this, data.getMessage());
                        break;
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String res, Throwable t) {
                super.onFailure(statusCode, headers, res, t);
                System.out.println("jsonresponseOrder:" + t);
            }
        });
    }

    /**
     * Each spinner is assigned in its setup method, before that method starts the lookup whose
     * callback sets the spinner's adapter.
     */
    SearchableSpinner benchSpinner;
    SearchableSpinner courtSpinner;
    SearchableSpinner sideSpinner;
    SearchableSpinner stampSpinner;
    SearchableSpinner caseYearSpinner;
    /**
     * Prefill data from the launching intent. onCreate sets only the case number directly; the
     * year and type listeners apply the other two suggestions when they first see their
     * placeholder selected.
     */
    boolean isSuggestedCase;
    String suggestedCaseNo;
    String suggestedCaseYear;
    String suggestedCaseType;

    /**
     * Finds the spinner in its own inflated row before starting the lookup, because the lookup
     * callback sets its adapter on benchSpinner.
     */
    private void setupBenchSpinner(View inflate, FieldMapping data) {
        benchSpinner = inflate.findViewById(R.id.spinner_select_bench);
        loadBenches(data);
    }

    private void setupCourt(View inflate) {
        courtSpinner = inflate.findViewById(R.id.spinner_select_court);
        loadCourts();
    }

    /**
     * The layout id holds the side spinner for this row.
     */
    private void setupSide(View inflate) {
        sideSpinner = inflate.findViewById(R.id.spinner_select_slide);
        loadSides(benchValue);
    }

    private void setupStamp(View inflate) {
        stampSpinner = inflate.findViewById(R.id.spinner_select_stamp);
        loadStamps();
    }

    SearchableSpinner caseTypeSpinner;

    /**
     * Case types first load with no court, bench or side filter. restoreSelection therefore starts
     * the bench value empty.
     */
    private void setupCaseType(View inflate) {
        // caseTypeSpinner must be set before the load, because the success callback attaches the
        // adapter to it.
        caseTypeSpinner = inflate.findViewById(R.id.spinner_case_type);
        loadCaseTypes("", "", "");
    }

    private void setupCaseYear(View inflate) {
        caseYearSpinner = inflate.findViewById(R.id.spinner_case_year);
        loadCaseYears();
    }

    private void setupCaseNumber(View inflate) {
        caseNumberEdit = inflate.findViewById(R.id.et_case_number);
    }

    /**
     * Checks the fields in configured order and returns the localized message for the first one
     * left empty, or an empty string when all are filled. It builds caseRequest along the way.
     */
    public String validateForm() {
        caseRequest = new CaseSearch();
        caseRequest.setIflag("0");
        caseRequest.setCourt(district);
        // With a null field list the loop is skipped, and the method returns an empty string with
        // only iflag and court set.
        for (int i = 0; fields != null && i < fields.size(); i++) {
            if (fields.get(i).getField() != null) {
                // Field names are matched exactly and case-sensitively; unknown names fall to
                // default and are skipped.
                switch (fields.get(i).getField()) {
                    case "Case Number":
                        // Example: with fields Case Number then Case Year, text 123 and no year
                        // chosen, caseno is set to 123 and the method then returns the message
                        // under Index-1420.
                        caseNumber = caseNumberEdit.getText().toString();
                        if (caseNumber.isEmpty()) {
                            return AppUtils.getStringByKey("Index-1419");
                        } else {
                            caseRequest.setCaseno(caseNumber);
                            // continue goes on to the next field in the for loop, not only out of
                            // the switch.
                            continue;
                        }
                    case "Bench Type":
                        if (benchValue.isEmpty()) {
                            return AppUtils.getStringByKey("Index-1415");
                        } else {
                            caseRequest.setBenchid(benchValue);
                            continue;
                        }
                    case "Select Court":
                        if (courtTitleValue.isEmpty()) {
                            return AppUtils.getStringByKey("Index-1414");
                        } else {
                            caseRequest.setCourttitle(courtTitleValue);
                            continue;
                        }
                    case "Side":
                        if (sideValue.isEmpty()) {
                            return AppUtils.getStringByKey("Index-1416");
                        } else {
                            caseRequest.setSideid(sideValue);
                            continue;
                        }
                    case "Case Year":
                        if (caseYearValue.isEmpty()) {
                            return AppUtils.getStringByKey("Index-1420");
                        } else {
                            caseRequest.setCaseyear(caseYearValue);
                            continue;
                        }
                    case "Case Type":
                        if (caseTypeValue.isEmpty()) {
                            return AppUtils.getStringByKey("Index-1418");
                        } else {
                            caseRequest.setCasetype(caseTypeValue);
                            continue;
                        }
                    case "Stamp":
                        if (stampValue.isEmpty()) {
                            return AppUtils.getStringByKey("Index-1416");
                        } else {
                            caseRequest.setStampreg(stampValue);
                            continue;
                        }
                    default:
                        continue;
                }
            }
        }
        // An empty string tells the save handler that every configured field was filled.
        return "";
    }

    /**
     * Returns true when a Bench Type entry (in any letter case) names Case Type as its dependent
     * key. Only the bench listener calls it, and that listener exists only after buildFieldViews
     * has run on a non-null list, so fields is set by then.
     */
    public boolean hasBenchDependency() {
        boolean flag = false;
        for (int i = 0; i < fields.size(); i++) {
            if ("Bench Type".equalsIgnoreCase(fields.get(i).getField()) &&
                    !fields.get(i).getDependentKey().isEmpty() && fields.get(i).getDependentKey().equalsIgnoreCase("Case Type")) {
                flag = true;
                break;
            }
        }
        return flag;
    }


    /**
     * Reads the whole add_case_hc.json asset into a UTF-8 string, using a buffer sized from
     * available() and a single read. It returns null when opening or reading throws.
     */
    public String loadAssetJson() {
        String json = null;
        try {
            InputStream is = getAssets().open("add_case_hc.json");

            int size = is.available();

            byte[] buffer = new byte[size];

            is.read(buffer);

            is.close();

            json = new String(buffer, "UTF-8");


        } catch (IOException ex) {
            ex.printStackTrace();
            return null;
        }
        return json;

    }

    /**
     * One-shot guards for the suggested year and case type. They are never reset, so reloading
     * case types after a bench change does not apply the suggestion again.
     */
    boolean yearsLoaded = false;
    boolean caseTypesLoaded = false;

    /**
     * Returns RESULT_CANCELED with the launching intent and uses the same back animation as a
     * successful save.
     */
    @Override
    public void onBackPressed() {
        Intent returnIntent = getIntent();
        setResult(RESULT_CANCELED, returnIntent);
        finish();
        overridePendingTransition(R.anim.anim_back_enter, R.anim.anim_back_exit);
    }

    /**
     * Order matters here: the intent extras are read, the field rows are built and their lookups
     * started, the save handler is wired up, and then the suggestion extras are applied.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_case_hc);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        saveTextView = (TextView) findViewById(R.id.tv_save);

        toolbar.inflateMenu(R.menu.menu_case_list);
        setupToolbar(AppUtils.getStringByKey("Index-1074"), true);
        fieldsLayout = findViewById(R.id.layFirst);
        ProgressBar progress = findViewById(R.id.progressBar);
        district = getIntent().getStringExtra("District");
        districtKey = getIntent().getStringExtra("DistrictKey");
        getIntent().getStringExtra("courttype");

        String json = loadAssetJson();

        try {
            // Only the ALL-HIGH-COURT object is parsed; parseArrayMap turns it into the
            // court-to-fields map.
            JSONObject object = new JSONObject(json);
            courtFieldsMap = ResponseParser.parseArrayMap(object.getJSONObject("ALL-HIGH-COURT"));

            // Court keys in the asset use hyphens where the intent key has spaces; for example,
            // the intent key A B looks up A-B.
            fields = courtFieldsMap.get(districtKey.replace(" ", "-"));
            // A missing or empty list builds no rows, and validateForm then has nothing to check.
            if (fields != null && fields.size() > 0) {
                buildFieldViews(fields);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        saveTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty message means the form is valid, and caseRequest has just been rebuilt
                // by this same call.
                String validation = validateForm();
                if (validation.isEmpty()) {
                    submitCase(caseRequest);
                } else {
                    Toast.makeText(AddCaseHCActivity.this, validateForm(), Toast.LENGTH_SHORT).show();
                }
            }
        });

        // This runs after buildFieldViews so that caseNumberEdit exists when the configuration
        // includes Case Number; the year and type suggestions wait for their listeners.
        if (getIntent().hasExtra("isSuggestedCase")) {
            isSuggestedCase = getIntent().getBooleanExtra("isSuggestedCase", false);
            suggestedCaseYear = getIntent().getStringExtra("vCaseYear");
            suggestedCaseNo = getIntent().getStringExtra("vCaseNo");
            suggestedCaseType = getIntent().getStringExtra("vCaseType");
            caseNumberEdit.setText(suggestedCaseNo);
        }
    }

    /**
     * The toolbar home arrow goes through onBackPressed, so its result and animation match the
     * back key.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        //noinspection SimplifiableIfStatement
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Overwrites the three filter fields together; loadCaseTypes calls it before each request so
     * the stored selections match what is being loaded.
     */
    public void restoreSelection(String courtTitleValue, String benchValue, String sideValue) {
        this.courtTitleValue = courtTitleValue;
        this.benchValue = benchValue;
        this.sideValue = sideValue;
    }

    /**
     * Inflates a row for each recognized field in list order and adds it to fieldsLayout before
     * calling its setup method, so each lookup starts as soon as its row exists; null or
     * unrecognized names add no row.
     */
    public void buildFieldViews(ArrayList<FieldMapping> fieldsData) {
        for (int i = 0; i < fieldsData.size(); i++) {

            View inflate = null;
            if (fieldsData.get(i).getField() != null) {
                switch (fieldsData.get(i).getField()) {
                    case "Case Number":
                        inflate = getLayoutInflater().inflate(R.layout.raw_case_number, null);
                        fieldsLayout.addView(inflate);
                        setupCaseNumber(inflate);
                        break;

                    case "Bench Type":
                        inflate = getLayoutInflater().inflate(R.layout.raw_bench_type, null);
                        fieldsLayout.addView(inflate);
                        setupBenchSpinner(inflate, fieldsData.get(i));
                        break;

                    case "Select Court":
                        inflate = getLayoutInflater().inflate(R.layout.raw_select_court, null);
                        fieldsLayout.addView(inflate);
                        setupCourt(inflate);
                        break;
                    case "Side":
                        inflate = getLayoutInflater().inflate(R.layout.raw_slide, null);
                        fieldsLayout.addView(inflate);
                        setupSide(inflate);
                        break;
                    case "Case Year":
                        inflate = getLayoutInflater().inflate(R.layout.raw_case_year, null);
                        fieldsLayout.addView(inflate);
                        setupCaseYear(inflate);
                        break;
                    case "Case Type":
                        inflate = getLayoutInflater().inflate(R.layout.raw_case_type, null);
                        fieldsLayout.addView(inflate);
                        setupCaseType(inflate);
                        break;
                    case "Stamp":
                        inflate = getLayoutInflater().inflate(R.layout.raw_stamp, null);
                        fieldsLayout.addView(inflate);
                        setupStamp(inflate);
                        break;
                }
            }
        }


    }
}
