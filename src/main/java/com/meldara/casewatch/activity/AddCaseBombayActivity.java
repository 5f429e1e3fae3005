/*
 * Builds an add-case form whose fields depend on the chosen court, then sends the entered values
 * to the server. When the court list arrives, the court spinner's listener reads that court's
 * field list from a bundled JSON asset and inflates one row per listed field into formContainer.
 * Each row's bind method starts a request that fills its spinner, and most lists get a placeholder
 * entry first. Spinner listeners copy the chosen values into shared string fields, and some also
 * reload dependent lists according to each field's dependent key. On save, buildRequest checks
 * those fields in mapping order and either returns the first missing-value message or leaves a
 * complete CaseSearch in request for submitCase.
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
import com.meldara.casewatch.adapter.CourtSpinnerAdapter;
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
import com.meldara.casewatch.model.CourtItem3;
import com.meldara.casewatch.model.FieldMapping;
import com.meldara.casewatch.model.NameValueItem;
import com.meldara.casewatch.model.StatusResponse;
import com.meldara.casewatch.model.YearItem;
import com.meldara.casewatch.util.AppUtils;

import com.loopj.android.http.JsonHttpResponseHandler;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Hands the launching intent back to the caller, with RESULT_OK after a successful save and
 * RESULT_CANCELED on back.
 */
public class AddCaseBombayActivity extends BaseActivity {


    /**
     * Holds the rows inflated for the current court. It is cleared and refilled whenever
     * courtListener accepts a different court.
     */
    LinearLayout formContainer;

    /**
     * Each reference is replaced when its row is inflated, so after a rebuild these point at the
     * newest rows. courtSpinner starts as the spinner in the activity layout and is replaced if
     * the mapping includes a "Select Court" row.
     */
    SearchableSpinner
            courtSpinner, benchSpinner, sideSpinner, caseYearSpinner, caseTypeSpinner,stampSpinner;
    /**
     * Assigned only when a "Case Number" row is inflated.
     */
    EditText caseNumberEdit;
    TextView saveButton;


    /**
     * Rebuilt on every buildRequest call. submitCase sends the instance from the call that
     * returned no message.
     */
    CaseSearch request;


    /**
     * These lists back the spinner adapters, so a listener's position indexes the matching list.
     * benches, sides, caseTypes and caseYears hold a placeholder at index 0; stamps and courts do
     * not.
     */
    List<CourtItem3> courts;
    List<BenchItem> benches;
    List<CaseTypeItem> sides;
    List<CaseTypeOption> caseTypes;
    List<YearItem> caseYears;
    List<NameValueItem> stamps;
    Toolbar toolbar;

    /**
     * Field mapping for the selected court, used in both display and validation order. It is null
     * until a selected court has an entry in the asset.
     */
    ArrayList<FieldMapping> fields;

    /**
     * Mappings parsed from the asset, keyed by court name with spaces turned into hyphens.
     */
    HashMap<String, ArrayList<FieldMapping>> fieldsByCourt;

