package com.meldara.casewatch.activity;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;

import com.meldara.casewatch.R;
import com.meldara.casewatch.model.ApiResponse;
import com.meldara.casewatch.model.ToDoItem;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import org.json.JSONObject;

import com.meldara.casewatch.util.AppUtils;
import com.meldara.casewatch.api.ApiRequests;
import com.meldara.casewatch.api.ResponseParser;
import com.meldara.casewatch.activity.BaseActivity;
import com.loopj.android.http.JsonHttpResponseHandler;

public class AddDosActivity extends BaseActivity {
    EditText titleField,dateField;
    ProgressBar progressBar;
    TextView submitButton;
    CardView calendarCard;
    /**
     * Holds the chosen date. onCreate starts it at the current time, the picker dialog opens on
     * it, and updateDateText reads it.
     */
    Calendar calendar;
    String titleText = "";
    String dateText = "";
    /**
     * Server-format date in yyyy-MM-dd form. It stays empty until a date is picked, because only
     * updateDateText assigns it.
     */
    String dueDate = "";
    boolean isEdit = false;
    ToDoItem toDo;
    /**
     * The picker's month is zero-based, as Calendar.MONTH expects, so it is stored unchanged. The
     * field text is then refreshed from the Calendar.
     */
    DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {

        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear,
                              int dayOfMonth) {
            calendar.set(Calendar.YEAR, year);
            calendar.set(Calendar.MONTH, monthOfYear);
            calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            updateDateText();
        }

    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_edit_dos);
        submitButton = findViewById(R.id.tv_btn);
        titleField = findViewById(R.id.et_title);
        dateField = findViewById(R.id.et_date);
        calendarCard = findViewById(R.id.card_calender);
        progressBar = findViewById(R.id.progressBar);
        calendar = Calendar.getInstance();
        isEdit = getIntent().getBooleanExtra("isEdit", false);
        if (isEdit) {
            setupToolbar(AppUtils.getLabel("Index-1454"), true);
            submitButton.setText(AppUtils.getLabel("Index-1202"));
            ToDoItem toDoItem = (ToDoItem) getIntent().getSerializableExtra("ToDosList");
        } else {
            setupToolbar(AppUtils.getLabel("Index-1455"), true);
            submitButton.setText(AppUtils.getLabel("Index-81"));
            AppUtils.prepareField(dateField);
        }
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (collectInput())
                    if (!isEdit) submitToDo(toDo);
            }
        });
        calendarCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the picker on the date last stored in calendar, so reopening it shows the
                // previous choice rather than today.
                new DatePickerDialog(AddDosActivity.this, dateSetListener, calendar
                        .get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                        calendar.get(Calendar.DAY_OF_MONTH)).show();
            }
        });
        dateField.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               // Tapping the date field forwards to the card's handler, so both open the same
               // picker.
               calendarCard.performClick();
            }
        });
    }

    private void submitToDo(final ToDoItem toDo) {
        ApiRequests.insertToDo(R.string.internet_connection_error_text, this, toDo, new JsonHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, cz.msebera.android.httpclient.Header[] headers, String res, Throwable t) {
                super.onFailure(statusCode, headers, res, t);
                System.out.println("jsonresponseOrder:" + t);
                progressBar.setVisibility(View.GONE);

            }

            @Override
            public void onSuccess(int statusCode, cz.msebera.android.httpclient.Header[] headers, JSONObject res) {
                super.onSuccess(statusCode, headers, res);
                System.out.println("jsonresponseChangePassword:" + res);
                ApiResponse model = ResponseParser.parseApiResponse(res);
                progressBar.setVisibility(View.GONE);
                // The status is mapped to an int. 1 shows the message and hands it to
                // AppUtils.handleErrorMessage, leaving the screen open. 0 shows the returned data
                // and finishes with RESULT_OK. Any other value only hides the progress bar.
                switch (ResponseParser.toSortOrder(model.getStatus())) {
                    case 1:
                        Toast.makeText(AddDosActivity.this, model.getMessage(), Toast.LENGTH_LONG).show();
                        AppUtils.handleErrorMessage(AddDosActivity.this, model.getMessage());
                        break;
                    case 0:
                        Toast.makeText(AddDosActivity.this, model.getData(), Toast.LENGTH_LONG).show();
                        Intent intent = new Intent();
                        setResult(RESULT_OK, intent);
                        finish();
                        break;
                }

            }

            @Override
            public void onStart() {
                super.onStart();
                // Shown when the request starts; onFailure and onSuccess both hide it again.
                progressBar.setVisibility(View.VISIBLE);
            }
        });
    }


    /**
     * Formats the same instant twice: MMM dd, yyyy for the user (short month name, two-digit day,
     * four-digit year) and yyyy-MM-dd for the request. Locale.US keeps the month names and digits
     * the same whatever the device locale is.
     */
    private void updateDateText() {
        String myFormat = "MMM dd, yyyy";
        String formatTosend = "yyyy-MM-dd";
        SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);
        SimpleDateFormat sdf1 = new SimpleDateFormat(formatTosend, Locale.US);
        dateField.setText(sdf.format(calendar.getTime()));
        dueDate = sdf1.format(calendar.getTime());
    }

    private boolean collectInput() {
        titleText = titleField.getText().toString();
        dateText = dateField.getText().toString();
        if (titleText.isEmpty()) {
            titleField.setError(AppUtils.getLabel("Index-1456"));
            return false;
        }
        // Also rejects a date field whose text matches the Index-79 label, ignoring case.
        if (dateText.isEmpty() || dateText.equalsIgnoreCase(AppUtils.getLabel("Index-79"))) {
            dateField.setError(AppUtils.getLabel("Index-1457"));
            return false;
        }
        toDo = new ToDoItem();
        toDo.setvDueDate(dueDate);
        toDo.setvToDos(titleText);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() != android.R.id.home) {
            return super.onOptionsItemSelected(item);
        }
        onBackPressed();
        return true;
    }

    @Override
    public void onBackPressed() {
        // Both the back key and the toolbar home button end here, reporting RESULT_CANCELED with
        // an empty Intent.
        setResult(RESULT_CANCELED, new Intent());
        finish();
        overridePendingTransition(R.anim.anim_back_enter, R.anim.anim_back_exit);
    }

}
