/*
 * Lets the user pick a date and a listing kind, fetches the cause list for that date from the
 * server, and shows it in a vertical list whose entries open their HTML detail in a dialog. The
 * date picker writes into the shared calendar, and updateDateFields derives two strings from it:
 * the text shown in the date field and formattedDate, which is what gets sent. The radio group
 * sets searchType. Tapping search checks only the shown text, then passes searchType and
 * formattedDate to loadCauseList. That method's response handler replaces the adapter's items or
 * shows the server's message.
 */
package com.meldara.casewatch.activity;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.meldara.casewatch.R;
import com.meldara.casewatch.adapter.CauseListAdapter2;
import com.meldara.casewatch.api.ApiRequests;
import com.meldara.casewatch.api.ResponseParser;
import com.meldara.casewatch.callback.TopicListener;
import com.meldara.casewatch.model.CauseListItem;
import com.meldara.casewatch.model.StatusResponse;
import com.meldara.casewatch.util.AppUtils;

import com.loopj.android.http.JsonHttpResponseHandler;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

public class CauseListByCalenderActivity extends BaseActivity {
    RecyclerView recyclerView;
    LinearLayoutManager layoutManager;
    public List<CauseListItem> causeList = new ArrayList<>();
    CauseListAdapter2 adapter;
    CardView calendarCard;
    TextView searchTextView;
    EditText dateEditText;
    Calendar calendar;
    String formattedDate = "";
    ProgressBar progressBar;
    /**
     * Copies the picked date into calendar and then refreshes both date strings. The picker's
     * month is zero-based, which is the same convention Calendar.MONTH uses, so it is stored
     * without adjustment.
     */
    DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            calendar.set(Calendar.YEAR, year);
            calendar.set(Calendar.MONTH, monthOfYear);
            calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);

            // Runs only after all three fields are set, so both formats describe the full new date
            // rather than a mix of old and new parts.
            updateDateFields();
        }
    };
    ProgressDialog progressDialog;
    private RadioGroup radioGroup;
    RadioButton yesRadio, noRadio, selectedRadio;
    String dateText = "";
    Dialog dialog;
    /**
     * Stays "1" until the radio selection changes. The listener below then sets it to "1" or "3".
     */
    String searchType = "1";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cause_list_by_date);
        Toolbar toolbar = findViewById(R.id.toolbar);
        // Created before any click can happen, so the first picker opens on the current date.
        // Later pickers open on the last chosen date.
        calendar = Calendar.getInstance();
        setupToolbar(AppUtils.getTranslation("Index-1941"), true);
        searchTextView = findViewById(R.id.tv_search);
        dateEditText = findViewById(R.id.et_date);
        AppUtils.setupEditText(dateEditText);
        dateEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reuses the card's click handler so that both views open the same date picker.
                calendarCard.performClick();
            }
        });

        progressBar = findViewById(R.id.progressBar);

        recyclerView = findViewById(R.id.recyclerViewCaseList);
        calendarCard = findViewById(R.id.card_calender);

        radioGroup = findViewById(R.id.radio);
        yesRadio = findViewById(R.id.radioYes);
        yesRadio.setText(AppUtils.getTranslation("Index-1942"));
        noRadio = findViewById(R.id.radioNo);
        noRadio.setText(AppUtils.getTranslation("Index-511"));
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The choice is decided by comparing the checked button's label with the
                // Index-1942 translation, which is the same text given to yesRadio above. Any
                // other label maps to "3", so the two uses of that key must stay in step.
                int selectedId = radioGroup.getCheckedRadioButtonId();
                selectedRadio = (RadioButton) findViewById(selectedId);
                if(((String) selectedRadio.getText()).equalsIgnoreCase(AppUtils.getTranslation("Index-1942"))){
                    searchType = "1";
                }else{
                    searchType = "3";
                }
            }
        });


        calendarCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Prefilled from calendar, so reopening the picker shows the previously chosen
                // day.
                DatePickerDialog datePickerDialog = new DatePickerDialog(CauseListByCalenderActivity.this,
                        dateSetListener,
                        calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                        calendar.get(Calendar.DAY_OF_MONTH));
                datePickerDialog.show();
            }
        });

        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);

        // Item taps arrive through TopicListener and open the detail dialog for the tapped entry.
        adapter = new CauseListAdapter2(this, causeList, new TopicListener() {
            @Override
            public void onTopicChanged(CauseListItem cause) {
                showCauseDetail(cause);
            }
        });

        recyclerView.setAdapter(adapter);

        searchTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the visible text is checked here. formattedDate is set alongside that text
                // by updateDateFields, so a non-empty date field normally implies a formatted date
                // to send.
                if (validateDate()) {
                    loadCauseList(searchType, formattedDate);
                }
            }
        });
    }



    /**
     * Sends the listing type and the MM/dd/yyyy date, together with the fixed arguments "", 0 and
     * "10", to getDailyCauselist. The progress bar is shown in onStart and hidden again in both
     * onFailure and onSuccess.
     */
    private void loadCauseList(String cause_list_type, String causelist_date) {

        ApiRequests.getDailyCauselist(R.string.internet_connection_error_text, CauseListByCalenderActivity.this, "", 0, cause_list_type, causelist_date, "10", new JsonHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFailure(int statusCode, cz.msebera.android.httpclient.Header[] headers, String responseString, Throwable throwable) {
                // On failure, the throwable is only printed and the progress indicators are
                // hidden. The current list is left as it was and no message reaches the user.
                super.onFailure(statusCode, headers, responseString, throwable);
                System.out.println("jsonresponseOrder:" + throwable);
                progressBar.setVisibility(View.GONE);
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }

            @Override
            public void onSuccess(int statusCode, cz.msebera.android.httpclient.Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                System.out.println("jsonresponseChangePassword:" + response);
                StatusResponse apiResponse = ResponseParser.parseStatusResponse(response);
                progressBar.setVisibility(View.GONE);
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                // 0 means success, 1 means error
                switch (ResponseParser.toSortOrder(apiResponse.getStatus())) {
                    case 0:
                        // This local variable shadows the field of the same name. The field is not
                        // reassigned here; the parsed items reach the screen only through
                        // adapter.replaceItems.
                        List<CauseListItem> causeList = ResponseParser.parseCauseListItemList(response);
                        // With an empty result, a no-results toast is shown and the adapter is
                        // still given the empty list. This clears rows left over from an earlier
                        // search.
                        if (causeList.size() != 0) {
                            if (adapter != null) {
                                adapter.replaceItems(causeList);
                            }
                        } else {
                            Toast.makeText(CauseListByCalenderActivity.this, AppUtils.getTranslation("Index-1395"), Toast.LENGTH_SHORT).show();
                            adapter.replaceItems(causeList);
                        }
                        break;
                    case 1:
                        // The server's message is shown twice, first as a toast and then in an
                        // alert.
                        Toast.makeText(CauseListByCalenderActivity.this, apiResponse.getMessage(), Toast.LENGTH_LONG).show();
                        AppUtils.showAlert(CauseListByCalenderActivity.this, apiResponse.getMessage());
                        break;
                }
            }
        });

    }

    /**
     * Produces two renderings of the same calendar instant: a month abbreviation with a two-digit
     * day and four-digit year for display, and a zero-padded numeric month/day/year for the
     * request. Locale.US keeps English month names and ASCII digits whatever the device locale is.
     */
    private void updateDateFields() {
        String myFormat = "MMM dd, yyyy";
        SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);
        String technicalFormat = "MM/dd/yyyy";
        SimpleDateFormat sdf2 = new SimpleDateFormat(technicalFormat, Locale.US);
        dateEditText.setText(sdf.format(calendar.getTime()));
        formattedDate = sdf2.format(calendar.getTime());
    }

    /**
     * Fails, and marks the field with an error, when the text is empty or equals the Index-79
     * translation ignoring case. Any other text passes.
     */
    private boolean validateDate() {
        dateText = dateEditText.getText().toString();
        if (dateText.isEmpty() || dateText.equalsIgnoreCase(AppUtils.getTranslation("Index-79"))) {
            dateEditText.setError(AppUtils.getTranslation("Index-1457"));
            return false;
        } else {
            return true;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Applies the back animation pair after the default back handling.
        this.overridePendingTransition(R.anim.anim_back_enter, R.anim.anim_back_exit);
    }

    /**
     * Builds a new dialog on every call and stores it in the dialog field, replacing any earlier
     * one. Because it is not cancelable, back presses and outside taps do not close it; only the
     * close icon does. The item's detail string is rendered as HTML in the WebView.
     */
    public void showCauseDetail(CauseListItem item) {
        dialog = new Dialog(CauseListByCalenderActivity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.setContentView(R.layout.dialog_view_more_cause);

        WebView webView = dialog.findViewById(R.id.webview);
        ImageView closeButton = dialog.findViewById(R.id.iv_close);
        String HtmlFile = item.getCauselistDetail();
        AppUtils.loadHtmlContent(HtmlFile, webView);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Hides the keyboard for whatever view currently holds focus in the dialog, and
                // only then dismisses it.
                AppUtils.hideKeyboard(CauseListByCalenderActivity.this, dialog.getCurrentFocus());
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The toolbar's up arrow goes through onBackPressed, so it gets the same exit animation as
        // the system back button.
        if (id == android.R.id.home) {
            this.onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

}
