/*
 * Adds a case entered by hand: a case number, a year chosen from a server list, a case name, a
 * hearing date picked in a DatePickerDialog, and an optional advocate and status. onCreate starts
 * the year request and wires the save button and the calendar card. The year listener writes
 * caseYear and the date listener writes calendar; buildRequest reads these together with the text
 * fields. buildRequest checks the required fields in a fixed order and fills caseRequest with case
 * type 5 and the court extra. submitCase posts it through ApiRequests.addCaseByCaseNo and closes
 * with RESULT_OK on status 0.
 */
package com.meldara.casewatch.activity;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

import com.meldara.casewatch.R;
import com.meldara.casewatch.adapter.YearAdapter;
import com.meldara.casewatch.api.ApiRequests;
import com.meldara.casewatch.api.ResponseParser;
import com.meldara.casewatch.customspinner.SearchableSpinner;
import com.meldara.casewatch.model.ApiResponse;
import com.meldara.casewatch.model.CaseSearch;
import com.meldara.casewatch.model.StatusResponse;
import com.meldara.casewatch.model.YearItem;
import com.meldara.casewatch.util.AppUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

public class AddCaseTCActivity extends BaseActivity {
    Toolbar toolbar;
    TextView saveView;
    EditText caseNumberView,caseNameView,advocateView,statusView,dateView;
    List<YearItem> years;
    CardView calendarCard;
    /**
     * Holds the chosen hearing date. It is created in onCreate before the card can be tapped, and
     * it opens the picker on the last chosen day.
     */
    Calendar calendar;
    SearchableSpinner caseYearSpinner;
    /**
     * An empty value means no year is chosen; buildRequest rejects that with label Index-1420.
     */
    String caseYear="";

    CaseSearch caseRequest;

    /**
     * Read from the court intent extra and sent unchanged in the request.
     */
    String court;

