/*
 * Collects the details needed to add a case: bench, case type, year and case number, plus a state
 * and district when the bench needs them. It then sends them to the server. onCreate reads the
 * court from the launching intent and requests the year and bench lists. Each list request puts a
 * dummy entry first and, on success, binds the list to a SearchableSpinner whose listener copies
 * the choice into a string field. Picking a bench decides which state and district rows show and
 * starts the case-type and state loads. Save runs fillRequest over those fields and submits only
 * when it returns true.
 */
package com.meldara.casewatch.activity;

import android.app.Activity;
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
import com.meldara.casewatch.adapter.CaseTypeSafeSpinnerAdapter;
import com.meldara.casewatch.adapter.DistrictSpinnerAdapter;
import com.meldara.casewatch.adapter.StateSpinnerAdapter2;
import com.meldara.casewatch.adapter.YearAdapter;
import com.meldara.casewatch.api.ApiRequests;
import com.meldara.casewatch.api.ResponseParser;
import com.meldara.casewatch.customspinner.SearchableSpinner;
import com.meldara.casewatch.model.ApiResponse;
import com.meldara.casewatch.model.BenchItem;
import com.meldara.casewatch.model.CaseSearch;
import com.meldara.casewatch.model.CaseTypeOption;
import com.meldara.casewatch.model.DistrictItem;
import com.meldara.casewatch.model.StateInfo;
import com.meldara.casewatch.model.StatusResponse;
import com.meldara.casewatch.model.YearItem;
import com.meldara.casewatch.util.AppUtils;