    /**
     * Selection state shared by listeners, loaders and buildRequest, where an empty string means
     * nothing is chosen. district comes from the launching intent and is sent with bench, side and
     * case-type requests and as the request's court.
     */
    String district="";
    /**
     * Holds the court's text right after a court change. Once the case-type spinner reports a
     * selection it holds "" for the placeholder or the chosen code.
     */
    String caseType ="";
    String stampReg="";
    String side="";
    String caseYear="";
    String benchId="";
    String benchName;
    /**
     * Written only through setSelection, so it follows the court argument of the latest
     * loadCaseTypes call. courtListener compares against it to skip a repeated court.
     */
    String courtTitle="";
    String caseNumber="";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_case_hc_bombay);

        toolbar = findViewById(R.id.toolbar);
        saveButton = (TextView)findViewById(R.id.tv_save);
        toolbar.inflateMenu(R.menu.menu_case_list);
        setupToolbar(AppUtils.getString("Index-1074"),true);
        formContainer = findViewById(R.id.layFirst);
        ProgressBar progressBar = findViewById(R.id.progressBar);

        // The caller must supply this extra, since bench, side and case-type requests and the
        // saved request all carry it.
        district = getIntent().getStringExtra("District");
        String districtKey = getIntent().getStringExtra("DistrictKey");
        String courtType = getIntent().getStringExtra("courttype");


        // Only the court spinner exists before a court is chosen; the first selection it reports
        // builds the rest of the form.
        courtSpinner = findViewById(R.id.spinner_select_court);
        loadCourts();
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty message means every mapped field had a value and request is ready.
                // Otherwise the toast shows the text from a second buildRequest call, which
                // rebuilds request from unchanged state and yields the same message.
                if (buildRequest().isEmpty()){
                    submitCase(request);
                }
                else{
                    Toast.makeText(AddCaseBombayActivity.this,buildRequest(),Toast.LENGTH_SHORT).show();
                }

            }
        });


    }


    /**
     * Appends one row per mapping entry to formContainer, in list order, and binds it. Entries
     * with a null field name or a name outside the switch add nothing. Each bind starts its own
     * network load, so rows fill in as their responses arrive.
     */
    public void inflateFields(ArrayList<FieldMapping> fieldMapping) {


        for (int i=0;i<fieldMapping.size();i++) {
            if (fieldMapping.get(i).getField()!= null) {
                switch (fieldMapping.get(i).getField()) {
                    case "Case Number": {
                        View caseNumberView = getLayoutInflater().inflate(R.layout.raw_case_number, null);
                        formContainer.addView(caseNumberView);
                        bindCaseNumber(caseNumberView);
                        break;
                    }
                    case "Select Court": {
                        View courtView = getLayoutInflater().inflate(R.layout.raw_select_court, null);
                        formContainer.addView(courtView);
                        bindCourt(courtView);
                        break;
                    }
                    case "Case Type": {
                        View caseTypeView = getLayoutInflater().inflate(R.layout.raw_case_type, null);
                        formContainer.addView(caseTypeView);
                        bindCaseType(caseTypeView);
                        break;
                    }
                    case "Case Year": {
                        View caseYearView = getLayoutInflater().inflate(R.layout.raw_case_year, null);
                        formContainer.addView(caseYearView);
                        bindCaseYear(caseYearView);
                        break;
                    }
                    case "Side": {
                        View sideView = getLayoutInflater().inflate(R.layout.raw_slide, null);
                        formContainer.addView(sideView);
                        bindSide(sideView);
                        break;
                    }
                    case "Stamp": {
                        View stampview = getLayoutInflater().inflate(R.layout.raw_stamp, null);
                        formContainer.addView(stampview);
                        bindStamp(stampview);
                        break;
                    }
                    case "Bench Type": {
                        View benchview = getLayoutInflater().inflate(R.layout.raw_bench_type, null);
                        formContainer.addView(benchview);
                        // The bench row is handed its own mapping entry.
                        bindBenchSpinner(benchview,fieldMapping.get(i));
                        break;
                    }
                }
            }

        }
    }

    private void bindStamp(View stampView) {
        stampSpinner = stampView.findViewById(R.id.spinner_select_stamp);
        loadStamps();
    }

    /**
     * Used when the mapping asks for a "Select Court" row, so the court list is fetched again into
     * the spinner inside the form.
     */
    private void bindCourt(View caseTypeView) {
        courtSpinner = caseTypeView.findViewById(R.id.spinner_select_court);
        loadCourts();
    }


    private void bindBenchSpinner(View view,FieldMapping fieldMapping) {
        benchSpinner = view.findViewById(R.id.spinner_select_bench);
        loadBenches(fieldMapping);
    }

    private void bindCaseNumber(View caseNumberView) {
        caseNumberEdit = caseNumberView.findViewById(R.id.et_case_number);
    }
    /**
     * Sends benchId as it stands when the row is built. A later bench choice reloads sides only if
     * the Bench Type mapping depends on Side.
     */
    private void bindSide(View sideView) {
        sideSpinner = sideView.findViewById(R.id.spinner_select_slide);
        loadSides(benchId);
    }

    /**
     * Calling loadCaseTypes with three empty strings also clears courtTitle, benchId and side
     * through setSelection. courtListener calls loadCaseTypes with the court right after
     * inflateFields, which sets courtTitle again. Both requests replace caseTypes and the adapter,
     * so the response that arrives later decides the list shown.
     */
    private void bindCaseType(View caseTypeView) {
        caseTypeSpinner = caseTypeView.findViewById(R.id.spinner_case_type);
        loadCaseTypes("","","");
    }
    private void bindCaseYear(View caseYearView) {
        caseYearSpinner = caseYearView.findViewById(R.id.spinner_case_year);
        loadCaseYears();
    }


    /**
     * Fetches the benches for district and places them behind a placeholder whose value is "-1",
     * which benchListener treats as no bench. A status code of 1 shows the server message. Other
     * non-zero codes and HTTP failures only print to standard output.
     */
    private void loadBenches(FieldMapping fieldMapping) {

        ApiRequests.fillBenchType(R.string.internet_connection_error_text, AddCaseBombayActivity.this, district, new JsonHttpResponseHandler() {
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
            public void onSuccess(int statusCode, cz.msebera.android.httpclient.Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                System.out.println("jsonresponseChangePassword:" + response);

                StatusResponse statusResponse = ResponseParser.parseStatusResponse(response);
                int code = ResponseParser.toSortOrder(statusResponse.getStatus());
                if (code != 0) {
                    if (code == 1) {
                        Toast.makeText(AddCaseBombayActivity.this,statusResponse.getMessage(),Toast.LENGTH_LONG).show();
                    }
                } else {
                    benches = new ArrayList<>();
                    List<BenchItem> apiBench = ResponseParser.parseBenchItemList(response);
                    // Example: with two benches returned, the spinner shows three entries, and
                    // position 0 clears benchId.
                    BenchItem defaultItem = new BenchItem();
                    defaultItem.setBenchName(AppUtils.getString("Index-1421"));
                    defaultItem.setBenchValue("-1");
                    benches.add(defaultItem);
                    benches.addAll(apiBench);

                    BenchSpinnerAdapter adapter = new BenchSpinnerAdapter(AddCaseBombayActivity.this, android.R.layout.simple_spinner_item,benches);
                    benchSpinner.setAdapter(adapter);
                    benchSpinner.setOnItemSelectedListener(benchListener);
                }
            }
        });
    }


    /**
     * Records the three filters through setSelection before sending them, so courtTitle always
     * reflects the court of the latest case-type request. Unlike the other loaders, a non-zero
     * status code shows nothing.
     */
    private void loadCaseTypes(String court, String bench,String side) {
        setSelection(court,bench,side);
        ApiRequests.fillCaseTypeWithTitle(R.string.internet_connection_error_text, AddCaseBombayActivity.this,district,court,bench,side,
                new JsonHttpResponseHandler() {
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
                    public void onSuccess(int statusCode, cz.msebera.android.httpclient.Header[] headers, JSONObject response) {
                        super.onSuccess(statusCode, headers, response);
                        System.out.println("jsonresponseChangePassword:" + response);
                        StatusResponse statusResponse = ResponseParser.parseStatusResponse(response);
                        int code = ResponseParser.toSortOrder(statusResponse.getStatus());
                        if (code == 0) {
                            caseTypes = new ArrayList<>();
                            List<CaseTypeOption> items = ResponseParser.parseCaseTypeOptionList(response);
                            CaseTypeOption item = new CaseTypeOption();
                            // A casetype of "-1" marks the placeholder. caseTypeListener maps it
                            // to "", so buildRequest reports a missing case type.
                            item.setCasetype("-1");
                            item.setCasetypename(AppUtils.getString("Index-1412"));
                            caseTypes.add(item);
                            caseTypes.addAll(items);
                            CaseTypeSafeSpinnerAdapter adapter = new CaseTypeSafeSpinnerAdapter(AddCaseBombayActivity.this, android.R.layout.simple_spinner_item,caseTypes);
                            caseTypeSpinner.setAdapter(adapter);
                            caseTypeSpinner.setOnItemSelectedListener(caseTypeListener);
                        }
                    }
                });
    }

    private void loadCaseYears() {

        ApiRequests.fillCaseYear(R.string.internet_connection_error_text, AddCaseBombayActivity.this, "1", new JsonHttpResponseHandler() {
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
            public void onSuccess(int statusCode, cz.msebera.android.httpclient.Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                System.out.println("jsonresponseChangePassword:" + response);
                StatusResponse statusResponse = ResponseParser.parseStatusResponse(response);
                int code = ResponseParser.toSortOrder(statusResponse.getStatus());
                if (code != 0) {
                    if (code == 1) {
                        Toast.makeText(AddCaseBombayActivity.this,statusResponse.getMessage(),Toast.LENGTH_LONG).show();
                    }
                } else {
                    caseYears = new ArrayList<>();
                    List<YearItem> apiCaseYears = ResponseParser.parseYearItemList(response);
                    // The placeholder sets only its display text. caseYearListener recognizes it
                    // by comparing against the same AppUtils string and turns it into "".
                    YearItem defaultItem = new YearItem();
                    defaultItem.setVyear(AppUtils.getString("Index-1411"));
                    caseYears.add(defaultItem);
                    caseYears.addAll(apiCaseYears);

                    YearAdapter adapter = new YearAdapter(AddCaseBombayActivity.this, android.R.layout.simple_spinner_item, caseYears);
                    caseYearSpinner.setAdapter(adapter);
                    caseYearSpinner.setOnItemSelectedListener(caseYearListener);
                }
            }
        });
    }

    /**
     * Called from onCreate and again from bindCourt. The handler fills whichever spinner
     * courtSpinner points to when the response arrives.
     */
    private void loadCourts() {

        ApiRequests.fillSubCourt(R.string.internet_connection_error_text, AddCaseBombayActivity.this, new JsonHttpResponseHandler() {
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
            public void onSuccess(int statusCode, cz.msebera.android.httpclient.Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                System.out.println("jsonresponseChangePassword:" + response);
                StatusResponse statusResponse = ResponseParser.parseStatusResponse(response);
                int code = ResponseParser.toSortOrder(statusResponse.getStatus());
                if (code != 0) {
                    if (code == 1) {
                        Toast.makeText(AddCaseBombayActivity.this,statusResponse.getMessage(),Toast.LENGTH_LONG).show();
                    }
                } else {
                    courts = new ArrayList<>();
                    List<CourtItem3> apiCourts = ResponseParser.parseCourtItem3List(response);
                    // No leading entry is added here. A Spinner reports its initial selection, so
                    // the first court's form is built as soon as the list arrives, unless the
                    // court already shown is in the list and is selected instead.
                    courts.addAll(apiCourts);
                    CourtSpinnerAdapter adapter = new CourtSpinnerAdapter(AddCaseBombayActivity.this, android.R.layout.simple_spinner_item, courts);
                    courtSpinner.setAdapter(adapter);
                    // Runs before the listener is attached, using courtTitle. After a form
                    // rebuild, courtListener has already stored the court there, so the reloaded
                    // spinner can show the same court and the listener's check skips another
                    // rebuild.
                    AppUtils.selectCourt(courts, courtTitle, courtSpinner);
                    courtSpinner.setOnItemSelectedListener(courtListener);
                }
            }
        });
    }

    /**
     * No placeholder is added. The spinner's first report therefore sets stampReg to the first
     * entry's value, and the Stamp check in buildRequest passes without a user choice unless that
     * value is empty.
     */
    private void loadStamps() {

        ApiRequests.fillStampRegister(R.string.internet_connection_error_text, AddCaseBombayActivity.this, new JsonHttpResponseHandler() {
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
            public void onSuccess(int statusCode, cz.msebera.android.httpclient.Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                System.out.println("jsonresponseChangePassword:" + response);

                StatusResponse statusResponse = ResponseParser.parseStatusResponse(response);
                int code = ResponseParser.toSortOrder(statusResponse.getStatus());
                if (code != 0) {
                    if (code == 1) {
                        Toast.makeText(AddCaseBombayActivity.this,statusResponse.getMessage(),Toast.LENGTH_LONG).show();
                    }
                } else {
                    stamps = new ArrayList<>();
                    List<NameValueItem> stampItems = ResponseParser.parseNameValueItemList(response);
                    stamps.addAll(stampItems);
                    NameSpinnerAdapter adapter = new NameSpinnerAdapter(AddCaseBombayActivity.this, android.R.layout.simple_spinner_item, stamps);
                    stampSpinner.setAdapter(adapter);
                    stampSpinner.setOnItemSelectedListener(stampListener);
                }
            }
        });
    }

    /**
     * Fetches sides for district and the given bench. The placeholder gets only a display name, so
     * sideListener detects it by name rather than by code.
     */
    private void loadSides(String benchId) {
        ApiRequests.fillSide(R.string.internet_connection_error_text, AddCaseBombayActivity.this, district, benchId,
                new JsonHttpResponseHandler() {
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
                    public void onSuccess(int statusCode, cz.msebera.android.httpclient.Header[] headers, JSONObject response) {
                        super.onSuccess(statusCode, headers, response);
                        System.out.println("jsonresponseChangePassword:" + response);

                        StatusResponse statusResponse = ResponseParser.parseStatusResponse(response);
                        int code = ResponseParser.toSortOrder(statusResponse.getStatus());
                        if (code != 0) {
                            if (code == 1) {
                                Toast.makeText(AddCaseBombayActivity.this,statusResponse.getMessage(),Toast.LENGTH_LONG).show();
                            }
                        } else {
                            sides = new ArrayList<>();
                            List<CaseTypeItem> sideItems = ResponseParser.parseCaseTypeItemList(response);
                            CaseTypeItem defaultItem = new CaseTypeItem();
                            defaultItem.setCasetypename(AppUtils.getString("Index-1413"));
                            sides.add(defaultItem);
                            sides.addAll(sideItems);
                            CaseTypeNameSpinnerAdapter adapter = new CaseTypeNameSpinnerAdapter(AddCaseBombayActivity.this, android.R.layout.simple_spinner_item, sides);
                            sideSpinner.setAdapter(adapter);
                            sideSpinner.setOnItemSelectedListener(sideListener);
                        }
                    }
                });
    }



    /**
     * Copies the chosen entry's value; this list has no placeholder to filter out.
     */
    AdapterView.OnItemSelectedListener stampListener = new AdapterView.OnItemSelectedListener() {
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            if (stamps != null) {
                stampReg = stamps.get(position).getValue();
            }
        }

        public void onNothingSelected(AdapterView<?> parent) {
        }
    };

    /**
     * Example: position 0 yields "-1", stored as ""; any other position stores that entry's code.
     */
    AdapterView.OnItemSelectedListener caseTypeListener = new AdapterView.OnItemSelectedListener() {
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            if (caseTypes != null) {
                caseType = caseTypes.get(position).getCasetype().equalsIgnoreCase("-1") ? "" : caseTypes.get(position).getCasetype();
            }
        }

        public void onNothingSelected(AdapterView<?> parent) {
        }
    };

    /**
     * Choosing the placeholder clears side and reloads nothing.
     */
    AdapterView.OnItemSelectedListener sideListener = new AdapterView.OnItemSelectedListener() {
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            if (sides != null) {
                if (sides.get(position).getCasetypename().equalsIgnoreCase(AppUtils.getString("Index-1413"))){
                    side ="";
                }
                else{
                    side = sides.get(position).getCasetype();
                    // Case types are reloaded only when the Side mapping names "Case Type" as its
                    // dependent key. The call passes courtTitle as the court argument, so courtTitle
                    // keeps its value.
                    if (hasSideDependentOnCaseType()){

                        loadCaseTypes(courtTitle, benchId,side);
                    }
                }

            }
        }

        public void onNothingSelected(AdapterView<?> parent) {
        }
    };

    /**
     * Example: the placeholder at position 0 gives "", and any real year is stored as its text.
     */
    AdapterView.OnItemSelectedListener caseYearListener = new AdapterView.OnItemSelectedListener() {
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            if (caseYears != null) {
                caseYear = caseYears.get(position).getVyear().equalsIgnoreCase(AppUtils.getString("Index-1411"))?"":caseYears.get(position).getVyear();
            }
        }

        public void onNothingSelected(AdapterView<?> parent) {
        }
    };
    /**
     * The placeholder clears both bench values. If the Bench Type mapping depends on Case Type,
     * case types reload with no filters, which also clears courtTitle and side through
     * setSelection, so the next court selection passes courtListener's check even for the same
     * court.
     */
    AdapterView.OnItemSelectedListener benchListener = new AdapterView.OnItemSelectedListener() {
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            if (benches != null) {
                if (benches.get(position).getBenchValue().equalsIgnoreCase("-1")){
                    benchName ="";
                    benchId ="";
                    if (hasBenchDependentOnCaseType()){
                        loadCaseTypes("","","");
                    }

                }
                else{
                    // A real bench reloads sides only when the mapping makes Bench Type depend on
                    // Side; case types are not reloaded here.
                    benchName = ""+benches.get(position).getBenchName();
                    benchId = ""+benches.get(position).getBenchValue();

                    if (hasBenchDependentOnSide()){
                        loadSides(benchId);
                    }
                }


            }
        }

        public void onNothingSelected(AdapterView<?> parent) {
        }
    };

    /**
     * Rebuilds the whole form for a newly reported court and refreshes case types for it.
     */
    AdapterView.OnItemSelectedListener courtListener = new AdapterView.OnItemSelectedListener() {
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            // The rebuild is skipped when the reported court equals courtTitle, as happens when a
            // rebuilt form's own court row reports the court already shown.
            if (courts != null && !courtTitle.equals("" + courts.get(position).getCourt())) {
                    // caseType carries the court name here, because it is the value later passed
                    // to loadCaseTypes and stored into courtTitle.
                    caseType = "" + courts.get(position).getCourt();
                    formContainer.removeAllViews();
                    // The form fields shown for each court come from the bundled JSON asset
                    String json = readCourtJson();
                    try {
                        JSONObject obj = new JSONObject(json);
                        // The asset is read and parsed again on every accepted court change, and
                        // only the object under this fixed key is used.
                        fieldsByCourt = ResponseParser.parseArrayMap(obj.getJSONObject("BOMBAY-HIGH-COURT"));
                        // Example: a court reported as "A B" is looked up as "A-B". A court with
                        // no entry leaves fields null and adds no rows, and buildRequest then
                        // returns the missing-court message.
                        fields = fieldsByCourt.get(caseType.replace(" ", "-"));
                        if (fields != null && fields.size() > 0) {
                            inflateFields(fields);
                        }
                        // Runs even when no rows were added. It sets courtTitle to the court and
                        // sends the current benchId and side.
                        loadCaseTypes(caseType, benchId,side);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }



            }

        }
        public void onNothingSelected(AdapterView<?> parent) {
        }
    };
    @Override
    public boolean onOptionsItemSelected(MenuItem item){
        switch (item.getItemId()) {

            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
    @Override
    public void onBackPressed(){
        Intent intent=getIntent();
        setResult(RESULT_CANCELED,intent);
        finish();
        overridePendingTransition(R.anim.anim_back_enter, R.anim.anim_back_exit);
    }

    /**
     * Only loadCaseTypes calls this, so these three fields take the filters of the latest
     * case-type request. benchType is stored as benchId.
     */
    public void setSelection(String courtTitle, String benchType, String side) {
        this.courtTitle = courtTitle;
        this.benchId = benchType;
        this.side = side;
    }

    // Returns the first validation message, or an empty string when all shown fields are filled
    public String buildRequest() {
        // Only the fields named in the mapping are set on the new CaseSearch; the court is always
        // district.
        request = new CaseSearch();
        String message = "";
        request.setCourt(district);

        // fields is assigned only by courtListener and is null until a court with a mapping entry
        // has been selected.
        if (fields == null) {
            return AppUtils.getString("Index-1414");
        }
        // Fields are checked in mapping order, and the first empty one returns its message. Field
        // names not listed below are skipped.
        for (int i =0 ;i < fields.size();i++){
            if (fields.get(i).getField() != null) {
                switch (fields.get(i).getField()) {
                    // Example: for a mapping of Bench Type then Case Number, with benchId "3" and
                    // an empty number box, benchid is set to "3" and the case-number message is
                    // returned. With "123" typed, the loop finishes and "" is returned.
                    case "Bench Type": {
                        if (benchId.isEmpty()) {
                            message = AppUtils.getString("Index-1415");
                            return message;
                        } else {
                            request.setBenchid(benchId);
                            break;
                        }
                    }
                    case "Case Number": {
                        // caseNumberEdit is set whenever this case is reached, because fields is
                        // the same list that inflateFields used to add the Case Number row.
                        caseNumber = caseNumberEdit.getText().toString();
                        if (caseNumber.isEmpty()) {
                            message = AppUtils.getString("Index-1419");
                            return message;
                        } else {
                            request.setCaseno(caseNumber);
                            break;
                        }
                    }

                    case "Select Court": {
                        // courtTitle is non-empty after an accepted court change unless a later
                        // bench placeholder choice reloaded case types with no filters.
                        if (courtTitle.isEmpty()) {
                            message = AppUtils.getString("Index-1414");
                            return message;
                        } else {
                            request.setCourttitle(courtTitle);
                            break;
                        }
                    }
                    case "Case Type": {
                        // caseType is "" while the case-type placeholder is selected.
                        if (caseType.isEmpty()) {
                            message = AppUtils.getString("Index-1418");
                            return message;
                        } else {
                            request.setCasetype(caseType);
                            break;
                        }
                    }
                    case "Case Year": {

                        if (caseYear.isEmpty()) {
                            message = AppUtils.getString("Index-1420");
                            return message;
                        } else {
                            request.setCaseyear(caseYear);
                            break;
                        }
                    }
                    case "Side": {
                        if (side.isEmpty()) {
                            message = AppUtils.getString("Index-1416");
                            return message;
                        } else {
                            request.setSideid(side);
                            break;
                        }
                    }
                    case "Stamp": {
                        if (stampReg.isEmpty()) {
                            message = AppUtils.getString("Index-1417");
                            return message;
                        } else {
                            request.setStampreg(stampReg);
                            break;
                        }
                    }
                }
            }

        }

        return message;
    }
    /**
     * A status of 0 shows the returned data, sets RESULT_OK with the launching intent and closes
     * the screen. A status of 1 shows the server message and keeps the form open. Other codes do
     * nothing, and HTTP failures toast the raw response text.
     */
    private void submitCase(CaseSearch request) {
        ApiRequests.addCaseWithDetails(R.string.internet_connection_error_text, AddCaseBombayActivity.this, request, new JsonHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
            }


            @Override
            public void onFailure(int statusCode, cz.msebera.android.httpclient.Header[] headers, String res, Throwable t) {
                super.onFailure(statusCode, headers, res, t);
                System.out.println("jsonresponseOrder:" + t);
                Toast.makeText(AddCaseBombayActivity.this, res, Toast.LENGTH_LONG).show();
            }

            @Override
            public void onSuccess(int statusCode, cz.msebera.android.httpclient.Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                System.out.println("jsonresponseChangePassword:" + response);
                ApiResponse apiResponse = ResponseParser.parseApiResponse(response);
                int code = ResponseParser.toSortOrder(apiResponse.getStatus());



                if (code != 0) {
                    if (code == 1) {
                        Toast.makeText(AddCaseBombayActivity.this, apiResponse.getMessage(), Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(AddCaseBombayActivity.this, apiResponse.getData(), Toast.LENGTH_LONG).show();
                    Intent intent = getIntent();
                    setResult(RESULT_OK, intent);
                    finish();
                    overridePendingTransition(R.anim.anim_back_enter, R.anim.anim_back_exit);
                }
            }
        });
    }


    /**
     * Sizes the buffer from available(), fills it with one read and decodes it as UTF-8. Returns
     * null if opening or reading the asset throws an IOException.
     */
    public String readCourtJson() {
        String json = null;
        try
        {
            InputStream is = this.getAssets().open("add_case_hc.json");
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
     * Scans fields for a Side entry whose dependent key is "Case Type", ignoring case. fields must
     * be non-null, and a matching entry's dependent key must be non-null because isEmpty is called
     * on it first.
     */
    public boolean hasSideDependentOnCaseType(){
        boolean hasDependent = false;
        for (int i =0 ;i < fields.size();i++){
            if ("Side".equalsIgnoreCase(fields.get(i).getField())){
                if (!fields.get(i).getDependentKey().isEmpty() && fields.get(i).getDependentKey().equalsIgnoreCase("Case Type")){
                    hasDependent = true;
                    break;
                }
            }

        }
        return  hasDependent;
    }

    /**
     * Same scan as above for a Bench Type entry that depends on "Case Type"; benchListener uses it
     * when the placeholder is chosen.
     */
    public boolean hasBenchDependentOnCaseType(){
        boolean hasDependent = false;
        for (int i =0 ;i < fields.size();i++){
            if ("Bench Type".equalsIgnoreCase(fields.get(i).getField())){
                if (!fields.get(i).getDependentKey().isEmpty() && fields.get(i).getDependentKey().equalsIgnoreCase("Case Type")){
                    hasDependent = true;
                    break;
                }
            }

        }
        return  hasDependent;
    }

    /**
     * Same scan for a Bench Type entry that depends on "Side"; benchListener uses it when a real
     * bench is chosen.
     */
    public boolean hasBenchDependentOnSide(){
        boolean hasDependent = false;
        for (int i =0 ;i < fields.size();i++){
            if ("Bench Type".equalsIgnoreCase(fields.get(i).getField())){
                if (!fields.get(i).getDependentKey().isEmpty() && fields.get(i).getDependentKey().equalsIgnoreCase("Side")){
                    hasDependent = true;
                    break;
                }
            }
        }
        return  hasDependent;
    }
}
