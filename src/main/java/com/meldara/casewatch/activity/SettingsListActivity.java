/*
 * Lists the user's cases page by page, filtered by a chain of court spinners and an optional text
 * search, and opens a dialog for setting, listing and deleting alerts on one case. onCreate
 * fetches the court types. Each filter spinner's listener stores its choice and may fetch the next
 * level (benches, court names, complexes, establishments); most of them then reload cases from
 * page 1 through loadCases. loadCases records its filters with setSearchParams so that scroll
 * paging and search reuse them, while caseHasMore and alertHasMore keep each list to one pending
 * page request. Every ApiRequests callback maps the reply status through
 * ResponseParser.toSortOrder: 0 carries data and 1 carries a message.
 */
package com.meldara.casewatch.activity;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.meldara.casewatch.R;
import com.meldara.casewatch.adapter.CourtNameSpinnerAdapter;
import com.meldara.casewatch.adapter.EstablishmentSpinnerAdapter;
import com.meldara.casewatch.adapter.AlertTypeAdapter;
import com.meldara.casewatch.adapter.CaseAlertAdapter;
import com.meldara.casewatch.adapter.CaseListAdapter2;
import com.meldara.casewatch.adapter.AlertForSpinnerAdapter;
import com.meldara.casewatch.adapter.CourtSpinnerAdapter3;
import com.meldara.casewatch.adapter.DayAdapter;
import com.meldara.casewatch.adapter.CourtComplexSpinnerAdapter;
import com.meldara.casewatch.adapter.CourtSpinnerAdapter2;
import com.meldara.casewatch.api.ApiRequests;
import com.meldara.casewatch.api.ResponseParser;
import com.meldara.casewatch.customspinner.SearchableSpinner;
import com.meldara.casewatch.callback.AlertListener;
import com.meldara.casewatch.callback.ContactListener;
import com.meldara.casewatch.model.AlertType;
import com.meldara.casewatch.model.StatusResponse;
import com.meldara.casewatch.model.ApiResponse;
import com.meldara.casewatch.model.AlertSettings;
import com.meldara.casewatch.model.CaseAlert;
import com.meldara.casewatch.model.CaseSearchResult;
import com.meldara.casewatch.model.CourtComplexItem;
import com.meldara.casewatch.model.CourtItem;
import com.meldara.casewatch.model.CourtSummary;
import com.meldara.casewatch.model.CourtEntry;
import com.meldara.casewatch.model.EstablishmentItem;
import com.meldara.casewatch.model.DayItem;
import com.meldara.casewatch.model.AlertItem;
import com.meldara.casewatch.util.AppUtils;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

public class SettingsListActivity extends BaseActivity {

    /**
     * Hidden in onCreate and made visible when the court types, the benches or a case page arrive
     * with status 0.
     */
    LinearLayout caseDataLayout;
    /**
     * Case list view; its layout manager is read by the scroll listener set up in onCreate to
     * decide when to fetch the next page.
     */
    RecyclerView caseListView;
    /**
     * Used only by the case scroll listener, which reads child count, item count and first visible
     * position from it.
     */
    LinearLayoutManager caseLayoutManager;
    /**
     * Rebuilt each time the alert dialog opens, because the dialog's RecyclerView is a new view
     * each time.
     */
    LinearLayoutManager alertLayoutManager;

    CaseListAdapter2 caseAdapter;
    /**
     * visibleItemCount, firstVisibleItem and totalItemCount are written only by the case scroll
     * listener: the first holds findFirstVisibleItemPosition(), the second getChildCount() and the
     * third getItemCount(). Their sum test is what triggers the next page.
     */
    private int visibleItemCount;
    CaseAlertAdapter alertAdapter;
    private int firstVisibleItem;

    /**
     * Top of the filter chain; its adapter and caseTypeListener are attached only after
     * loadCourtTypes gets a status-0 reply.
     */
    SearchableSpinner courtSpinner;
    private int totalItemCount;
    /**
     * highCourtSpinner, districtCourtSpinner, stbCourtSpinner and compEstbSpinner are the lower
     * filter levels. Each stays hidden until its own list arrives. daySpinner is re-bound to the
     * current alert dialog's view each time that dialog opens.
     */
    SearchableSpinner highCourtSpinner, daySpinner, districtCourtSpinner, stbCourtSpinner, compEstbSpinner;
    /**
     * Each of these lists starts with one synthetic first entry built locally, followed by the
     * server entries. The listeners recognise that first entry by its id or label and treat it as
     * "nothing chosen".
     */
    List<CourtEntry> courtList;
    List<DayItem> dayList;
    List<AlertItem> alertTypeList;
    List<AlertType> alertForList;
    List<CourtItem> benchList;
    List<CourtSummary> courtNameList;
    List<CourtComplexItem> courtComplexList;
    List<EstablishmentItem> compEstbList;
    /**
     * Current filter state. Every loadCases call overwrites it through setSearchParams, and the
     * scroll listener, the search view and the close handlers read it back to request further
     * pages with the same filters. courtType starts as "1", which is not one of the types that
     * load benches.
     */
    String courtType = "1", selectedBenchId = "", selectedCourtId = "", complexId = "", compEstbCourtId = "", searchQuery = "";
    /**
     * True from a non-empty search submit until a case request made with an empty search value
     * succeeds. While it is true, scroll paging sends searchQuery and shows the progress dialog.
     */
    boolean searchActive = false;
    /**
     * Hidden in onCreate and not shown again anywhere in this activity.
     */
    FloatingActionButton addCaseButton;
    /**
     * Alert dialog choices. An empty selectedAlertDays or alertDate means no day or no date was
     * chosen. These fields are not reset when a new dialog opens, so they change only when a
     * spinner or the date picker fires.
     */
    String selectedAlertDays = "", selectedAlertType, alertDate = "";
    /**
     * -1 means that the first, synthetic spinner entry is selected. The save handler refuses to
     * post while the value it needs is still -1.
     */
    int alertTypeId = -1, alertForValue = -1;
    String alertForName = "";
    /**
     * Replaced on each showSetAlertDialog call. The close button and saveAlert dismiss whichever
     * dialog the handler was given.
     */
    Dialog alertDialog;
    EditText dateEditText;
    CardView calendarCard;
    RecyclerView alertListView;
    /**
     * Scroll arithmetic for the alert list inside the dialog, written only by its scroll listener
     * in the same way as the case list's three counters.
     */
    int alertFirstVisible, alertTotalCount, alertVisibleCount;
    EditText emailEditText, mobileEditText;
    /**
     * A fresh Calendar is created per dialog, so the date picker opens on today until the user
     * picks a date, and it then reopens on that date.
     */
    Calendar calendar;
    LinearLayout clientOptionLayout;
    SearchView searchView;
    /**
     * Created on each search submit or search-mode scroll, and dismissed by loadCases on success
     * or failure. It is shown only when ApiRequests.isNetworkAvailable reports a connection, so
     * the dismiss calls test isShowing first.
     */
    ProgressDialog progressDialog;
    ProgressBar progressBar;
    /**
     * Backing list handed to the case adapter in onCreate. loadCases clears it before replacing
     * page 1.
     */
    public List<CaseSearchResult> caseList = new ArrayList<CaseSearchResult>();
    /**
     * Handed to each new CaseAlertAdapter. It is cleared when the alert list section is opened in
     * the dialog.
     */
    public List<CaseAlert> alertItems = new ArrayList<CaseAlert>();
    /**
     * casePage counts pages of the dialog's alert list. It is reset to 1 when the list is opened,
     * passed as the page to request, and incremented after each non-empty alert page.
     */
    public Integer casePage = 1;
    /**
     * Each flag is set false before a page request and set true again only when a non-empty page
     * comes back. This stops scrolling from sending a second request for the same list while one
     * is pending. The flag stays false after an empty page or a status-1 reply.
     */
    public boolean alertHasMore = true, caseHasMore = true;
    /**
     * alertPage holds the next page of the case list. Filter changes and new searches set it to 1,
     * and loadCases sets it to the requested page plus one after a non-empty page.
     */
    private Integer alertPage = 1;

    /**
     * Day choice in the alert dialog, attached once the day list has loaded.
     */
    AdapterView.OnItemSelectedListener dayListener = new AdapterView.OnItemSelectedListener() {
        public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {
            if (dayList != null) {
                // The first entry carries a label from AppUtils.lookup, and matching that label
                // clears the day choice.
                if (dayList.get(position).getDay().equalsIgnoreCase(AppUtils.lookup("Index-1430"))) {
                    selectedAlertDays = "";
                } else {
                    selectedAlertDays = dayList.get(position).getDay();
                    // Clearing the date field matters: the save handler takes the day/type path
                    // only while that field is empty, so picking a day switches the dialog back
                    // from an exact date.
                    dateEditText.setText("");
                }
            }
        }

        public void onNothingSelected(AdapterView<?> parent) {
        }
    };