    /**
     * Uses the same placeholder rule as the list built in loadYears: a row whose text equals label
     * Index-1411 clears caseYear.
     */
    AdapterView.OnItemSelectedListener yearSelectedListener=new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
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
    /**
     * Writes the picked day into calendar and refreshes the text field. monthOfYear is zero-based
     * like Calendar.MONTH, so it is stored as given; a picked month of 2 is shown as 03 by
     * updateDateView.
     */
    DatePickerDialog.OnDateSetListener dateSetListener =new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker datePicker, int year, int monthOfYear, int dayOfMonth) {

                calendar.set(Calendar.YEAR, year);
                calendar.set(Calendar.MONTH, monthOfYear);
                calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                updateDateView();

        }


    };

    @Override
    public void onBackPressed() {
        setResult(RESULT_CANCELED, getIntent());
        finish();
        overridePendingTransition(R.anim.anim_back_enter, R.anim.anim_back_exit);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_case_ac);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        TextView benchTypeView = (TextView) findViewById(R.id.tv_bench_type);
        toolbar.inflateMenu(R.menu.menu_case_list);
        setupToolbar(AppUtils.getLabel("Index-1074"),true);


        court =getIntent().getStringExtra("court");

        ProgressBar progressBar=(ProgressBar) findViewById(R.id.progressBar);
        saveView = (TextView) findViewById(R.id.tv_save);
        caseNumberView = (EditText) findViewById(R.id.et_case_number);
        calendarCard = (CardView) findViewById(R.id.card_calender);
        caseNameView = (EditText) findViewById(R.id.et_case_name);
        advocateView = (EditText) findViewById(R.id.et_advocate);
        statusView = (EditText) findViewById(R.id.et_status);
        dateView = (EditText) findViewById(R.id.et_date);
        AppUtils.prepareDateField(dateView);

        caseYearSpinner = findViewById(R.id.spinner_case_year);

        loadYears();

        saveView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // When buildRequest fails it has already shown the specific message, so nothing
                // more happens here.
                if(buildRequest()){
                    submitCase(caseRequest);
                }
            }
        });

        calendar = Calendar.getInstance();
        // The picker opens from the card, and the dialog starts at calendar's value, which is the
        // current day until a date has been set.
        calendarCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new DatePickerDialog(AddCaseTCActivity.this, dateSetListener, calendar
                        .get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                        calendar.get(Calendar.DAY_OF_MONTH)).show();
            }
        });


    }

    /**
     * Formats the date as MM/dd/yyyy with Locale.US so digits and order do not follow the device
     * locale. This text is what buildRequest checks and sends as the hearing date.
     */
    private void updateDateView() {
        String myFormat = "MM/dd/yyyy";
        SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);
        dateView.setText(sdf.format(calendar.getTime()));
    }

    /**
     * Status 1 shows the server message and keeps the form open. Status 0 shows the returned data,
     * returns the launching intent with RESULT_OK and closes. Other statuses do nothing, and a
     * transport failure shows the raw response text.
     */
    private void submitCase(CaseSearch caseRequest) {
        ApiRequests.addCaseByCaseNo(R.string.internet_connection_error_text,this,caseRequest,new com.loopj.android.http.JsonHttpResponseHandler(){

            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onFailure(int statusCode, cz.msebera.android.httpclient.Header[] headers, String response, Throwable throwable) {
                super.onFailure(statusCode, headers, response, throwable);
                System.out.println("jsonresponseOrder:"+throwable);
                Toast.makeText(AddCaseTCActivity.this, response, Toast.LENGTH_LONG).show();
            }

            @Override
            public void onSuccess(int statusCode, cz.msebera.android.httpclient.Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                System.out.println("jsonresponseChangePassword:"+response);
                ApiResponse statusObject= ResponseParser.parseApiResponse(response);
                int statusCode1=ResponseParser.toSortOrder(statusObject.getStatus());
                switch (statusCode1){
                    case 1:
                        Toast.makeText(AddCaseTCActivity.this, statusObject.getMessage(), Toast.LENGTH_LONG).show();
                        break;
                    case 0:
                        Toast.makeText(AddCaseTCActivity.this, statusObject.getData(), Toast.LENGTH_LONG).show();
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
     * Builds the year list as a placeholder labelled Index-1411 followed by the server years for
     * the fixed argument DC. On failure or status 1 the spinner stays empty, and buildRequest
     * cannot pass its year check.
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
                        Toast.makeText(AddCaseTCActivity.this, statusObject.getMessage(), Toast.LENGTH_LONG).show();
                        break;
                    case 0:
                        years =new ArrayList<>();

                        List<YearItem> apiYears=ResponseParser.parseYearItemList(response);

                        YearItem year1=new YearItem();

                        year1.setVyear(AppUtils.getLabel("Index-1411"));
                        years.add(year1);

                        years.addAll(apiYears);
                        YearAdapter adapter = new YearAdapter(AddCaseTCActivity.this ,android.R.layout.simple_spinner_item, years);
                        caseYearSpinner.setAdapter(adapter);
                        caseYearSpinner.setOnItemSelectedListener(yearSelectedListener);

                        break;

                }
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Checks case number, year, case name and date in that order and reports only the first gap.
     * For example, a number and a name with no year shows Index-1420 even when the date is also
     * empty. Advocate and status are optional and are sent even when blank. The checks trim the
     * text, but the values sent are untrimmed.
     */
    public boolean buildRequest(){
        caseRequest=new CaseSearch();
        String errorMsgIndex="";
        if(caseNumberView.getText().toString().trim().isEmpty()){
            errorMsgIndex="Index-2304";
        } else if(caseYear.toString().trim().isEmpty()){
            errorMsgIndex="Index-1420";
        } else if(caseNameView.getText().toString().trim().isEmpty()){
            errorMsgIndex="Index-2308";
        } else if(dateView.getText().toString().trim().isEmpty()){


            errorMsgIndex="Index-2312";
        }else {

            // The case type is fixed for this screen and is not chosen by the user.
            caseRequest.setCasetype("5");
            caseRequest.setCaseno(caseNumberView.getText().toString());
            caseRequest.setCaseyear(caseYear);
            caseRequest.setCourt(court);

            caseRequest.setCasename(caseNameView.getText().toString());
            caseRequest.setMhearingdate(dateView.getText().toString());
            caseRequest.setMadvocatename(advocateView.getText().toString());
            caseRequest.setMstatus(statusView.getText().toString());

        }

        if(!errorMsgIndex.isEmpty()){
            Toast.makeText(this, AppUtils.getLabel(errorMsgIndex), Toast.LENGTH_SHORT).show();
            return false;
        }

        return true;
    }

}