import com.loopj.android.http.JsonHttpResponseHandler;
import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class AddCaseTB2Activity extends BaseActivity {

    /**
     * Save button; its click handler in onCreate is the only path to submitCase.
     */
    TextView saveView;


    /**
     * Rows shown or hidden by benchListener: bench B hides both, C shows only the state row, E
     * shows both.
     */
    LinearLayout stateLayout, districtLayout;

    /**
     * Never assigned here, so it keeps its default 0; fillRequest adds the typed case number only
     * when it is 0.
     */
    int searchMode;
    // widget side
    Toolbar toolbar;
    /**
     * Free-text case number; fillRequest reads it at save time and adds it only when it is
     * non-empty.
     */
    EditText caseNumberInput;
    /**
     * Each spinner gets its adapter and listener only after its list request succeeds, so it stays
     * empty until then.
     */
    SearchableSpinner caseTypeSpinner, yearSpinner, stateSpinner, districtSpinner, benchSpinner;
    // case detail resolved from json
    List<CaseTypeOption> caseTypes;
    /**
     * Each list is null until its load succeeds and is rebuilt on every later load; the listeners
     * skip work while it is null. Index 0 always holds the dummy entry added by the loader.
     */
    List<YearItem> years;
    List<StateInfo> states;
    List<DistrictItem> districts;
    List<BenchItem> benches;
    // final request model
    CaseSearch request;
    /**
     * Selected year and case type as plain strings; an empty string means nothing usable is
     * chosen, and fillRequest treats it that way.
     */
    String caseYear = "", caseType = "";

    /**
     * Taken from the intent in onCreate; it picks the bench list, is sent with the case-type
     * request and the final request, and the value "NL" switches the case-type handling.
     */
    String court;

    // selected case year by user via spinner
    AdapterView.OnItemSelectedListener yearListener = new AdapterView.OnItemSelectedListener() {
        // Stores the chosen year, or an empty string when the dummy is chosen.
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            if(years != null){
                // The dummy row is recognised by its label, the same AppUtils.resolve key
                // loadYears gives it. A match, ignoring case, yields "" and any other row yields
                // its year text.
                caseYear = years.get(position).getVyear().equalsIgnoreCase(AppUtils.resolve("Index-1411")) ? "" : years.get(position).getVyear();
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {

        }
    };

    // selected case type by user via spinner
    AdapterView.OnItemSelectedListener caseTypeListener = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            // The dummy row added by loadCaseTypes has case type "-1". It normally clears
            // caseType, but for court "NL" it sets the marker "NLCase". That way the non-empty
            // check in fillRequest still passes even though the NL list holds only the dummy.
            if(caseTypes != null){
                // 0th position is always the dummy element
                if(caseTypes.get(position).getCasetype()!=null&&caseTypes.get(position).getCasetype().equalsIgnoreCase("-1")){
                    // Reset first so a non-NL court leaves caseType empty and fillRequest rejects
                    // the form.
                    caseType = "";
                    if(court.equalsIgnoreCase("NL")){
                        caseType = "NLCase";
                    }
                }else {
                    // A null case type from the server is stored as "" so later isEmpty checks
                    // cannot fail on null.
                    caseType = caseTypes.get(position).getCasetype()!=null? caseTypes.get(position).getCasetype(): "";
                }
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {

        }
    };

    // selected  bench by user via spinner
    AdapterView.OnItemSelectedListener benchListener = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            // Selecting the dummy ("-1") clears the bench and hides both rows. A real bench
            // decides the layout, reloads states for C and E, and always reloads case types for
            // that bench.
            if(benches != null){
                // 0th position is always the dummy element

                if(benches.get(position).getBenchValue().equalsIgnoreCase("-1")){
                    // Clearing benchName here makes fillRequest return false until a real bench is
                    // picked.
                    benchName = "";
                    benchValue = "";
                    stateLayout.setVisibility(View.GONE);
                    districtLayout.setVisibility(View.GONE);
                }else {
                    // Appending "" turns a null name or value into the text "null" rather than
                    // leaving a null field.
                    benchName = benches.get(position).getBenchName()+"";
                    benchValue = benches.get(position).getBenchValue()+"";

                    // For a bench value other than B, C or E, both rows keep their earlier
                    // visibility and fillRequest will return false.
                    if(benchValue.equalsIgnoreCase("B")){
                        stateLayout.setVisibility(View.GONE);
                        districtLayout.setVisibility(View.GONE);
                    }else if(benchValue.equalsIgnoreCase("C")){
                        stateLayout.setVisibility(View.VISIBLE);
                        districtLayout.setVisibility(View.GONE);
                        loadStates();
                    }else if(benchValue.equalsIgnoreCase("E")){
                        stateLayout.setVisibility(View.VISIBLE);
                        districtLayout.setVisibility(View.VISIBLE);
                        loadStates();
                    }
                    // Runs for every real bench, including B, so the case-type list always matches
                    // the current bench.
                    loadCaseTypes(benchValue);
                }
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {

        }
    };


    /**
     * benchName is used only as the "a bench is chosen" check in fillRequest; benchValue (B, C, E
     * or "-1") drives layout and validation and is sent as the bench id.
     */
    String benchName="", benchValue="";

    /**
     * Ids of the chosen state and district as strings, "" when the dummy or nothing is chosen;
     * required by fillRequest for benches C and E.
     */
    String stateId="", districtId="";

    // selected  district by user via spinner
    AdapterView.OnItemSelectedListener districtListener = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            // As with years, the dummy row is found by comparing its label to the AppUtils.resolve
            // key set in loadDistricts. A match gives "", otherwise the row's district id is
            // turned into a string.
            if(districts != null){
                // 0th position is always the dummy element
                districtId = districts.get(position).getDistrict().equalsIgnoreCase(AppUtils.resolve("Index-1845")) ? "" : (districts.get(position).getDistrictId() + "");
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {

        }
    };


    // selected  state by user via spinner
    AdapterView.OnItemSelectedListener stateListener = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            // The dummy row is matched by its state name. A real state stores its id and, only
            // under bench E, shows the district row and requests that state's districts. Example:
            // bench E with a state at index 3 sets stateId to that row's id and calls
            // loadDistricts with it.
            if(states != null){
                // 0th position is always the dummy element
                if(states.get(position).getStateName().equalsIgnoreCase(AppUtils.resolve("Index-1388"))) stateId ="";
                else {
                    // stateId is not cleared when the dummy is chosen after a real state, because
                    // the if above only assigns "" in the matching branch.
                    stateId = states.get(position).getStateId()+"";

                    if(benchValue.equalsIgnoreCase("E")){
                        districtLayout.setVisibility(View.VISIBLE);
                        // load districts
                        loadDistricts(stateId);
                    }
                }
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {

        }
    };





    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setContentView must run before any findViewById call below, or they would all return
        // null.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_case_tb2);

        toolbar = findViewById(R.id.toolbar);
        TextView benchTypeView = findViewById(R.id.tv_bench_type);
        stateLayout = findViewById(R.id.lin_state);
        districtLayout = findViewById(R.id.lin_district_forum);


        toolbar.inflateMenu(R.menu.menu_case_list);
        // Sets the title from a resolved string key; the second argument enables the home button,
        // handled in onOptionsItemSelected.
        setupToolbar(AppUtils.resolve("Index-1074"), true);


        ProgressBar progressBar = findViewById(R.id.progressBar);
        saveView = findViewById(R.id.tv_save);


        // case search
        caseTypeSpinner = findViewById(R.id.spinner_case_type);
        caseNumberInput = findViewById(R.id.et_case_number);
        yearSpinner = findViewById(R.id.spinner_case_year);
        stateSpinner = findViewById(R.id.spinner_state);
        districtSpinner = findViewById(R.id.spinner_district_forum);
        benchSpinner = findViewById(R.id.spinner_select_bench);


        // fill years
        loadYears();


        // Validation and submission happen only on this click. A false result from fillRequest
        // shows a single generic toast and does not say which field is missing.
        saveView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(fillRequest()){
                    submitCase(request);
                }else {
                    Toast.makeText(AddCaseTB2Activity.this, AppUtils.resolve("Index-1409"), Toast.LENGTH_SHORT).show();
                }
            }
        });

        // The title extra is read but not used further in this method.
        String activitytitle =getIntent().getStringExtra("courtcompestbtype");
        court =getIntent().getStringExtra("courtcompestbcourt");
        // court ends up holding the "District" extra, because this assignment replaces the one
        // just above.
        court =getIntent().getStringExtra("District");

        // Must run after court is set: the bench request, the case-type request made later from
        // the bench listener, and the NL checks all read this field.
        loadBenches(court);
    }

    /**
     * Posts the filled CaseSearch. On success status 0 it shows the server data, returns RESULT_OK
     * with the launching intent, closes the screen and plays the back animation. Status 1 shows
     * the server message and keeps the form open; any other status does nothing.
     */
    private void submitCase(CaseSearch entity) {

        ApiRequests.addCaseWithDetails(
                R.string.internet_connection_error_text,
                this,
                entity,
                new JsonHttpResponseHandler() {

                    @Override
                    public void onStart() {
                        super.onStart();
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, String res, Throwable t) {
                        super.onFailure(statusCode, headers, res, t);
                        System.out.println("jsonresponseOrder:"+t);
                        // Shows the raw response text from the failed request as the toast
                        // message.
                        Toast.makeText(AddCaseTB2Activity.this, res, Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                        super.onSuccess(statusCode, headers, response);
                        System.out.println("jsonresponseChangePassword:"+response);
                        ApiResponse responseParsed = ResponseParser.parseApiResponse(response);
                        // toSortOrder maps the parsed status to 0 for the success branch and 1 for
                        // the message branch; any other value is ignored silently.
                        switch (ResponseParser.toSortOrder(responseParsed.getStatus())) {
                            case 0:
                                Toast.makeText(AddCaseTB2Activity.this, responseParsed.getData(), Toast.LENGTH_LONG).show();
                                // The caller's own intent is sent back as the result data, with no
                                // extra fields added.
                                Intent returnIntent = getIntent();
                                setResult(Activity.RESULT_OK, returnIntent);
                                finish();
                                overridePendingTransition(R.anim.anim_back_enter, R.anim.anim_back_exit);
                                break;
                            case 1:
                                Toast.makeText(AddCaseTB2Activity.this, responseParsed.getMessage(), Toast.LENGTH_LONG).show();
                                break;
                            default:
                                break;

                        }
                    }
                }
        );
    }



    /**
     * Fetches the benches for the given court. The list is rebuilt with a dummy first entry (value
     * "-1") so index 0 never selects a real bench, then bound to benchSpinner.
     */
    private void loadBenches(String court) {
        ApiRequests.fillBenchType(
                R.string.internet_connection_error_text,
                this,
                court,
                new JsonHttpResponseHandler() {

                    @Override
                    public void onStart() {
                        super.onStart();
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, String res, Throwable t) {
                        super.onFailure(statusCode, headers, res, t);
                        System.out.println("jsonresponseOrder:"+t);
                    }

                    @Override
                    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                        super.onSuccess(statusCode, headers, response);
                        System.out.println("jsonresponseChangePassword:"+response);
                        StatusResponse responseParsed = ResponseParser.parseStatusResponse(response);
                        switch (ResponseParser.toSortOrder(responseParsed.getStatus())) {
                            case 0:
                                // A new list replaces the old one, so positions in benchListener
                                // always refer to what the adapter shows.
                                benches = new ArrayList<>();
                                List<BenchItem> benches1 = ResponseParser.parseBenchItemList(response);
                                BenchItem target = new BenchItem();
                                target.setBenchName(AppUtils.resolve("Index-1421"));
                                target.setBenchValue("-1");
                                benches.add(target);
                                benches.addAll(benches1);
                                BenchSpinnerAdapter adapter1 = new BenchSpinnerAdapter(AddCaseTB2Activity.this, android.R.layout.simple_spinner_item, benches);
                                benchSpinner.setAdapter(adapter1);
                                // The listener is attached only after the adapter is set, so
                                // selections are always read from a loaded list.
                                benchSpinner.setOnItemSelectedListener(benchListener);
                                break;
                            case 1:
                                Toast.makeText(AddCaseTB2Activity.this, responseParsed.getMessage(), Toast.LENGTH_LONG).show();
                                break;
                            default:
                                break;

                        }
                    }
                }
        );
    }

    /**
     * Requests the year list with the fixed code "DC", puts a dummy row first that carries only
     * the label yearListener checks, and binds it to yearSpinner.
     */
    private void loadYears() {

        ApiRequests.fillCaseYear(
                R.string.internet_connection_error_text,
                this,
                "DC",
                new JsonHttpResponseHandler() {

                    @Override
                    public void onStart() {
                        super.onStart();
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, String res, Throwable t) {
                        super.onFailure(statusCode, headers, res, t);
                        System.out.println("jsonresponseOrder:"+t);
                    }

                    @Override
                    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                        super.onSuccess(statusCode, headers, response);
                        System.out.println("jsonresponseChangePassword:"+response);
                        StatusResponse responseParsed = ResponseParser.parseStatusResponse(response);
                        switch (ResponseParser.toSortOrder(responseParsed.getStatus())) {
                            case 0:
                                years = new ArrayList<>();
                                List<YearItem> years1 = ResponseParser.parseYearItemList(response);
                                YearItem target = new YearItem();
                                target.setVyear(AppUtils.resolve("Index-1411"));
                                years.add(target);
                                years.addAll(years1);
                                YearAdapter adapter1 = new YearAdapter(AddCaseTB2Activity.this, android.R.layout.simple_spinner_item, years);
                                yearSpinner.setAdapter(adapter1);
                                yearSpinner.setOnItemSelectedListener(yearListener);
                                break;
                            case 1:
                                Toast.makeText(AddCaseTB2Activity.this, responseParsed.getMessage(), Toast.LENGTH_LONG).show();
                                break;
                            default:
                                break;

                        }
                    }
                }
        );

    }

    /**
     * The parameter receives benchValue from benchListener despite its name. It is sent with the
     * court field to fetch that bench's case types.
     */
    private void loadCaseTypes(String benchName) {

        ApiRequests.fillCaseType(
                R.string.internet_connection_error_text,
                this,
                court,
                benchName,
                new JsonHttpResponseHandler() {

                    @Override
                    public void onStart() {
                        super.onStart();
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, String res, Throwable t) {
                        super.onFailure(statusCode, headers, res, t);
                        System.out.println("jsonresponseOrder:"+t);
                    }

                    @Override
                    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                        super.onSuccess(statusCode, headers, response);
                        System.out.println("jsonresponseChangePassword:"+response);
                        StatusResponse responseParsed = ResponseParser.parseStatusResponse(response);
                        switch (ResponseParser.toSortOrder(responseParsed.getStatus())) {
                            case 0:
                                // The dummy row with case type "-1" always takes index 0, which
                                // caseTypeListener and fillRequest depend on.
                                caseTypes = new ArrayList<>();
                                List<CaseTypeOption> caseTypes1 = ResponseParser.parseCaseTypeOptionList(response);
                                CaseTypeOption type1 = new CaseTypeOption();
                                type1.setCasetype("-1");
                                type1.setCasetypename(AppUtils.resolve("Index-1412"));
                                caseTypes.add(type1);
                                // For court "NL" the server list is dropped and only the dummy
                                // shows. Example: an NL user picks the dummy, caseType becomes
                                // "NLCase", and fillRequest sends an empty case type.
                                if(!court.equalsIgnoreCase("NL"))
                                    caseTypes.addAll(caseTypes1);
                                CaseTypeSafeSpinnerAdapter adapter1 = new CaseTypeSafeSpinnerAdapter(AddCaseTB2Activity.this, android.R.layout.simple_spinner_item, caseTypes);
                                caseTypeSpinner.setAdapter(adapter1);
                                caseTypeSpinner.setOnItemSelectedListener(caseTypeListener);
                                break;
                            case 1:
                                Toast.makeText(AddCaseTB2Activity.this, responseParsed.getMessage(), Toast.LENGTH_LONG).show();
                                break;
                            default:
                                break;

                        }
                    }
                }
        );
    }


    /**
     * Requests states with the fixed code "cf" and binds them behind a dummy row; runs again each
     * time bench C or E is chosen.
     */
    private void loadStates() {

        ApiRequests.fillTriDistrictState(
                R.string.internet_connection_error_text,
                this,
                "cf",
                new JsonHttpResponseHandler() {

                    @Override
                    public void onStart() {
                        super.onStart();
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, String res, Throwable t) {
                        super.onFailure(statusCode, headers, res, t);
                        System.out.println("jsonresponseOrder:"+t);
                    }

                    @Override
                    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                        super.onSuccess(statusCode, headers, response);
                        System.out.println("jsonresponseChangePassword:"+response);
                        StatusResponse responseParsed = ResponseParser.parseStatusResponse(response);
                        switch (ResponseParser.toSortOrder(responseParsed.getStatus())) {
                            case 0:
                                // The dummy row has only its name set; stateListener tells it
                                // apart by that name alone.
                                states = new ArrayList<>();
                                List<StateInfo> states1 = ResponseParser.parseStateInfoList(response);
                                StateInfo target = new StateInfo();
                                target.setStateName(AppUtils.resolve("Index-1388"));
                                states.add(target);
                                states.addAll(states1);
                                StateSpinnerAdapter2 adapter1 = new StateSpinnerAdapter2(AddCaseTB2Activity.this, android.R.layout.simple_spinner_item, states);
                                stateSpinner.setAdapter(adapter1);
                                stateSpinner.setOnItemSelectedListener(stateListener);
                                break;
                            case 1:
                                Toast.makeText(AddCaseTB2Activity.this, responseParsed.getMessage(), Toast.LENGTH_LONG).show();
                                break;
                            default:
                                break;

                        }
                    }
                }
        );
    }


    /**
     * Loads the districts of the given state id behind a dummy row and binds them to
     * districtSpinner; called only from stateListener under bench E.
     */
    private void loadDistricts(String stateId) {

        ApiRequests.fillTriDistrictStateById(
                R.string.internet_connection_error_text,
                this,
                stateId,
                new JsonHttpResponseHandler() {

                    @Override
                    public void onStart() {
                        super.onStart();
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, String res, Throwable t) {
                        super.onFailure(statusCode, headers, res, t);
                        System.out.println("jsonresponseOrder:"+t);
                    }

                    @Override
                    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                        super.onSuccess(statusCode, headers, response);
                        System.out.println("jsonresponseChangePassword:"+response);
                        StatusResponse responseParsed = ResponseParser.parseStatusResponse(response);
                        switch (ResponseParser.toSortOrder(responseParsed.getStatus())) {
                            case 0:
                                // The dummy row has only its district name set; districtListener
                                // compares that name to tell it apart.
                                districts = new ArrayList<>();
                                List<DistrictItem> districts1 = ResponseParser.parseDistrictItemList(response);
                                DistrictItem target = new DistrictItem();
                                target.setDistrict(AppUtils.resolve("Index-1845"));
                                districts.add(target);
                                districts.addAll(districts1);
                                DistrictSpinnerAdapter adapter1 = new DistrictSpinnerAdapter(AddCaseTB2Activity.this, android.R.layout.simple_spinner_item, districts);
                                districtSpinner.setAdapter(adapter1);
                                districtSpinner.setOnItemSelectedListener(districtListener);
                                break;
                            case 1:
                                Toast.makeText(AddCaseTB2Activity.this, responseParsed.getMessage(), Toast.LENGTH_LONG).show();
                                break;
                            default:
                                break;

                        }
                    }
                }
        );
    }


    /**
     * Builds a new CaseSearch from the selection fields and returns true only when a bench, case
     * type, year, the bench's location fields and a case number are all present. Any missing item
     * returns false early. A bench other than B, C or E also ends in false, because validation
     * only becomes true inside those branches.
     */
    public boolean fillRequest() {
        Boolean validation = false;
        // A new request is made on every call, so values from an earlier failed attempt never
        // carry over.
        request = new CaseSearch();
        if(!benchName.isEmpty() && !caseType.isEmpty()){
            // The "NLCase" marker only exists to pass the empty check above; it is sent as an
            // empty case type. Iflag is always "0".
            request.setCourt(court); request.setCasetype(caseType.equalsIgnoreCase("NLCase")?"":caseType);
            request.setBenchid(benchValue); request.setIflag("0");
        }else {
            return false;
        }
        // Example for bench C: stateId "12", a chosen year and case number "345" set stateId,
        // caseyear and caseno and return true. With the number box empty, the same inputs return
        // false.
        if(benchValue.equalsIgnoreCase("B")){
            if(!caseYear.isEmpty()) {
                request.setCaseyear(caseYear);
            }else return false;
            // case number
            if(searchMode == 0 && !caseNumberInput.getText().toString().isEmpty()){
                validation = true;
                request.setCaseno(caseNumberInput.getText().toString());
            }
        }else if(benchValue.equalsIgnoreCase("C")){
            // Bench C requires a state but ignores districtId even if one was set earlier.
            if(!stateId.isEmpty()) {
                request.setStateId(stateId);
            }
            else return false;
            if(!caseYear.isEmpty()) {
                request.setCaseyear(caseYear);
            }else return false;

            // case number
            if(searchMode == 0 && !caseNumberInput.getText().toString().isEmpty()){
                validation = true;
                request.setCaseno(caseNumberInput.getText().toString());
            }
        }else if(benchValue.equalsIgnoreCase("E")){
            // Bench E checks district first, then state, then year; the first empty one ends the
            // method with false.
            if(!districtId.isEmpty()) {
                request.setDistrictid(districtId);
            }
            else return false;
            if(!stateId.isEmpty()) {
                request.setStateId(stateId);
            }
            else return false;
            if(!caseYear.isEmpty()) {
                request.setCaseyear(caseYear);
            }else return false;

            // case number
            if(searchMode == 0 && !caseNumberInput.getText().toString().isEmpty()){
                validation = true;
                request.setCaseno(caseNumberInput.getText().toString());
            }
        }
        // False here means every required selection was present but the case number box was empty.
        return validation;
    }

    @Override
    public void onBackPressed() {
        // Returns the launching intent with RESULT_CANCELED so the caller can tell a back press
        // from the RESULT_OK sent after a successful save.
        Intent returnIntent = getIntent();
        setResult(Activity.RESULT_CANCELED, returnIntent);
        finish();
        overridePendingTransition(R.anim.anim_back_enter, R.anim.anim_back_exit);
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar home button is routed through onBackPressed so it gives the same cancelled
        // result and animation; other items go to the superclass.
        int itemId = item.getItemId();
        if (itemId == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