    /**
     * Alert-type choice. It stores both the label and the numeric id, but only the id is posted.
     */
    AdapterView.OnItemSelectedListener alertTypeListener = new AdapterView.OnItemSelectedListener() {
        public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {
            if (alertTypeList != null) {
                // The first entry has no id set, so it is recognised by its label instead and
                // mapped to -1.
                if (alertTypeList.get(position).getAlertType().equalsIgnoreCase(AppUtils.lookup("Index-1431"))) {
                    selectedAlertType = "";
                    alertTypeId = -1;
                } else {
                    selectedAlertType = alertTypeList.get(position).getAlertType();
                    alertTypeId = alertTypeList.get(position).getId();
                    // For type id 3 the day spinner is moved to position 1, its first server
                    // entry. That selection fires dayListener, which fills selectedAlertDays.
                    if (alertTypeId == 3) {
                        daySpinner.setSelection(1);
                    }
                    // Clearing the date here also returns the save handler to the day/type path.
                    dateEditText.setText("");
                }
            }
        }

        public void onNothingSelected(AdapterView<?> parent) {
        }
    };

    /**
     * Copies the picked date into calendar. The picker's month is zero-based like Calendar.MONTH,
     * so it is stored unchanged.
     */
    DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {

        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear,
                              int dayOfMonth) {

            calendar.set(Calendar.YEAR, year);
            calendar.set(Calendar.MONTH, monthOfYear);
            calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            updateDateField();
        }
    };

    /**
     * Writes the same calendar instant in two forms: "MMM dd, yyyy" is shown to the user and
     * "MM/dd/yyyy" goes into alertDate for the request. Locale.US keeps the month abbreviation and
     * digits fixed whatever the device language.
     */
    private void updateDateField() {
        SimpleDateFormat displayFormat = new SimpleDateFormat("MMM dd, yyyy", Locale.US);
        SimpleDateFormat apiFormat = new SimpleDateFormat("MM/dd/yyyy", Locale.US);
        dateEditText.setText(displayFormat.format(calendar.getTime()));
        alertDate = apiFormat.format(calendar.getTime());
    }

    /**
     * Alert-recipient choice. It also controls whether the contact fields are shown.
     */
    AdapterView.OnItemSelectedListener alertForListener = new AdapterView.OnItemSelectedListener() {
        public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {
            if (alertForList != null) {
                if (alertForList.get(position).getAlertfor().equalsIgnoreCase(AppUtils.lookup("Index-1431"))) {
                    alertForName = "";
                    alertForValue = -1;
                } else {
                    alertForName = alertForList.get(position).getAlertfor();
                    alertForValue = alertForList.get(position).getValue();

                    // Only the entry whose label equals R.string.txt_client shows the e-mail and
                    // mobile fields. The early return skips the hide below.
                    if (alertForName.equalsIgnoreCase(getString(R.string.txt_client))) {
                        clientOptionLayout.setVisibility(View.VISIBLE);
                        return;
                    }
                }
            }
            // Reached for the first entry, for any recipient other than the client one, and when
            // the list is still null, so the contact fields are hidden in all those cases.
            clientOptionLayout.setVisibility(View.GONE);
        }

        public void onNothingSelected(AdapterView<?> parent) {
        }
    };

    /**
     * Court-complex choice. It only fetches establishments and does not reload cases itself.
     */
    AdapterView.OnItemSelectedListener complexListener = new AdapterView.OnItemSelectedListener() {
        public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {
            if (courtComplexList != null) {
                // The synthetic first entry has id -1. Choosing it hides the establishment spinner
                // but leaves complexId at its previous value.
                if (courtComplexList.get(position).getId() == -1) {
                    compEstbSpinner.setVisibility(View.GONE);
                } else {
                    // Stored as a string because loadCompEstbCourts and the request take string
                    // ids. For example, id 12 becomes "12".
                    complexId = "" + courtComplexList.get(position).getId();
                    // Establishments are fetched only for court type "3", with the bench and court
                    // ids already chosen higher in the chain.
                    if (courtType.equalsIgnoreCase("3")) {
                        loadCompEstbCourts(complexId, selectedBenchId, selectedCourtId);
                    }
                }
            }
        }

        public void onNothingSelected(AdapterView<?> parent) {
        }
    };

    /**
     * Top-level court-type choice. It resets the whole chain below it.
     */
    AdapterView.OnItemSelectedListener caseTypeListener = new AdapterView.OnItemSelectedListener() {
        public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {
            if (courtList != null) {
                // All lower spinners are hidden first. Only the benches request below can bring
                // one back, and the deeper levels return as the user goes down the chain.
                highCourtSpinner.setVisibility(View.GONE);
                districtCourtSpinner.setVisibility(View.GONE);
                stbCourtSpinner.setVisibility(View.GONE);
                compEstbSpinner.setVisibility(View.GONE);
                // Id 0 is the synthetic first entry, so choosing it hides the lower levels and
                // loads nothing.
                if (courtList.get(position).getId() != 0) {
                    alertPage = 1;
                    courtType = "" + courtList.get(position).getId();
                    // Types "2" to "5" have a bench level. The id is passed twice because
                    // loadBenches uses its second argument to pick the label of the first bench
                    // entry.
                    if (courtType.equalsIgnoreCase("2") || courtType.equalsIgnoreCase("3") ||
                            courtType.equalsIgnoreCase("4") || courtType.equalsIgnoreCase("5")) {
                        loadBenches(courtList.get(position).getId(), courtList.get(position).getId());
                    }
                    // The empty bench, court and establishment ids and the empty search also pass
                    // through setSearchParams, so a type change clears every stored lower filter
                    // and any search text.
                    loadCases("", "", "", courtType, alertPage, "");
                }
            }
        }

        public void onNothingSelected(AdapterView<?> parent) {
        }
    };

    /**
     * Establishment change. The placeholder "0" reloads from page 1 with the current bench, court
     * and type and no establishment. A real entry is stored in compEstbCourtId and, for type "3" only,
     * reloads from page 1; for other types it changes nothing but that field.
     */
    AdapterView.OnItemSelectedListener compEstbListener = new AdapterView.OnItemSelectedListener() {

        // Each path calls loadCases, which rewrites the stored filters through setSearchParams.
        public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {
            if (compEstbList != null) {
                String mySelectedBenchId = "", mySelectedCourtId = "", myCourtType = "";
                Integer myAlertPage = 1;
                String myCompEstbCourtId = "";
                SettingsListActivity mainActivity = SettingsListActivity.this;
                // The establishment list's first entry is built with id "0", so this branch is the
                // one for clearing the establishment filter.
                if (compEstbList.get(position).getCompEstbCourt().equalsIgnoreCase("0")) {
                    mySelectedBenchId = mainActivity.selectedBenchId;
                    mySelectedCourtId = mainActivity.selectedCourtId;
                    myCourtType = mainActivity.courtType;
                    // The field and the local page both become 1, so the reload below starts a
                    // fresh list.
                    mainActivity.alertPage = 1;
                    myAlertPage = mainActivity.alertPage;
                } else {
                    myCompEstbCourtId = compEstbList.get(position).getCompEstbCourt();
                    // Stored before the type check, so even when no reload happens the next scroll
                    // page or search request sends this establishment.
                    compEstbCourtId = myCompEstbCourtId;
                    if (courtType.equalsIgnoreCase("3")) {
                        alertPage = 1;
                        loadCases(myCompEstbCourtId, mainActivity.selectedBenchId, mainActivity.selectedCourtId,
                                mainActivity.courtType, myAlertPage, "");
                    }
                    // The return skips the shared loadCases call below, whose locals were filled
                    // only for the placeholder branch.
                    return;
                }
                // myCompEstbCourtId is still empty here, so setSearchParams clears the stored
                // establishment while the other filters are kept.
                loadCases(myCompEstbCourtId, mySelectedBenchId, mySelectedCourtId, myCourtType, myAlertPage, "");
            }
        }

        public void onNothingSelected(AdapterView<?> parent) {
        }
    };

    /**
     * Court-name choice, fed by loadCourtNames for a bench of type "3".
     */
    AdapterView.OnItemSelectedListener courtListener = new AdapterView.OnItemSelectedListener() {
        public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {
            if (courtNameList != null) {
                // The first entry's court id is "0". Choosing it hides the complex and
                // establishment levels but keeps the earlier selectedCourtId.
                if (courtNameList.get(position).getCourtid().equalsIgnoreCase("0")) {
                    stbCourtSpinner.setVisibility(View.GONE);
                    compEstbSpinner.setVisibility(View.GONE);
                } else {
                    // Stored first so that complexListener, which fires after the complexes load,
                    // passes this court id on to loadCompEstbCourts.
                    selectedCourtId = courtNameList.get(position).getCourtid();
                    alertPage = 1;
                    if (courtType.equalsIgnoreCase("3")) {
                        loadCourtComplexes();
                    }
                    // The establishment is passed empty, so a new court drops any establishment
                    // filter left from the previous court.
                    loadCases("", selectedBenchId, selectedCourtId, courtType, alertPage, "");
                }
            }
        }

        public void onNothingSelected(AdapterView<?> parent) {
        }
    };

    /**
     * Bench choice. Bench ids are strings, and the first entry's id is "0".
     */
    AdapterView.OnItemSelectedListener benchListener = new AdapterView.OnItemSelectedListener() {

        public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {

            // mySelectedCourtId is never assigned below, so every reload from this listener clears
            // the stored court filter through setSearchParams.
            String mySelectedBenchId = "";
            String mySelectedCourtId = "", myCourtType = "";
            Integer myAlertPage = 1;
            if (benchList != null) {
                SettingsListActivity mainActivity = SettingsListActivity.this;
                // On the first entry, the three lower spinners are hidden whatever the type.
                if (benchList.get(position).getCourtId().equalsIgnoreCase("0")) {
                    districtCourtSpinner.setVisibility(View.GONE);
                    stbCourtSpinner.setVisibility(View.GONE);
                    compEstbSpinner.setVisibility(View.GONE);
                    // For types with a bench level, the bench filter is cleared and cases reload
                    // for the type alone. Any other type returns without a request.
                    if (courtType.equalsIgnoreCase("3") || courtType.equalsIgnoreCase("2") ||
                            courtType.equalsIgnoreCase("4") || courtType.equalsIgnoreCase("5")) {
                        alertPage = 1;
                        // mySelectedBenchId is still "" at this point, so this stores an empty
                        // bench id.
                        mainActivity.selectedBenchId = mySelectedBenchId;
                    } else {
                        return;
                    }
                } else {
                    // Only type "3" has a court-name level under the bench. For types "2", "4" and
                    // "5" the bench is the last level.
                    if (courtType.equalsIgnoreCase("3")) {
                        alertPage = 1;
                        loadCourtNames("" + benchList.get(position).getCourtId());
                    } else if (courtType.equalsIgnoreCase("2") || courtType.equalsIgnoreCase("4") ||
                            courtType.equalsIgnoreCase("5")) {
                        alertPage = 1;
                    } else {
                        return;
                    }

                    // Set after loadCourtNames has been called, and before its reply can arrive,
                    // so courtListener later sees this bench id.
                    mainActivity.selectedBenchId = benchList.get(position).getCourtId();
                }
                // The locals are read back from the fields. On every path that reaches here
                // alertPage was just set to 1, so the reload below starts at page 1.
                mySelectedBenchId = mainActivity.selectedBenchId;
                myCourtType = mainActivity.courtType;
                myAlertPage = mainActivity.alertPage;

                loadCases("", mySelectedBenchId, mySelectedCourtId, myCourtType, myAlertPage, "");
            }
        }

        public void onNothingSelected(AdapterView<?> parent) {
        }
    };

    /**
     * Parameters shadow the filter fields of the same names. The handler compares against the
     * requested page, myAlertPage, rather than against the field, which may change before the
     * reply arrives.
     */
    private void loadCases(String compEstbCourtId, String selectedBenchId, String selectedCourtId, String myCourtType, int myAlertPage, String searchValue) {
        // Records the filters before sending, so paging and search can repeat them even if this
        // request fails.
        setSearchParams(myCourtType, selectedBenchId, selectedCourtId, compEstbCourtId, searchValue);
        ApiRequests.getMySettingCases(R.string.internet_connection_error_text, this, compEstbCourtId,
                selectedBenchId, selectedCourtId, myCourtType, myAlertPage, searchValue, new com.loopj.android.http.JsonHttpResponseHandler() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        progressBar.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onFailure(int i, cz.msebera.android.httpclient.Header[] headers, String s, Throwable throwable) {
                        super.onFailure(i, headers, s, throwable);
                        System.out.println("jsonresponseOrder:" + throwable);
                        progressBar.setVisibility(View.GONE);
                        // A failed request re-enables scroll paging, so the same page is requested
                        // again on the next scroll to the end.
                        caseHasMore = true;
                        if (progressDialog != null && progressDialog.isShowing())
                            progressDialog.dismiss();
                    }

                    @Override
                    public void onSuccess(int statusCode, cz.msebera.android.httpclient.Header[] headers, JSONObject jsonResponse) {
                        super.onSuccess(statusCode, headers, jsonResponse);
                        // A request without search text ends search mode only once it succeeds, so
                        // after a failure scroll paging still carries the search.
                        if (searchValue.isEmpty())
                            searchActive = false;
                        System.out.println("jsonresponseChangePassword:" + jsonResponse);
                        StatusResponse body = ResponseParser.parseStatusResponse(jsonResponse);
                        progressBar.setVisibility(View.GONE);
                        if (progressDialog != null && progressDialog.isShowing())
                            progressDialog.dismiss();
                        // Statuses other than 0 and 1 fall through the switch and leave the list
                        // and caseHasMore as they were.
                        int status = ResponseParser.toSortOrder(body.getStatus());
                        switch (status) {
                            case 1:
                                Toast.makeText(SettingsListActivity.this, body.getMessage(), Toast.LENGTH_LONG).show();
                                caseHasMore = false;
                                break;
                            case 0:
                                caseDataLayout.setVisibility(View.VISIBLE);
                                List<CaseSearchResult> cases = ResponseParser.parseCaseSearchResultList(jsonResponse);
                                // A non-empty page 1 replaces the list, and a later page is
                                // appended. Either way the return skips the caseHasMore = false at
                                // the end.
                                if (cases.size() != 0) {
                                    if (myAlertPage == 1) {
                                        caseList.clear();
                                        caseAdapter.replaceItems(cases);
                                    } else {
                                        caseAdapter.appendItems(cases);
                                    }
                                    // The next page is computed from the page that was requested.
                                    // For example, a non-empty reply to page 3 sets alertPage to
                                    // 4.
                                    alertPage = myAlertPage;
                                    alertPage++;
                                    caseHasMore = true;
                                    return;
                                } else {
                                    // An empty page 1 clears the list on screen and shows a short
                                    // notice. An empty later page leaves the rows already shown.
                                    if (myAlertPage == 1) {
                                        caseList.clear();
                                        Toast.makeText(SettingsListActivity.this, AppUtils.lookup("Index-1395"), Toast.LENGTH_SHORT).show();
                                        caseAdapter.replaceItems(cases);
                                    }
                                }

                                // Scroll paging stays off until a later request returns rows or
                                // fails.
                                caseHasMore = false;
                                break;
                        }

                    }
                });
    }

    // Both a valid mobile number and a valid e-mail address are required
    private boolean validateContact() {
        // Old errors are cleared first, so that only the field that fails this time shows one.
        emailEditText.setError(null);
        mobileEditText.setError(null);
        EditText errView = null;
        String errMessage = null;
        // The mobile number is checked first. The e-mail is checked only when the mobile passes,
        // so at most one error is shown.
        if (mobileEditText.getText().toString().isEmpty() || !AppUtils.isValidMobile(mobileEditText.getText().toString())) {
            errView = mobileEditText;
            errMessage = AppUtils.lookup("Index-1429");
        }
        else {
            // An empty e-mail or one rejected by AppUtils.isValidEmail fails, even when the mobile
            // number is valid.
            if (!emailEditText.getText().toString().isEmpty() && AppUtils.isValidEmail(emailEditText.getText().toString())) {
                mobileEditText.setError(null);
                emailEditText.setError(null);
                return true;
            } else {
                errView = emailEditText;
                errMessage = AppUtils.lookup("Index-1428");
            }
        }
        // errView is always set at this point, because every path that does not return true
        // assigns it.
        errView.setError(errMessage);
        return false;
    }

    /**
     * Rebuilds the recipient list each time the alert dialog opens. The listener is attached only
     * after the adapter holds the new list, because it reads alertForList by position.
     */
    private void loadAlertForSpinner(SearchableSpinner spinner) {
        ApiRequests.fillAlertFor(R.string.internet_connection_error_text, this, new com.loopj.android.http.JsonHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
            }

            // On failure only a log line is written, and the spinner stays without an adapter.
            @Override
            public void onFailure(int i, cz.msebera.android.httpclient.Header[] headers, String s, Throwable throwable) {
                super.onFailure(i, headers, s, throwable);
                System.out.println("jsonresponseOrder:" + throwable);
            }

            @Override
            public void onSuccess(int statusCode, cz.msebera.android.httpclient.Header[] headers, JSONObject jsonResponse) {
                super.onSuccess(statusCode, headers, jsonResponse);
                System.out.println("jsonresponseChangePassword:" + jsonResponse);
                StatusResponse body = ResponseParser.parseStatusResponse(jsonResponse);
                int status = ResponseParser.toSortOrder(body.getStatus());
                switch (status) {
                    case 1:
                        Toast.makeText(SettingsListActivity.this, body.getMessage(), Toast.LENGTH_LONG).show();
                        break;
                    case 0:
                        // A new list replaces any earlier one, and its first entry carries only
                        // the lookup label that alertForListener checks for.
                        alertForList = new ArrayList<>();
                        AlertType defaultCourt = new AlertType();

                        defaultCourt.setAlertfor(AppUtils.lookup("Index-1431"));

                        alertForList.add(defaultCourt);

                        List<AlertType> col = ResponseParser.parseAlertTypeList(jsonResponse);
                        alertForList.addAll(col);
                        AlertForSpinnerAdapter adapter = new AlertForSpinnerAdapter(SettingsListActivity.this, android.R.layout.simple_spinner_item, alertForList);
                        spinner.setAdapter(adapter);
                        spinner.setOnItemSelectedListener(alertForListener);
                        break;
                }

            }
        });
    }

    /**
     * Same pattern as loadAlertForSpinner, for the alert-type spinner and alertTypeListener.
     */
    private void loadAlertTypeSpinner(SearchableSpinner spinner) {
        ApiRequests.fillAlertType(R.string.internet_connection_error_text, this, new com.loopj.android.http.JsonHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onFailure(int i, cz.msebera.android.httpclient.Header[] headers, String s, Throwable throwable) {
                super.onFailure(i, headers, s, throwable);
                System.out.println("jsonresponseOrder:" + throwable);
            }

            @Override
            public void onSuccess(int statusCode, cz.msebera.android.httpclient.Header[] headers, JSONObject jsonResponse) {
                super.onSuccess(statusCode, headers, jsonResponse);
                System.out.println("jsonresponseChangePassword:" + jsonResponse);
                StatusResponse body = ResponseParser.parseStatusResponse(jsonResponse);
                int status = ResponseParser.toSortOrder(body.getStatus());
                switch (status) {
                    case 1:
                        Toast.makeText(SettingsListActivity.this, body.getMessage(), Toast.LENGTH_LONG).show();
                        break;
                    case 0:
                        // The first entry has no id. alertTypeListener recognises it by label and
                        // sets alertTypeId to -1.
                        alertTypeList = new ArrayList<>();
                        AlertItem defaultCourt = new AlertItem();

                        defaultCourt.setAlertType(AppUtils.lookup("Index-1431"));

                        alertTypeList.add(defaultCourt);

                        List<AlertItem> col = ResponseParser.parseAlertItemList(jsonResponse);
                        alertTypeList.addAll(col);
                        AlertTypeAdapter adapter = new AlertTypeAdapter(SettingsListActivity.this, android.R.layout.simple_spinner_item, alertTypeList);
                        spinner.setAdapter(adapter);
                        spinner.setOnItemSelectedListener(alertTypeListener);
                        break;
                }

            }
        });
    }

    /**
     * Same pattern again, for the day spinner and dayListener. daySpinner must already point at
     * this dialog's view, because alertTypeListener moves it by position.
     */
    private void loadDaySpinner(SearchableSpinner spinner) {
        ApiRequests.fillDays(R.string.internet_connection_error_text, this, new com.loopj.android.http.JsonHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onFailure(int i, cz.msebera.android.httpclient.Header[] headers, String s, Throwable throwable) {
                super.onFailure(i, headers, s, throwable);
                System.out.println("jsonresponseOrder:" + throwable);
            }

            @Override
            public void onSuccess(int statusCode, cz.msebera.android.httpclient.Header[] headers, JSONObject jsonResponse) {
                super.onSuccess(statusCode, headers, jsonResponse);
                System.out.println("jsonresponseChangePassword:" + jsonResponse);
                StatusResponse body = ResponseParser.parseStatusResponse(jsonResponse);
                int status = ResponseParser.toSortOrder(body.getStatus());
                switch (status) {
                    case 1:
                        Toast.makeText(SettingsListActivity.this, body.getMessage(), Toast.LENGTH_LONG).show();
                        break;
                    case 0:
                        // The first entry is the day label that dayListener maps to an empty
                        // selectedAlertDays.
                        dayList = new ArrayList<>();
                        DayItem defaultCourt = new DayItem();

                        defaultCourt.setDay(AppUtils.lookup("Index-1430"));

                        dayList.add(defaultCourt);

                        List<DayItem> col = ResponseParser.parseDayItemList(jsonResponse);
                        dayList.addAll(col);
                        DayAdapter adapter = new DayAdapter(SettingsListActivity.this, android.R.layout.simple_spinner_item, dayList);
                        spinner.setAdapter(adapter);
                        spinner.setOnItemSelectedListener(dayListener);
                        break;
                }

            }
        });
    }

    /**
     * Deletes one alert on the server. position is the adapter row captured when the user
     * confirmed the deletion.
     */
    private void deleteAlert(String alertId, int position) {
        ApiRequests.removeSettingAlert(R.string.internet_connection_error_text, this, alertId, new com.loopj.android.http.JsonHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
                // This is the activity's progress bar, not the dialog's, because the method uses
                // the field.
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFailure(int i, cz.msebera.android.httpclient.Header[] headers, String s, Throwable throwable) {
                super.onFailure(i, headers, s, throwable);
                System.out.println("jsonresponseOrder:" + throwable);
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onSuccess(int statusCode, cz.msebera.android.httpclient.Header[] headers, JSONObject jsonResponse) {
                super.onSuccess(statusCode, headers, jsonResponse);
                System.out.println("jsonresponseChangePassword:" + jsonResponse);
                ApiResponse body = ResponseParser.parseApiResponse(jsonResponse);
                progressBar.setVisibility(View.GONE);
                int status = ResponseParser.toSortOrder(body.getStatus());
                switch (status) {
                    case 1:
                        Toast.makeText(SettingsListActivity.this, body.getMessage(), Toast.LENGTH_LONG).show();
                        break;
                    case 0:
                        // On status 0 the toast shows the data field of the reply, and only then
                        // is the row removed from the alert list.
                        Toast.makeText(SettingsListActivity.this, body.getData(), Toast.LENGTH_LONG).show();
                        alertAdapter.removeItem(position);
                        break;
                }

            }
        });
    }

    /**
     * Posts one alert's settings. The dialog is dismissed on any reply, so after a response the
     * user has to reopen it to try again.
     */
    private void saveAlert(AlertSettings alertSettings, int position, Dialog alertDialog) {
        ApiRequests.saveSettingAlerts(R.string.internet_connection_error_text, this, alertSettings, new com.loopj.android.http.JsonHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onFailure(int i, cz.msebera.android.httpclient.Header[] headers, String s, Throwable throwable) {
                super.onFailure(i, headers, s, throwable);
                System.out.println("jsonresponseOrder:" + throwable);
                if (alertDialog != null && alertDialog.isShowing())
                    alertDialog.dismiss();
                // The failure toast shows the raw response text passed to onFailure.
                Toast.makeText(SettingsListActivity.this, s, Toast.LENGTH_LONG).show();
            }

            @Override
            public void onSuccess(int statusCode, cz.msebera.android.httpclient.Header[] headers, JSONObject jsonResponse) {
                super.onSuccess(statusCode, headers, jsonResponse);
                System.out.println("jsonresponseChangePassword:" + jsonResponse);
                ApiResponse body = ResponseParser.parseApiResponse(jsonResponse);
                if (alertDialog != null && alertDialog.isShowing())
                    alertDialog.dismiss();
                int status = ResponseParser.toSortOrder(body.getStatus());
                switch (status) {
                    case 1:
                        Toast.makeText(SettingsListActivity.this, body.getMessage(), Toast.LENGTH_LONG).show();
                        // An error status is reported twice: as a toast and through
                        // AppUtils.showErrorDialog.
                        AppUtils.showErrorDialog(SettingsListActivity.this, body.getMessage());
                        break;
                    case 0:
                        Toast.makeText(SettingsListActivity.this, body.getData(), Toast.LENGTH_LONG).show();
                        break;
                }

            }
        });
    }

    /**
     * First request of the screen, called at the end of onCreate. Its reply starts the whole
     * filter chain.
     */
    private void loadCourtTypes() {
        ApiRequests.fillCourt(R.string.internet_connection_error_text, this, new com.loopj.android.http.JsonHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onFailure(int i, cz.msebera.android.httpclient.Header[] headers, String s, Throwable throwable) {
                super.onFailure(i, headers, s, throwable);
                System.out.println("jsonresponseOrder:" + throwable);
            }

            @Override
            public void onSuccess(int statusCode, cz.msebera.android.httpclient.Header[] headers, JSONObject jsonResponse) {
                super.onSuccess(statusCode, headers, jsonResponse);
                System.out.println("jsonresponseChangePassword:" + jsonResponse);
                StatusResponse body = ResponseParser.parseStatusResponse(jsonResponse);
                int status = ResponseParser.toSortOrder(body.getStatus());
                switch (status) {
                    case 1:
                        Toast.makeText(SettingsListActivity.this, body.getMessage(), Toast.LENGTH_LONG).show();
                        break;
                    case 0:
                        caseDataLayout.setVisibility(View.VISIBLE);
                        courtList = new ArrayList<>();
                        // The first entry gets id 0, which caseTypeListener ignores.
                        CourtEntry defaultCourt = new CourtEntry();

                        defaultCourt.setId(0);
                        defaultCourt.setCourtname(AppUtils.lookup("Index-1208"));

                        courtList.add(defaultCourt);

                        List<CourtEntry> col = ResponseParser.parseCourtEntryList(jsonResponse);
                        courtList.addAll(col);
                        CourtSpinnerAdapter3 adapter = new CourtSpinnerAdapter3(SettingsListActivity.this, android.R.layout.simple_spinner_item, courtList, false);
                        courtSpinner.setAdapter(adapter);
                        courtSpinner.setOnItemSelectedListener(caseTypeListener);
                        // Selecting position 1 picks the first court type returned by the server,
                        // which fires caseTypeListener and loads the first case page without user
                        // input.
                        courtSpinner.setSelection(1);
                        break;
                }

            }
        });

    }

    /**
     * Loads establishments for one complex, bench and court. It is called from complexListener for
     * court type "3" only.
     */
    private void loadCompEstbCourts(String complexId, String selectedBenchId, String
            selectedCourtId) {
        ApiRequests.fillAllDistrictNameByCompEst(R.string.internet_connection_error_text, this,
                complexId, selectedBenchId, selectedCourtId, new com.loopj.android.http.JsonHttpResponseHandler() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        progressBar.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onFailure(int i, cz.msebera.android.httpclient.Header[] headers, String s, Throwable throwable) {
                        super.onFailure(i, headers, s, throwable);
                        System.out.println("jsonresponseOrder:" + throwable);
                        progressBar.setVisibility(View.GONE);
                    }

                    @Override
                    public void onSuccess(int statusCode, cz.msebera.android.httpclient.Header[] headers, JSONObject jsonResponse) {
                        super.onSuccess(statusCode, headers, jsonResponse);
                        System.out.println("jsonresponseChangePassword:" + jsonResponse);
                        progressBar.setVisibility(View.GONE);
                        StatusResponse body = ResponseParser.parseStatusResponse(jsonResponse);
                        int status = ResponseParser.toSortOrder(body.getStatus());
                        switch (status) {
                            case 1:
                                Toast.makeText(SettingsListActivity.this, body.getMessage(), Toast.LENGTH_LONG).show();
                                AppUtils.showErrorDialog(SettingsListActivity.this, body.getMessage());
                                break;
                            case 0:
                                // The first entry uses id "0", which compEstbListener treats as
                                // clearing the establishment filter.
                                compEstbList = new ArrayList<>();
                                EstablishmentItem defaultCourt = new EstablishmentItem();
                                defaultCourt.setCompEstbCourt("0");
                                defaultCourt.setCompEstbCodeName(AppUtils.lookup("Index-1407"));
                                compEstbList.add(defaultCourt);

                                List<EstablishmentItem> col = ResponseParser.parseEstablishmentItemList(jsonResponse);
                                compEstbList.addAll(col);
                                EstablishmentSpinnerAdapter
                                        adapter = new EstablishmentSpinnerAdapter(SettingsListActivity.this, android.R.layout.simple_spinner_item, compEstbList, false);
                                compEstbSpinner.setAdapter(adapter);
                                // The listener is attached before the spinner is shown, so the
                                // first selection after the adapter is set is handled.
                                compEstbSpinner.setOnItemSelectedListener(compEstbListener);
                                compEstbSpinner.setVisibility(View.VISIBLE);
                                break;
                        }

                    }
                });

    }

    /**
     * Loads court complexes into stbCourtSpinner. It is called from courtListener for type "3"
     * only.
     */
    private void loadCourtComplexes() {
        ApiRequests.fillCourtComplexStb(R.string.internet_connection_error_text, this, new com.loopj.android.http.JsonHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFailure(int i, cz.msebera.android.httpclient.Header[] headers, String s, Throwable throwable) {
                super.onFailure(i, headers, s, throwable);
                System.out.println("jsonresponseOrder:" + throwable);
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onSuccess(int statusCode, cz.msebera.android.httpclient.Header[] headers, JSONObject jsonResponse) {
                super.onSuccess(statusCode, headers, jsonResponse);
                System.out.println("jsonresponseChangePassword:" + jsonResponse);
                progressBar.setVisibility(View.GONE);
                StatusResponse body = ResponseParser.parseStatusResponse(jsonResponse);
                int status = ResponseParser.toSortOrder(body.getStatus());
                switch (status) {
                    case 1:
                        Toast.makeText(SettingsListActivity.this, body.getMessage(), Toast.LENGTH_LONG).show();
                        AppUtils.showErrorDialog(SettingsListActivity.this, body.getMessage());
                        break;
                    case 0:
                        courtComplexList = new ArrayList<>();
                        // Id -1 marks the first entry, which complexListener treats as no complex.
                        CourtComplexItem defaultCourt = new CourtComplexItem();
                        defaultCourt.setId(-1);
                        defaultCourt.setCourtComplex(AppUtils.lookup("Index-1410"));
                        courtComplexList.add(defaultCourt);

                        List<CourtComplexItem> col = ResponseParser.parseCourtComplexItemList(jsonResponse);
                        courtComplexList.addAll(col);
                        CourtComplexSpinnerAdapter adapter = new CourtComplexSpinnerAdapter(SettingsListActivity.this, android.R.layout.simple_spinner_item, courtComplexList, false);
                        stbCourtSpinner.setAdapter(adapter);
                        stbCourtSpinner.setOnItemSelectedListener(complexListener);
                        stbCourtSpinner.setVisibility(View.VISIBLE);
                        break;
                }

            }
        });
    }

    /**
     * Loads court names for the chosen bench into districtCourtSpinner. The parameter shadows the
     * selectedCourtId field but holds a bench id.
     */
    private void loadCourtNames(String selectedCourtId) {
        ApiRequests.fillDistrictCourt(R.string.internet_connection_error_text, this, selectedCourtId,
                new com.loopj.android.http.JsonHttpResponseHandler() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        progressBar.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onFailure(int i, cz.msebera.android.httpclient.Header[] headers, String s, Throwable throwable) {
                        super.onFailure(i, headers, s, throwable);
                        System.out.println("jsonresponseOrder:" + throwable);
                        progressBar.setVisibility(View.GONE);
                    }

                    @Override
                    public void onSuccess(int statusCode, cz.msebera.android.httpclient.Header[] headers, JSONObject
                            jsonResponse) {
                        super.onSuccess(statusCode, headers, jsonResponse);
                        System.out.println("jsonresponseChangePassword:" + jsonResponse);
                        progressBar.setVisibility(View.GONE);
                        StatusResponse body = ResponseParser.parseStatusResponse(jsonResponse);
                        int status = ResponseParser.toSortOrder(body.getStatus());
                        switch (status) {
                            case 1:
                                Toast.makeText(SettingsListActivity.this, body.getMessage(), Toast.LENGTH_LONG).show();
                                break;
                            case 0:
                                // The first entry has court id "0", which courtListener checks
                                // for.
                                courtNameList = new ArrayList<>();
                                CourtSummary defaultCourt = new CourtSummary();
                                defaultCourt.setCourtid("0");
                                defaultCourt.setCourtname(AppUtils.lookup("Index-1406"));
                                courtNameList.add(defaultCourt);

                                List<CourtSummary> col = ResponseParser.parseCourtSummaryList(jsonResponse);
                                courtNameList.addAll(col);
                                CourtSpinnerAdapter2
                                        adapter = new CourtSpinnerAdapter2(SettingsListActivity.this, android.R.layout.simple_spinner_item, courtNameList, false);
                                districtCourtSpinner.setAdapter(adapter);
                                districtCourtSpinner.setOnItemSelectedListener(courtListener);
                                districtCourtSpinner.setVisibility(View.VISIBLE);
                                break;
                        }

                    }
                });

    }

    /**
     * Loads benches for a court type. courtTypeId goes to the server, and originalCourtId only
     * picks the first entry's label.
     */
    private void loadBenches(int courtTypeId, final int originalCourtId) {
        ApiRequests.fillCourtNameByCourtType(R.string.internet_connection_error_text, this, courtTypeId,
                new com.loopj.android.http.JsonHttpResponseHandler() {

                    @Override
                    public void onStart() {
                        super.onStart();
                        progressBar.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onFailure(int i, cz.msebera.android.httpclient.Header[] headers, String s, Throwable throwable) {
                        super.onFailure(i, headers, s, throwable);
                        System.out.println("jsonresponseOrder:" + throwable);
                        progressBar.setVisibility(View.GONE);
                    }

                    @Override
                    public void onSuccess(int statusCode, cz.msebera.android.httpclient.Header[] headers, JSONObject
                            jsonResponse) {
                        super.onSuccess(statusCode, headers, jsonResponse);
                        System.out.println("jsonresponseChangePassword:" + jsonResponse);
                        progressBar.setVisibility(View.GONE);
                        StatusResponse body = ResponseParser.parseStatusResponse(jsonResponse);
                        int status = ResponseParser.toSortOrder(body.getStatus());
                        switch (status) {
                            case 1:
                                Toast.makeText(SettingsListActivity.this, body.getMessage(), Toast.LENGTH_LONG).show();
                                AppUtils.showErrorDialog(SettingsListActivity.this, body.getMessage());
                                break;
                            case 0:
                                caseDataLayout.setVisibility(View.VISIBLE);
                                benchList = new ArrayList<>();
                                CourtItem defaultCourt = new CourtItem();
                                defaultCourt.setCourtId("0");
                                // Types 2, 4 and 5 share one label for the first entry and type 3
                                // has another. Any other id leaves the name unset.
                                switch (originalCourtId) {
                                    case 2:
                                    case 4:
                                    case 5:
                                        defaultCourt.setCourtName(AppUtils.lookup("Index-1404"));
                                        break;
                                    case 3:
                                        defaultCourt.setCourtName(AppUtils.lookup("Index-1405"));
                                        break;
                                }
                                benchList.add(defaultCourt);

                                List<CourtItem> col = ResponseParser.parseCourtItemList(jsonResponse);
                                benchList.addAll(col);
                                CourtNameSpinnerAdapter
                                        adapter = new CourtNameSpinnerAdapter(SettingsListActivity.this, android.R.layout.simple_spinner_item, benchList, false);
                                highCourtSpinner.setAdapter(adapter);
                                highCourtSpinner.setOnItemSelectedListener(benchListener);
                                highCourtSpinner.setVisibility(View.VISIBLE);
                                break;
                        }

                    }
                });
    }

    /**
     * Builds a new alert dialog for one case. The shared field views and the spinner lists are
     * re-pointed to this dialog, so the listeners and validateContact always work on the latest
     * one.
     */
    public void showSetAlertDialog(CaseSearchResult caseSearchResult, int position) {
        calendar = Calendar.getInstance();
        alertDialog = new Dialog(this);
        alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        // Back and outside taps do not close it. Only the close icon or a saveAlert reply dismiss
        // it.
        alertDialog.setCancelable(false);
        // A transparent window background leaves only the layout's own card visible.
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        alertDialog.setContentView(R.layout.dialog_settings_set_alert);
        TextView caseName = (TextView) alertDialog.findViewById(R.id.tv_case_name);
        TextView district = (TextView) alertDialog.findViewById(R.id.tv_district);
        TextView caseNo = (TextView) alertDialog.findViewById(R.id.tv_case_no);
        TextView advocate = (TextView) alertDialog.findViewById(R.id.tv_advocate);
        TextView nextHearing = (TextView) alertDialog.findViewById(R.id.tv_next_hearing);
        TextView disposed = (TextView) alertDialog.findViewById(R.id.tv_disposed_date);
        TextView alertText = alertDialog.findViewById(R.id.tv_alert);
        LinearLayout advocateRow = alertDialog.findViewById(R.id.lin_advocate);
        LinearLayout nextHearingRow = alertDialog.findViewById(R.id.lin_next_hearing);
        LinearLayout addAlertRow = alertDialog.findViewById(R.id.lin_add_alert);
        LinearLayout alertRow = alertDialog.findViewById(R.id.lin_alert_list);
        FrameLayout alertCard = alertDialog.findViewById(R.id.card_alert);
        alertListView = alertDialog.findViewById(R.id.recyclerViewAlertList);
        TextView save = alertDialog.findViewById(R.id.tv_save);
        // This local bar shadows the activity's progressBar. The alert list requests below show
        // this dialog's bar.
        ProgressBar progressBar = alertDialog.findViewById(R.id.progressBar);
        LinearLayout disposedRow = alertDialog.findViewById(R.id.lin_disposed_date);
        emailEditText = alertDialog.findViewById(R.id.et_email);
        mobileEditText = alertDialog.findViewById(R.id.et_mobile_no);
        clientOptionLayout = alertDialog.findViewById(R.id.lin_client_option);

        dateEditText = alertDialog.findViewById(R.id.et_date);
        calendarCard = alertDialog.findViewById(R.id.card_calender);
        // The date field cannot be typed into, so a date comes only from the picker opened by
        // calendarCard.
        AppUtils.makeReadOnly(dateEditText);
        AppUtils.setOptionalText(caseSearchResult.getCourt(), district);
        AppUtils.setOptionalText(caseSearchResult.getCaseDiary(), caseNo);
        AppUtils.setOptionalText(caseSearchResult.getCaseName(), caseName);
        AppUtils.setOptionalRow(caseSearchResult.getAdvocate(), advocate, advocateRow);
        AppUtils.setOptionalRow(caseSearchResult.getNextHearing(), nextHearing, nextHearingRow);
        AppUtils.setOptionalRow(caseSearchResult.getDisposedDate(), disposed, disposedRow);

        daySpinner = (SearchableSpinner) alertDialog.findViewById(R.id.spinner_day);
        SearchableSpinner alertTypeSpinner = (SearchableSpinner) alertDialog.findViewById(R.id.spinner_other_day);
        SearchableSpinner alertForSpinner = (SearchableSpinner) alertDialog.findViewById(R.id.spinner_alert_for);

        // The three lists load in parallel, and each spinner becomes usable when its own reply
        // arrives.
        loadDaySpinner(daySpinner);
        loadAlertTypeSpinner(alertTypeSpinner);
        loadAlertForSpinner(alertForSpinner);

        // The alert card's label also serves as its toggle state: the click handler compares the
        // text with two lookup labels to know whether the list is open.
        alertText.setText(AppUtils.lookup("Index-35"));
        addAlertRow.setVisibility(View.VISIBLE);
        alertRow.setVisibility(View.GONE);

        alertLayoutManager = new LinearLayoutManager(SettingsListActivity.this, RecyclerView.VERTICAL, false);
        alertListView.setLayoutManager(alertLayoutManager);
        // Deleting from the list goes through confirmDeleteAlert, so no request is sent without
        // confirmation.
        alertAdapter = new CaseAlertAdapter(SettingsListActivity.this, alertItems, new AlertListener() {
            @Override
            public void onAlertChanged(CaseAlert caseAlert, int position) {


                confirmDeleteAlert(caseAlert, position);
            }
        });
        alertListView.setAdapter(alertAdapter);

        // Pages the alert list in the same way the case list is paged, using casePage as the page
        // and alertHasMore as the guard.
        alertListView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                //check for scroll down
                if (dy > 0) {
                    if (alertLayoutManager != null) {
                        alertFirstVisible = alertLayoutManager.getChildCount();
                        alertTotalCount = alertLayoutManager.getItemCount();
                        alertVisibleCount = alertLayoutManager.findFirstVisibleItemPosition();

                        // Fires when the attached children plus the first visible position reach
                        // the item count. For example, 10 rows attached, first visible 15 and 25
                        // items gives 25 >= 25, so the next page is fetched.
                        if (alertHasMore && (alertFirstVisible + alertVisibleCount >= alertTotalCount)) {
                            alertHasMore = false;
                            loadAlertsForCase(casePage, progressBar, caseSearchResult.getCaseId(), courtType);
                        }
                    }
                }
            }
        });
        // The picker starts from calendar, which holds today until a date has been picked.
        calendarCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DatePickerDialog datePickerDialog =
                        new DatePickerDialog(SettingsListActivity.this, dateSetListener, calendar
                                .get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                                calendar.get(Calendar.DAY_OF_MONTH));
                datePickerDialog.show();
            }
        });

        alertCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opening the list resets casePage and clears alertItems before asking for page 1,
                // so rows from a previously opened case are dropped.
                if (alertText.getText().toString().equalsIgnoreCase(AppUtils.lookup("Index-35"))) {
                    addAlertRow.setVisibility(View.GONE);
                    alertRow.setVisibility(View.VISIBLE);
                    casePage = 1;
                    alertItems.clear();

                    loadAlertsForCase(casePage, progressBar, caseSearchResult.getCaseId(), courtType);
                    alertText.setText(AppUtils.lookup("Index-513"));
                } else if (alertText.getText().toString().equalsIgnoreCase(AppUtils.lookup("Index-513"))) {
                    // Closing only hides the list. The loaded rows stay until the list is opened
                    // again.
                    addAlertRow.setVisibility(View.VISIBLE);
                    alertRow.setVisibility(View.GONE);
                    alertText.setText(AppUtils.lookup("Index-35"));
                }
            }
        });
        ((ImageView) alertDialog.findViewById(R.id.iv_close)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The keyboard is hidden using the dialog's focused view, which is read before the
                // dialog is dismissed.
                AppUtils.hideKeyboard(SettingsListActivity.this, alertDialog.getCurrentFocus());
                if (alertDialog != null && alertDialog.isShowing())
                    alertDialog.dismiss();
            }
        });

        // Validates the dialog's choices in a fixed order and posts them with saveAlert, or else
        // shows at most one toast.
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast msg = null;

                AlertSettings alertSettings = new AlertSettings();
                // The next-hearing date and the case id are sent with every alert, whichever path
                // below is taken.
                alertSettings.setNexthearingdate(caseSearchResult.getNextHearing());
                alertSettings.setCaseId(caseSearchResult.getCaseId());
                // An empty date field selects the day/type path, which needs a day, a type and a
                // recipient. A filled date needs only a recipient, and the day and type choices
                // are ignored.
                if (dateEditText.getText().toString().isEmpty()) {
                    if (!selectedAlertDays.isEmpty()) {
                        if (alertTypeId != -1) {
                            alertSettings.setAlertdays(selectedAlertDays);
                            alertSettings.setAlerttype("" + alertTypeId);
                            if (alertForValue != -1) {
                                alertSettings.setAlertfor(alertForValue);
                                // The contact fields are checked and sent only for the client
                                // recipient. A failed check returns without a toast, because
                                // validateContact has already marked the field.
                                if (alertForName.equalsIgnoreCase(getString(R.string.txt_client))) {
                                    if (!validateContact()) {
                                        return;
                                    }
                                    alertSettings.setEmail(emailEditText.getText().toString());
                                    alertSettings.setMobile(mobileEditText.getText().toString());
                                }
                                saveAlert(alertSettings, position, alertDialog);
                            } else {
                                msg = Toast.makeText(SettingsListActivity.this, AppUtils.lookup("Index-2287"), Toast.LENGTH_SHORT);
                            }
                        } else {
                            msg = Toast.makeText(SettingsListActivity.this, AppUtils.lookup("Index-79"), Toast.LENGTH_SHORT);
                        }

                    } else {
                        msg = Toast.makeText(SettingsListActivity.this, AppUtils.lookup("Index-79"), Toast.LENGTH_SHORT);
                    }
                } else {
                    // alertDate was written by updateDateField in "MM/dd/yyyy" form when the date
                    // was picked.
                    alertSettings.setAlertdate(alertDate);
                    if (alertForValue != -1) {
                        alertSettings.setAlertfor(alertForValue);
                        if (alertForName.equalsIgnoreCase(getString(R.string.txt_client))) {
                            if (!validateContact()) {
                                return;
                            }
                            alertSettings.setEmail(emailEditText.getText().toString());
                            alertSettings.setMobile(mobileEditText.getText().toString());
                        }

                        saveAlert(alertSettings, position, alertDialog);
                    } else {
                        msg = Toast.makeText(SettingsListActivity.this, AppUtils.lookup("Index-2287"), Toast.LENGTH_SHORT);
                    }


                }

                // msg stays null on the save paths and on a failed contact check, so nothing extra
                // is shown then.
                if (msg != null) {
                    msg.show();
                }
            }
        });
        // Shown only when not already showing, so a repeated call does not show the same dialog
        // twice.
        if (alertDialog != null && !alertDialog.isShowing())
            alertDialog.show();
    }

    /**
     * Stores the filters in the order the fields are used by paging. Note that the fourth argument
     * becomes compEstbCourtId.
     */
    public void setSearchParams(String selectedCourtType, String selectedBenchId, String
            selectedCitationCourtId, String myCasetypeId, String searchValue) {
        this.courtType = selectedCourtType;
        this.selectedBenchId = selectedBenchId;
        this.selectedCourtId = selectedCitationCourtId;
        this.compEstbCourtId = myCasetypeId;
        this.searchQuery = searchValue;
    }

    /**
     * Loads alert pages without a case filter. The page it requests comes from the parameter, but
     * replace or append is decided by casePage.
     */
    public void loadAlerts(final int alertPage, ProgressBar progressBar) {
        ApiRequests.getMySettingAlerts(R.string.internet_connection_error_text, this, alertPage, new com.loopj.android.http.JsonHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFailure(int i, cz.msebera.android.httpclient.Header[] headers, String s, Throwable throwable) {
                super.onFailure(i, headers, s, throwable);
                System.out.println("jsonresponseOrder:" + throwable);
                AppUtils.hideLoader(SettingsListActivity.this);
                progressBar.setVisibility(View.GONE);
                // Failure re-enables paging so the same page can be requested again.
                alertHasMore = true;
            }

            @Override
            public void onSuccess(int statusCode, cz.msebera.android.httpclient.Header[] headers, JSONObject jsonResponse) {
                super.onSuccess(statusCode, headers, jsonResponse);
                System.out.println("jsonresponseSettings:" + jsonResponse);
                StatusResponse tableResponse = ResponseParser.parseStatusResponse(jsonResponse);
                AppUtils.hideLoader(SettingsListActivity.this);
                progressBar.setVisibility(View.GONE);
                int status = ResponseParser.toSortOrder(tableResponse.getStatus());
                switch (status) {
                    case 1:
                        Toast.makeText(SettingsListActivity.this, tableResponse.getMessage(), Toast.LENGTH_LONG).show();
                        alertHasMore = false;
                        break;
                    case 0:
                        // This local shadows the alertItems field, and it holds only the page just
                        // parsed.
                        List<CaseAlert> alertItems = ResponseParser.parseCaseAlertList(jsonResponse);
                        if (alertItems.size() != 0) {

                            // Page 1 replaces the adapter's rows and later pages are appended.
                            // casePage then moves on by one, for example from 2 to 3.
                            if (casePage == 1) {
                                alertAdapter.replaceItems(alertItems);
                            } else {
                                alertAdapter.appendItems(alertItems);
                            }

                            casePage++;
                            alertHasMore = true;
                            return;

                        } else {
                            // An empty first page shows the notice and empties the list, while an
                            // empty later page keeps the rows already shown.
                            if (casePage == 1) {
                                Toast.makeText(SettingsListActivity.this, AppUtils.lookup("Index-1395"), Toast.LENGTH_SHORT).show();
                                alertAdapter.replaceItems(alertItems);
                            }

                        }
                        alertHasMore = false;
                        break;
                }
            }
        });
    }

    /**
     * Same flow as loadAlerts, with the case id and court type added to the request, and it is
     * used by the alert dialog.
     */
    public void loadAlertsForCase(final int alertPage, ProgressBar progressBar, String caseId, String courtType) {
        ApiRequests.getMySettingAlertsForCase(R.string.internet_connection_error_text, this, alertPage, caseId, courtType, new com.loopj.android.http.JsonHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFailure(int i, cz.msebera.android.httpclient.Header[] headers, String s, Throwable throwable) {
                super.onFailure(i, headers, s, throwable);
                System.out.println("jsonresponseOrder:" + throwable);
                AppUtils.hideLoader(SettingsListActivity.this);
                progressBar.setVisibility(View.GONE);
                // Failure resets alertHasMore to true, so scrolling retries the page.
                alertHasMore = true;
            }

            @Override
            public void onSuccess(int statusCode, cz.msebera.android.httpclient.Header[] headers, JSONObject jsonResponse) {
                super.onSuccess(statusCode, headers, jsonResponse);
                System.out.println("jsonresponseSettings:" + jsonResponse);
                StatusResponse tableResponse = ResponseParser.parseStatusResponse(jsonResponse);
                AppUtils.hideLoader(SettingsListActivity.this);
                progressBar.setVisibility(View.GONE);
                int status = ResponseParser.toSortOrder(tableResponse.getStatus());
                switch (status) {
                    case 1:
                        Toast.makeText(SettingsListActivity.this, tableResponse.getMessage(), Toast.LENGTH_LONG).show();
                        alertHasMore = false;
                        break;
                    case 0:
                        List<CaseAlert> alertItems = ResponseParser.parseCaseAlertList(jsonResponse);
                        // A non-empty page ends with a return, so alertHasMore stays true for the
                        // next scroll.
                        if (alertItems.size() != 0) {

                            if (casePage == 1) {
                                alertAdapter.replaceItems(alertItems);
                            } else {
                                alertAdapter.appendItems(alertItems);
                            }

                            casePage++;
                            alertHasMore = true;
                            return;

                        } else {
                            if (casePage == 1) {
                                Toast.makeText(SettingsListActivity.this, AppUtils.lookup("Index-1395"), Toast.LENGTH_SHORT).show();
                                alertAdapter.replaceItems(alertItems);
                            }

                        }
                        alertHasMore = false;
                        break;
                }
            }
        });
    }

    /**
     * Runs the default back handling and then applies the back transition animation.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Must come after super.onBackPressed so that the animation applies to the finishing
        // activity.
        overridePendingTransition(R.anim.anim_back_enter, R.anim.anim_back_exit);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_case_list);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setupToolbar(AppUtils.lookup("Index-461"), true);

        caseDataLayout = findViewById(R.id.lin_data);
        // Stays hidden until the first status-0 reply that shows it.
        caseDataLayout.setVisibility(View.GONE);
        progressBar = findViewById(R.id.progressBar);
        caseListView = (RecyclerView) findViewById(R.id.recyclerViewCaseList);
        addCaseButton = (FloatingActionButton) findViewById(R.id.fab_add_case);
        courtSpinner = (SearchableSpinner) findViewById(R.id.spinnerCourt);
        highCourtSpinner = (SearchableSpinner) findViewById(R.id.spinnerCourtHC);
        districtCourtSpinner = (SearchableSpinner) findViewById(R.id.spinnerCourtDC);
        stbCourtSpinner = (SearchableSpinner) findViewById(R.id.spinnerCourtSTB);
        compEstbSpinner = (SearchableSpinner) findViewById(R.id.spinnerCourtSTBByCompEst);

        // The add button is hidden on this screen.
        addCaseButton.hide();
        caseLayoutManager = new LinearLayoutManager(SettingsListActivity.this, RecyclerView.VERTICAL, false);
        caseListView.setLayoutManager(caseLayoutManager);
        // Tapping a case opens its details, and the change action opens the alert dialog for that
        // row.
        caseAdapter = new CaseListAdapter2(SettingsListActivity.this, caseList, new ContactListener() {
            @Override
            public void onContactOpened(CaseSearchResult caseSearchResult) {
                Intent intent = new Intent(SettingsListActivity.this, CaseDetailsActivity.class);
                // The current courtType filter is sent as the court type of the case, next to its
                // id.
                intent.putExtra("caseId", caseSearchResult.getCaseId());
                intent.putExtra("courttype", courtType);
                startActivity(intent);
            }

            @Override
            public void onContactChanged(CaseSearchResult caseSearchResult, int position) {

                showSetAlertDialog(caseSearchResult, position);
            }
        });
        caseListView.setAdapter(caseAdapter);

        // Pages the case list when the user scrolls down to its end.
        caseListView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                //check for scroll down
                if (dy > 0) {
                    if (caseLayoutManager != null) {
                        firstVisibleItem = caseLayoutManager.getChildCount();
                        totalItemCount = caseLayoutManager.getItemCount();
                        visibleItemCount = caseLayoutManager.findFirstVisibleItemPosition();

                        // caseHasMore is cleared before the request, so further scroll events send
                        // nothing until loadCases sets it again.
                        if (caseHasMore && (firstVisibleItem + visibleItemCount >= totalItemCount)) {
                            caseHasMore = false;
                            String compEstbCourtId = "";
                            String myCourtType = "";
                            Integer myAlertPage = 1;
                            String searchValue = "";
                            String selectedBenchId = "";
                            String selectedCourtId = "";

                            // In search mode the stored searchQuery is sent and a progress dialog
                            // is shown. Otherwise the search value stays empty, and loadCases then
                            // clears searchQuery as well.
                            if (searchActive) {
                                progressDialog = new ProgressDialog(SettingsListActivity.this);
                                progressDialog.setMessage(AppUtils.lookup("Index-1394"));
                                progressDialog.setCancelable(false);
                                // The dialog is shown only when a network is reported available,
                                // and loadCases dismisses it only when it is showing.
                                if (ApiRequests.isNetworkAvailable(SettingsListActivity.this)) {
                                    progressDialog.show();
                                }
                                compEstbCourtId = SettingsListActivity.this.compEstbCourtId;
                                selectedBenchId = SettingsListActivity.this.selectedBenchId;
                                selectedCourtId = SettingsListActivity.this.selectedCourtId;
                                myCourtType = SettingsListActivity.this.courtType;
                                myAlertPage = SettingsListActivity.this.alertPage;
                                searchValue = SettingsListActivity.this.searchQuery;
                            } else {
                                // Both branches reuse the filters stored by the last loadCases,
                                // and alertPage as the next page.
                                compEstbCourtId = SettingsListActivity.this.compEstbCourtId;
                                selectedBenchId = SettingsListActivity.this.selectedBenchId;
                                selectedCourtId = SettingsListActivity.this.selectedCourtId;
                                myCourtType = SettingsListActivity.this.courtType;
                                myAlertPage = SettingsListActivity.this.alertPage;
                            }

                            loadCases(compEstbCourtId, selectedBenchId, selectedCourtId, myCourtType, myAlertPage, searchValue);
                        }
                    }
                }
            }
        });
        // Starts the chain: the court-type reply selects a type, which loads the first case page.
        loadCourtTypes();
    }

    /**
     * Builds the search box. Its submit, clear and close actions each restart the case list at
     * page 1 with the stored filters.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_case_list, menu);
        MenuItem searchItem = menu.findItem(R.id.action_search);
        searchView = (SearchView) searchItem.getActionView();
        searchView.setBackgroundColor(getResources().getColor(R.color.colorWhite));
        EditText searchEditText = (EditText) searchView.findViewById(R.id.search_src_text);
        searchEditText.setTextColor(getResources().getColor(R.color.colorBlack));
        searchEditText.setHintTextColor(getResources().getColor(R.color.colorUnSelect));

        ImageView closeButton = (ImageView) this.searchView.findViewById(R.id.search_close_btn);
        closeButton.setImageResource(R.drawable.ic_close);

        searchEditText.setHint(AppUtils.lookup("Index-1403"));
        searchEditText.setCursorVisible(true);
        // Clearing the text also drops the search and reloads page 1 without it. The empty value
        // then ends search mode once the reply succeeds.
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchEditText.setText("");
                alertPage = 1;
                searchQuery = "";
                loadCases(compEstbCourtId, selectedBenchId, selectedCourtId, courtType, alertPage, searchQuery);
            }
        });
        // Returning true tells SearchView that this listener handled the close, so its default
        // clear-and-collapse does not run.
        searchView.setOnCloseListener(new SearchView.OnCloseListener() {
            @Override
            public boolean onClose() {
                alertPage = 1;
                searchQuery = "";
                loadCases(compEstbCourtId, selectedBenchId, selectedCourtId, courtType, alertPage, searchQuery);
                return true;
            }
        });
        // Sets the private cursor drawable field of TextView by reflection. If the field is absent
        // or access is refused, the exception is ignored and the default cursor stays.
        try {
            // Replace the search field's cursor drawable via reflection
            Field mCursorDrawableRes = TextView.class.getDeclaredField("mCursorDrawableRes");
            mCursorDrawableRes.setAccessible(true);
            mCursorDrawableRes.set(searchEditText, R.drawable.app_search_curser);
        } catch (Exception e) {
        }

        // Only submits trigger a request, and typing alone does nothing.
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // An empty submit is ignored, so the previous results and search state stay.
                if (!query.isEmpty()) {
                    searchQuery = query.toString();
                    alertPage = 1;
                    searchActive = true;
                    progressDialog = new ProgressDialog(SettingsListActivity.this);
                    progressDialog.setMessage(AppUtils.lookup("Index-1394"));
                    progressDialog.setCancelable(false);
                    if (ApiRequests.isNetworkAvailable(SettingsListActivity.this)) {
                        progressDialog.show();
                    }
                    loadCases(compEstbCourtId, selectedBenchId, selectedCourtId, courtType, alertPage, searchQuery);

                }
                // Returning false lets SearchView carry out its default submit handling after the
                // request has been started.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                return false;
            }
        });
        // Returning true makes the inflated menu visible.
        return true;
    }

    /**
     * The toolbar's home button takes the same path as the back key, animation included.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Asks for confirmation before deleting one alert. position is the row index reported by the
     * alert adapter.
     */
    public void confirmDeleteAlert(CaseAlert caseAlert, int position) {

        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder
                (SettingsListActivity.this);

        builder.setTitle(AppUtils.lookup("Index-1426"));
        builder.setMessage(AppUtils.lookup("Index-1427"));
        // Not cancelable, so only its two buttons close it.
        builder.setCancelable(false);

        builder.setPositiveButton(AppUtils.lookup("Index-1399"), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                // Sends the alert's id and forwards the row position, so deleteAlert can remove
                // that row once the server reports success.
                deleteAlert(caseAlert.getId(), position);
            }
        });

        builder.setNegativeButton(AppUtils.lookup("Index-1400"), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                // Cancelling only closes this confirmation, and the alert dialog behind it stays
                // open.
                dialog.cancel();
            }
        });

        androidx.appcompat.app.AlertDialog
                alert = builder.create();
        alert.show();
    }

}
