/*
 * Collects a bench, case type, case year and case number, then submits them as a CaseSearch
 * through ApiRequests.addCaseWithDetails. onCreate starts the year request. Depending on the
 * District and isNeedToHideBench extras, it either loads benches first or loads case types
 * straight away; picking a real bench then reloads the case types for that bench. Three selection
 * listeners copy the choices into the shared fields caseYear, caseType, benchName and benchId, and
 * buildRequest reads only those fields plus the case number text. Each server list gets a
 * placeholder row at index 0 that the listeners recognise and turn into an empty field.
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
import com.meldara.casewatch.adapter.BenchSpinnerAdapter;
import com.meldara.casewatch.adapter.CaseTypeSafeSpinnerAdapter;
import com.meldara.casewatch.adapter.YearAdapter;
import com.meldara.casewatch.api.ApiRequests;
import com.meldara.casewatch.api.ResponseParser;
import com.meldara.casewatch.customspinner.SearchableSpinner;
import com.meldara.casewatch.model.BenchItem;
import com.meldara.casewatch.model.CaseSearch;
import com.meldara.casewatch.model.CaseTypeOption;
import com.meldara.casewatch.model.StatusResponse;
import com.meldara.casewatch.model.ApiResponse;
import com.meldara.casewatch.model.YearItem;
import com.meldara.casewatch.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class AddCaseTBActivity extends BaseActivity {
    Toolbar toolbar;
    TextView benchTypeView,saveView;
    EditText caseNumberView;
    List<YearItem> years;
    /**
     * buildRequest accepts the case number only while this is 0, which is the int default; nothing
     * in this class assigns it.
     */
    int caseNumberMode;
    List<CaseTypeOption> caseTypes;
    SearchableSpinner caseTypeSpinner,caseYearSpinner,benchSpinner;
    List<BenchItem> benches;
    /**
     * These start as empty strings rather than null because buildRequest calls isEmpty on them
     * before any spinner has reported a selection.
     */
    String caseYear="",caseType="";

    CaseSearch caseRequest;
    /**
     * Read from the isNeedToHideBench extra with a false default; buildRequest unboxes it to
     * decide whether a bench is mandatory.
     */
    Boolean hideBench;
    /**
     * Taken from the District extra; it is sent as the court, passed to both list loaders, and
     * selects the CF and NL special cases.
     */
    String district;

    /**
     * Maps the chosen year row to caseYear. The placeholder is found by comparing its text with
     * label Index-1411, the same label loadYears gives it, so both places must keep that key.
     * Choosing the placeholder empties caseYear, which makes buildRequest fail.
     */
    AdapterView.OnItemSelectedListener yearSelectedListener=new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
            // years stays null until loadYears succeeds, and index i is valid only because the
            // adapter was built from this same list.
            if(years!=null){
                if(years.get(i).getVyear().equalsIgnoreCase(AppUtils.getLabel("Index-1411"))){
                    caseYear="";
                }else{
                    caseYear=years.get(i).getVyear();
                }

            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> adapterView) {

        }
    };

    AdapterView.OnItemSelectedListener caseTypeSelectedListener=new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
            if(caseTypes!=null){
                // "-1" is the placeholder entry; NL courts accept it as the NLCase marker
                if(caseTypes.get(i).getCasetype()!=null && caseTypes.get(i).getCasetype().equalsIgnoreCase("-1")){
                    // For NL the placeholder becomes the NLCase marker, so buildRequest's
                    // non-empty check passes and the request carries an empty case type. For any
                    // other district caseType stays empty and the save is refused.
                    caseType="";
                    if(district.equalsIgnoreCase("NL")) {
                        caseType = "NLCase";
                    }else{
                        return;
                    }
                }else if(caseTypes.get(i).getCasetype()!=null){
                    caseType=caseTypes.get(i).getCasetype();
                }else{
                    caseType="";
                }
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> adapterView) {

        }

    };

    /**
     * Copies the chosen bench into benchName and benchId. Case types are fetched per bench, so a
     * real bench clears caseType and calls loadCaseTypes; without this, an earlier type could be
     * sent with the new bench. Choosing the placeholder (value -1) clears only the bench and
     * leaves caseType and the loaded types untouched. buildRequest then fails on the empty
     * benchName.
     */
    AdapterView.OnItemSelectedListener benchSelectedListener=new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
            if(benches!=null){
                if(benches.get(i).getBenchValue().equalsIgnoreCase("-1")){
                  benchName="";
                  benchId="";
                }else{
                  benchName=""+benches.get(i).getBenchName();
                  benchId=""+benches.get(i).getBenchValue();
                  caseType="";

                  loadCaseTypes(benchId);
                }
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> adapterView) {

        }
    };
    /**
     * These are declared after the listeners, but the listeners only read them when they run, so
     * the empty initial values are already in place. An empty benchName is what buildRequest
     * treats as no bench chosen.
     */
    String benchName="",benchId="";

    /**
     * Returns the launching intent with RESULT_CANCELED and plays the same back animation as a
     * successful save.
     */
    @Override
    public void onBackPressed() {
        setResult(RESULT_CANCELED, getIntent());
        finish();
        overridePendingTransition(R.anim.anim_back_enter, R.anim.anim_back_exit);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_case_tb);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        benchTypeView = (TextView) findViewById(R.id.tv_bench_type);
        toolbar.inflateMenu(R.menu.menu_case_list);
        setupToolbar(AppUtils.getLabel("Index-1074"),true);
        ProgressBar progressBar=(ProgressBar) findViewById(R.id.progressBar);
        saveView = (TextView) findViewById(R.id.tv_save);
        caseTypeSpinner =findViewById(R.id.spinner_case_type);

        caseNumberView = (EditText) findViewById(R.id.et_case_number);

        caseYearSpinner = findViewById(R.id.spinner_case_year);
        benchSpinner = findViewById(R.id.spinner_select_bench);

       // Years do not depend on the bench or district, so they are requested first and separately
       // from the bench or case type request below.
       loadYears();

        saveView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
              // buildRequest fills caseRequest as a side effect, and that field is submitted only
              // when every check passed; otherwise the generic Index-1409 message is shown.
              if(buildRequest()){
                  submitCase(caseRequest);
              }else{
                  Toast.makeText(AddCaseTBActivity.this,AppUtils.getLabel("Index-1409"),Toast.LENGTH_SHORT).show();
              }
            }
        });

        String stateId=getIntent().getStringExtra("stateid");
        String districtId=getIntent().getStringExtra("districtid");
        String stateType=getIntent().getStringExtra("courtcompestbtype");
        String stateCourt=getIntent().getStringExtra("courtcompestbcourt");


        district = getIntent().getStringExtra("District");
        hideBench = getIntent().getBooleanExtra("isNeedToHideBench",false);
        // CF skips the bench step and uses the district code itself as both bench name and id.
        // When hideBench is false, that non-empty benchName also lets buildRequest's bench branch
        // pass. Other districts load benches unless hidden; the hidden case loads case types with
        // an empty bench id.
        if(district.equalsIgnoreCase("CF")){
            benchSpinner.setVisibility(View.GONE);
            benchTypeView.setVisibility(View.GONE);
            benchId=benchName=district;
            loadCaseTypes(benchId);
        }else if(!hideBench){
            loadBenches(district);

        }else{
            benchTypeView.setVisibility(View.GONE);
            benchSpinner.setVisibility(View.GONE);
            benchId="";
            loadCaseTypes(benchId);

        }

    }

    /**
     * Posts the request. Status 1 shows the server message and leaves the form open. Status 0
     * shows the returned data, returns the launching intent with RESULT_OK and closes. Any other
     * value from toSortOrder does nothing, and a transport failure shows the raw response text.
     */
    private void submitCase(CaseSearch caseRequest) {
        ApiRequests.addCaseWithDetails(R.string.internet_connection_error_text,this,caseRequest,new com.loopj.android.http.JsonHttpResponseHandler(){

            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onFailure(int statusCode, cz.msebera.android.httpclient.Header[] headers, String response, Throwable throwable) {
                super.onFailure(statusCode, headers, response, throwable);
                System.out.println("jsonresponseOrder:"+throwable);
                Toast.makeText(AddCaseTBActivity.this, response, Toast.LENGTH_LONG).show();
            }

            @Override
            public void onSuccess(int statusCode, cz.msebera.android.httpclient.Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                System.out.println("jsonresponseChangePassword:"+response);
                ApiResponse statusObject=ResponseParser.parseApiResponse(response);
                int statusCode1=ResponseParser.toSortOrder(statusObject.getStatus());
                switch (statusCode1){
                    case 1:
                        Toast.makeText(AddCaseTBActivity.this, statusObject.getMessage(), Toast.LENGTH_LONG).show();
                        break;
                    case 0:
                        Toast.makeText(AddCaseTBActivity.this, statusObject.getData(), Toast.LENGTH_LONG).show();
                        Intent intent = getIntent();

                        setResult(RESULT_OK, intent);
                        finish();
                        overridePendingTransition(R.anim.anim_back_enter, R.anim.anim_back_exit);

                        break;

                }
            }
        });
    }

    /**
     * Fetches benches for the district code. On status 0 the list is rebuilt as a placeholder with
     * value -1 followed by the server rows. The adapter is set before the listener so that
     * listener indexes match this list. Status 1 shows the message and also passes it to
     * AppUtils.handleErrorMessage. On failure only a log line is written and the spinner stays
     * empty, so benchName can never be filled.
     */
    private void loadBenches(String districtCode) {

        ApiRequests.fillBenchType(R.string.internet_connection_error_text,this,districtCode, new com.loopj.android.http.JsonHttpResponseHandler(){

            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onFailure(int statusCode, cz.msebera.android.httpclient.Header[] headers, String response, Throwable throwable) {
                super.onFailure(statusCode, headers, response, throwable);
                System.out.println("jsonresponseOrder:"+throwable);
            }

            @Override
            public void onSuccess(int statusCode, cz.msebera.android.httpclient.Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                System.out.println("jsonresponseChangePassword:"+response);
                StatusResponse statusObject=ResponseParser.parseStatusResponse(response);
                int statusCode1=ResponseParser.toSortOrder(statusObject.getStatus());
                switch (statusCode1){
                    case 1:
                        Toast.makeText(AddCaseTBActivity.this, statusObject.getMessage(), Toast.LENGTH_LONG).show();
                        AppUtils.handleErrorMessage(AddCaseTBActivity.this,statusObject.getMessage());

                        break;
                    case 0:
                        benches =new ArrayList<>();

                        List<BenchItem> apiBenches=ResponseParser.parseBenchItemList(response);

                        BenchItem bench1=new BenchItem();
                        bench1.setBenchName(AppUtils.getLabel("Index-1421"));
                        bench1.setBenchValue("-1");
                        benches.add(bench1);

                        benches.addAll(apiBenches);
                        BenchSpinnerAdapter benchAdapter = new BenchSpinnerAdapter(AddCaseTBActivity.this ,android.R.layout.simple_spinner_item, benches);
                        benchSpinner.setAdapter(benchAdapter);
                        benchSpinner.setOnItemSelectedListener(benchSelectedListener);

                        break;

                }
            }
        });
    }

    /**
     * Requests years with the fixed argument DC and builds the list as a placeholder labelled
     * Index-1411 followed by the server years; yearSelectedListener relies on that label to
     * recognise the placeholder.
     */
    private void loadYears() {
        ApiRequests.fillCaseYear(R.string.internet_connection_error_text,this,"DC", new com.loopj.android.http.JsonHttpResponseHandler(){

            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onFailure(int statusCode, cz.msebera.android.httpclient.Header[] headers, String response, Throwable throwable) {
                super.onFailure(statusCode, headers, response, throwable);
                System.out.println("jsonresponseOrder:"+throwable);
            }

            @Override
            public void onSuccess(int statusCode, cz.msebera.android.httpclient.Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                System.out.println("jsonresponseChangePassword:"+response);
                StatusResponse statusObject=ResponseParser.parseStatusResponse(response);
                int statusCode1=ResponseParser.toSortOrder(statusObject.getStatus());
                switch (statusCode1){
                    case 1:
                        Toast.makeText(AddCaseTBActivity.this, statusObject.getMessage(), Toast.LENGTH_LONG).show();
                        break;
                    case 0:
                        years =new ArrayList<>();

                       List<YearItem> apiYears=ResponseParser.parseYearItemList(response);

                        YearItem year1=new YearItem();

                        year1.setVyear(AppUtils.getLabel("Index-1411"));
                        years.add(year1);

                        years.addAll(apiYears);
                        YearAdapter adapter = new YearAdapter(AddCaseTBActivity.this ,android.R.layout.simple_spinner_item, years);
                        caseYearSpinner.setAdapter(adapter);
                        caseYearSpinner.setOnItemSelectedListener(yearSelectedListener);

                        break;

                }
            }
        });
    }

    /**
     * Loads case types for the district field and the given bench id, which is empty when the
     * bench is hidden and equals the district code for CF. caseTypes is replaced with a
     * placeholder whose casetype is -1, followed by the server rows, and bound to a new adapter.
     * caseType is not reset here, which is why the bench listener clears it before calling.
     */
    private  void loadCaseTypes(String bench){

        ApiRequests.fillCaseType(R.string.internet_connection_error_text,this,district,bench, new com.loopj.android.http.JsonHttpResponseHandler(){

            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onFailure(int statusCode, cz.msebera.android.httpclient.Header[] headers, String response, Throwable throwable) {
                super.onFailure(statusCode, headers, response, throwable);
                System.out.println("jsonresponseOrder:"+throwable);
            }

            @Override
            public void onSuccess(int statusCode, cz.msebera.android.httpclient.Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                System.out.println("jsonresponseChangePassword:"+response);
                StatusResponse statusObject=ResponseParser.parseStatusResponse(response);
                int statusCode1=ResponseParser.toSortOrder(statusObject.getStatus());
                switch (statusCode1){
                    case 1:
                        Toast.makeText(AddCaseTBActivity.this, statusObject.getMessage(), Toast.LENGTH_LONG).show();
                        break;
                    case 0:
                        caseTypes =new ArrayList<>();

                        List<CaseTypeOption> apiCaseType=ResponseParser.parseCaseTypeOptionList(response);

                        CaseTypeOption option=new CaseTypeOption();
                        option.setCasetype("-1");
                        option.setCasetypename(AppUtils.getLabel("Index-1412"));
                        caseTypes.add(option);

                        caseTypes.addAll(apiCaseType);
                        CaseTypeSafeSpinnerAdapter adapter = new CaseTypeSafeSpinnerAdapter(AddCaseTBActivity.this ,android.R.layout.simple_spinner_item, caseTypes);
                        caseTypeSpinner.setAdapter(adapter);
                        caseTypeSpinner.setOnItemSelectedListener(caseTypeSelectedListener);

                        break;

                }
            }
        });
    }

    /**
     * The toolbar home arrow behaves exactly like back and returns RESULT_CANCELED.
     */
    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Builds a fresh caseRequest from the shared fields. Both branches need caseType, caseYear and
     * a non-empty case number; the bench branch also needs benchName. The flag is overwritten at
     * each step, so the last check decides the result: with type and year set but no number, it
     * ends false. caseRequest can be partly filled when the result is false, but the caller only
     * submits on true.
     */
    public boolean buildRequest(){
        boolean everyThinhAdded= false;
        caseRequest=new CaseSearch();
        // With the bench hidden, benchId is empty, so only the case type is checked before the
        // common fields are written.
        if(hideBench){
            if(!caseType.isEmpty()){
                everyThinhAdded=true;
                caseRequest.setCourt(district);
                // the NLCase marker is sent as an empty case type
                caseRequest.setCasetype(caseType.equalsIgnoreCase("NLCase")?"":caseType);
                caseRequest.setBenchid(benchId);
                caseRequest.setIflag("0");
                // An empty year stops before caseyear and caseno are written.
                if(caseYear.isEmpty()){
                    everyThinhAdded=false;
                }else{
                    caseRequest.setCaseyear(caseYear);
                    // The number is sent untrimmed, and a field holding only spaces passes this
                    // check.
                    if(caseNumberMode==0 && !caseNumberView.getText().toString().isEmpty()){
                        everyThinhAdded=true;
                        caseRequest.setCaseno(caseNumberView.getText().toString());
                    }else{
                        everyThinhAdded=false;
                    }
                }
            }else{
                everyThinhAdded=false;
            }
        }else{
            // An empty benchName means no real bench is selected, either because none was picked
            // or because the placeholder was chosen again.
            if(benchName.isEmpty() || caseType.isEmpty()){
                everyThinhAdded=false;
            }else{
                everyThinhAdded=true;
                caseRequest.setCourt(district);
                caseRequest.setCasetype(caseType.equalsIgnoreCase("NLCase")?"":caseType);
                caseRequest.setBenchid(benchId);
                caseRequest.setIflag("0");
                if(caseYear.isEmpty()){
                    everyThinhAdded=false;
                }else{
                    caseRequest.setCaseyear(caseYear);
                    if(caseNumberMode==0 && !caseNumberView.getText().toString().isEmpty()){
                        everyThinhAdded=true;
                        caseRequest.setCaseno(caseNumberView.getText().toString());
                    }else{
                        everyThinhAdded=false;
                    }
                }
            }
        }

        return everyThinhAdded;
    }



}
