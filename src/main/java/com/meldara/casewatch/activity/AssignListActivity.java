/*
 * Shows the user's assignable cases in a paged list and lets them assign each case to, or remove
 * it from, a user picked in a spinner. A chain of searchable spinners narrows the list: picking a
 * court type may fetch a second-level court list, and for type "3" further levels fetch district
 * courts, court complexes and establishments. Each of these selections resets to page 1 and calls
 * loadCases, which copies its filters into fields through setFilters, so scroll paging and search
 * submissions reuse the last filters and the pageNumber that each non-empty page advances. Every
 * server call goes through ApiRequests with an asynchronous JSON handler that updates fields,
 * spinners and the case adapter when the response arrives.
 */
package com.meldara.casewatch.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.meldara.casewatch.R;
import com.meldara.casewatch.adapter.AssignToSpinnerAdapter;
import com.meldara.casewatch.adapter.CaseAssignAdapter;
import com.meldara.casewatch.adapter.CourtComplexSpinnerAdapter;
import com.meldara.casewatch.adapter.CourtNameSpinnerAdapter;
import com.meldara.casewatch.adapter.CourtSpinnerAdapter2;
import com.meldara.casewatch.adapter.EstablishmentSpinnerAdapter;
import com.meldara.casewatch.adapter.CourtSpinnerAdapter3;
import com.meldara.casewatch.api.ApiRequests;
import com.meldara.casewatch.api.ResponseParser;
import com.meldara.casewatch.customspinner.SearchableSpinner;
import com.meldara.casewatch.callback.CaseStatusListener;
import com.meldara.casewatch.model.ApiResponse;
import com.meldara.casewatch.model.AssignedCase;
import com.meldara.casewatch.model.AssignedUser;
import com.meldara.casewatch.model.CourtComplexItem;
import com.meldara.casewatch.model.CourtEntry;
import com.meldara.casewatch.model.CourtItem;
import com.meldara.casewatch.model.CourtSummary;
import com.meldara.casewatch.model.EstablishmentItem;
import com.meldara.casewatch.model.StatusResponse;
import com.meldara.casewatch.util.AppUtils;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Screen state lives in fields shared by the spinner listeners, the scroll listener, the search
 * view and the response handlers. The spinner lists are rebuilt on each successful fetch, with a
 * placeholder entry at index 0, so a spinner position is always a direct index into its list.
 */
public class AssignListActivity extends BaseActivity {
    /**
     * The adapter is built on this list in onCreate, and a first-page load clears it before
     * handing the new page to the adapter.
     */
    public List<AssignedCase> caseList = new ArrayList<>();
    /**
     * Only spinnerCourt and spinnerAssign are filled at start; the four lower spinners are hidden
     * by the court listener and shown again only when their own list loads.
     */
    SearchableSpinner spinnerCourt, spinnerAssign, spinnerCourtHC, spinnerCourtDC, spinnerCourtComplex, spinnerCompEstb;
    /**
     * Index 0 is a placeholder with userid "0", meaning no assignee is picked.
     */
    List<AssignedUser> assignUsers;
    /**
     * Index 0 is a placeholder with id 0; the other ids become courtType strings.
     */
    List<CourtEntry> courts;
    List<CourtItem> hcCourts;
    List<CourtSummary> dcCourts;
    /**
     * Index 0 is a placeholder with id -1, unlike the other lists, which use "0".
     */
    List<CourtComplexItem> courtComplexes;
    List<EstablishmentItem> compEstbCourts;
    /**
     * Keeps the last real user picked; choosing the placeholder later clears assignedUserId but
     * leaves this value, and onStatusChanged checks assignedUserId before using it.
     */
    AssignedUser selectedUser;
    CaseAssignAdapter caseListAdapter;
    RecyclerView recyclerView;
    ProgressBar progressBar;
    ProgressDialog progressDialog;
    LinearLayout dataLayout;
    LinearLayoutManager layoutManager;
    SearchView searchView;
    /**
     * Court type as a string, starting at "1"; the listeners compare it with "2" to "5" to decide
     * which lower spinners to load.
     */
    String courtType = "1";
    /**
     * Empty filter strings are passed to the server as they are whenever a level has no selection.
     */
    String hcCourtId = "";
    String dcCourtId = "";
    String courtComplexId = "";
    String compEstbCourtId = "";
    String searchText = "";
    String assignedUserId = "";
    /**
     * True after a search is submitted, so scroll paging keeps sending the query; cleared when a
     * load with empty search text succeeds.
     */
    boolean searching = false;
    /**
     * Pushed to the adapter through setAssignable whenever the user spinner changes, and passed to
     * its constructor in onCreate.
     */
    boolean hasAssignedUser = false;
    /**
     * Gate for scroll paging: set false when a scroll load starts, on an empty page or on an error
     * status, and set true again on a non-empty page or a network failure.
     */
    private boolean canLoadMore = true;
    private int firstVisiblePosition, visibleItemCount, totalItemCount;
    /**
     * Next page to request; selection and search handlers reset it to 1, and the loadCases success
     * handler sets it to the requested page plus one.
     */
    private Integer pageNumber = 1;
    /* Court Complex selection listener */
    OnItemSelectedListener courtComplexSelectedListener = new OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

            if (courtComplexes != null) {
                if (courtComplexes.get(position).getId() == -1) {
                    spinnerCompEstb.setVisibility(View.GONE);
                } else {
                    // The int id becomes the string filter, for example id 12 gives "12"; it stays
                    // in the field even when the court type is not "3".
                    courtComplexId = courtComplexes.get(position).getId() + "";
                    if (courtType.equalsIgnoreCase("3")) {
                        // Passes the current high court and district court fields so the
                        // establishment list is scoped to every level picked so far.
                        loadCompEstbCourts(courtComplexId, hcCourtId, dcCourtId);
                    }
                }
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {

        }
    };


    /* Establishment selection listener */
    OnItemSelectedListener compEstbSelectedListener = new OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

            if (compEstbCourts != null) {
                if (compEstbCourts.get(position).getCompEstbCourt().equalsIgnoreCase("0")) {
                    pageNumber = 1;
                    compEstbCourtId = "";
                } else {
                    compEstbCourtId = compEstbCourts.get(position).getCompEstbCourt();

                    // Outside court type "3" the id is stored but no reload happens, so it only
                    // takes effect with the next load that passes the field.
                    if (!courtType.equalsIgnoreCase("3")) {
                        return;
                    }
                    pageNumber = 1;
                }
                // Search text "" goes through setFilters in loadCases, so picking an establishment
                // also drops any active search query.
                loadCases(compEstbCourtId, hcCourtId, dcCourtId, courtType, pageNumber, "");
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {

        }
    };

    /* DC Court selection listener */
    OnItemSelectedListener dcCourtSelectedListener = new OnItemSelectedListener() {

        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

            if (dcCourts != null) {
                if (dcCourts.get(position).getCourtid().equalsIgnoreCase("0")) {
                    dcCourtId = "";
                    spinnerCourtComplex.setVisibility(View.GONE);
                    spinnerCompEstb.setVisibility(View.GONE);
                } else {
                    dcCourtId = dcCourts.get(position).getCourtid();
                    if (courtType.equalsIgnoreCase("3")) {
                        // loadDcCourts takes no arguments and fills spinnerCourtComplex, so the
                        // complex list does not depend on which district court was chosen.
                        loadDcCourts();
                    }
                }
                pageNumber = 1;
                // The empty first argument is written back by setFilters, which also clears any
                // establishment filter chosen earlier.
                loadCases("", hcCourtId, dcCourtId, courtType, pageNumber, "");
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {

        }
    };

    /* HC Court selection listener */
    OnItemSelectedListener hcCourtSelectedListener = new OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

            if (hcCourts != null) {
                if (hcCourts.get(position).getCourtId().equalsIgnoreCase("0")) {
                    spinnerCourtDC.setVisibility(View.GONE);
                    spinnerCourtComplex.setVisibility(View.GONE);
                    spinnerCompEstb.setVisibility(View.GONE);
                    if (courtType.equalsIgnoreCase("3") || courtType.equalsIgnoreCase("2") || courtType.equalsIgnoreCase("5") || courtType.equalsIgnoreCase("4")) {
                        pageNumber = 1;
                        hcCourtId = "";
                    } else {
                        return;
                    }
                } else {
                    if (courtType.equalsIgnoreCase("3")) {
                        // loadCourtComplexes fetches the district court list for this court and
                        // fills spinnerCourtDC.
                        loadCourtComplexes(hcCourts.get(position).getCourtId() + "");
                    } else if (courtType.equalsIgnoreCase("2") || courtType.equalsIgnoreCase("5") || courtType.equalsIgnoreCase("4")) {

                    } else {
                        return;
                    }
                    pageNumber = 1;
                    hcCourtId = hcCourts.get(position).getCourtId();
                }
                // District court is passed as "" so a new high court pick also resets the district
                // and, through the first argument, the establishment filter.
                loadCases("", hcCourtId, "", courtType, pageNumber, "");
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {

        }
    };

    /**
     * Tracks which user new assignments go to; the "0" placeholder clears the selection. In every
     * branch where the list exists, the adapter is told whether assigning is possible.
     */
    OnItemSelectedListener userSelectedListener = new OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

            if (assignUsers != null) {
                if (assignUsers.get(position).getUserid().equalsIgnoreCase("0")) {
                    assignedUserId = "";
                    hasAssignedUser = false;
                } else {
                    assignedUserId = assignUsers.get(position).getUserid();
                    hasAssignedUser = true;
                    selectedUser = assignUsers.get(position);
                }
                if (caseListAdapter != null) {
                    caseListAdapter.setAssignable(hasAssignedUser);
                }
            } else {
                hasAssignedUser = false;
                assignedUserId = "";
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {

        }
    };
    /**
     * Reacts to a court type pick. Every pick first hides all four lower spinners so stale lower
     * levels vanish until their lists reload.
     */
    OnItemSelectedListener courtSelectedListener = new OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

            if (courts != null) {
                spinnerCourtHC.setVisibility(View.GONE);
                spinnerCourtDC.setVisibility(View.GONE);
                spinnerCourtComplex.setVisibility(View.GONE);
                spinnerCompEstb.setVisibility(View.GONE);
                // The id 0 placeholder does nothing more, so the previous courtType and filters
                // stay in effect.
                if (courts.get(position).getId() == 0) {
                } else {
                    // For example, entry id 3 sets courtType to "3".
                    courtType = courts.get(position).getId() + "";

                    if (courtType.equalsIgnoreCase("2") || courtType.equalsIgnoreCase("3") || courtType.equalsIgnoreCase("4") || courtType.equalsIgnoreCase("5")) {
                        // The same id is passed twice: once as the type to query and once to
                        // choose the placeholder label in loadHcCourts.
                        loadHcCourts(courts.get(position).getId(), courts.get(position).getId());
                    }
                    pageNumber = 1;
                    // Loads page 1 filtered by court type alone; setFilters clears the other
                    // filters, including search text.
                    loadCases("", "", "", courtType, pageNumber, "");
                }
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {
        }
    };

    /**
     * Plays the back transition after the default back handling; the toolbar home button routes
     * here too.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.anim_back_enter, R.anim.anim_back_exit);
    }

    /**
     * Asks the server to remove the case's current assignee, identified by the case id and the
     * entry's assigned user id. On success, the entry's assignee name is set to empty and only
     * that row is redrawn through updateCase; a network failure is only logged.
     */
    private void unassignCase(final AssignedCase caseEntry, final int position) {
        ApiRequests.removeAssignedUser(R.string.internet_connection_error_text, this, caseEntry.getCaseid(), caseEntry.getAssignedUserid(), new com.loopj.android.http.JsonHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onFailure(int statusCode, cz.msebera.android.httpclient.Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                System.out.println("jsonresponseOrder:" + throwable);
            }

            @Override
            public void onSuccess(int statusCode, cz.msebera.android.httpclient.Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                System.out.println("jsonresponseChangePassword:" + response);
                ApiResponse apiResponse = ResponseParser.parseApiResponse(response);
                // Only results 0 and 1 are handled; any other value leaves the row and screen
                // unchanged.
                switch (ResponseParser.toSortOrder(apiResponse.getStatus())) {
                    case 0:
                        Toast.makeText(AssignListActivity.this, apiResponse.getData(), Toast.LENGTH_LONG).show();
                        caseEntry.setAssignUser("");
                        caseListAdapter.updateCase(caseEntry, position);
                        break;

                    case 1:
                        Toast.makeText(AssignListActivity.this, apiResponse.getMessage(), Toast.LENGTH_LONG).show();
                        break;
                }
            }
        });
    }

    /**
     * Fetches the users cases can be assigned to and fills spinnerAssign with a placeholder
     * followed by the server's users. The listener is attached only after the adapter, so
     * selections are handled once the list exists. A network failure is only logged and leaves the
     * spinner empty.
     */
    private void loadAssignUsers() {
        ApiRequests.getMyAssignedUsers(R.string.internet_connection_error_text, this, new com.loopj.android.http.JsonHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onFailure(int statusCode, cz.msebera.android.httpclient.Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                System.out.println("jsonresponseOrder:" + throwable);
            }

            @Override
            public void onSuccess(int statusCode, cz.msebera.android.httpclient.Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                System.out.println("jsonresponseChangePassword:" + response);
                StatusResponse statusResponse = ResponseParser.parseStatusResponse(response);
                switch (ResponseParser.toSortOrder(statusResponse.getStatus())) {
                    case 0:
                        assignUsers = new ArrayList<>();
                        AssignedUser user = new AssignedUser();
                        user.setUserid("0");
                        // The placeholder takes a localized label from AppUtils; its userid "0" is
                        // what userSelectedListener checks.
                        user.setAssignTo(AppUtils.getLocalizedString("Index-54"));
                        assignUsers.add(user);
                        List<AssignedUser> assignedUsers = ResponseParser.parseAssignedUserList(response);
                        assignUsers.addAll(assignedUsers);

                        AssignToSpinnerAdapter assignUserSelectAdapter =
                                new AssignToSpinnerAdapter(
                                        AssignListActivity.this,
                                        android.R.layout.simple_spinner_item,
                                        assignUsers, false);
                        spinnerAssign.setAdapter(assignUserSelectAdapter);
                        spinnerAssign.setOnItemSelectedListener(userSelectedListener);
                        break;

                    case 1:
                        Toast.makeText(AssignListActivity.this, statusResponse.getMessage(), Toast.LENGTH_LONG).show();
                        break;
                }
            }
        });


    }

    /**
     * Fetches the court types for spinnerCourt, which starts the filter chain. Success also
     * reveals the data layout that onCreate hid.
     */
    private void loadCourts() {
        ApiRequests.fillCourt(R.string.internet_connection_error_text, this, new com.loopj.android.http.JsonHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onFailure(int statusCode, cz.msebera.android.httpclient.Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                System.out.println("jsonresponseOrder:" + throwable);
            }

            @Override
            public void onSuccess(int statusCode, cz.msebera.android.httpclient.Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                System.out.println("jsonresponseChangePassword:" + response);
                StatusResponse statusResponse = ResponseParser.parseStatusResponse(response);
                switch (ResponseParser.toSortOrder(statusResponse.getStatus())) {
                    case 0:
                        dataLayout.setVisibility(View.VISIBLE);
                        courts = new ArrayList<>();
                        // Placeholder with id 0, which courtSelectedListener treats as no choice.
                        CourtEntry court = new CourtEntry();
                        court.setId(0);
                        court.setCourtname(AppUtils.getLocalizedString("Index-1208"));
                        courts.add(court);
                        List<CourtEntry> courtEntries = ResponseParser.parseCourtEntryList(response);
                        courts.addAll(courtEntries);

                        CourtSpinnerAdapter3 courtSelectAdapter =
                                new CourtSpinnerAdapter3(
                                        AssignListActivity.this,
                                        android.R.layout.simple_spinner_item,
                                        courts, false);
                        spinnerCourt.setAdapter(courtSelectAdapter);
                        spinnerCourt.setOnItemSelectedListener(courtSelectedListener);
                        break;

                    case 1:
                        Toast.makeText(AssignListActivity.this, statusResponse.getMessage(), Toast.LENGTH_LONG).show();
                        break;
                }
            }
        });

    }

    /**
     * Fetches establishments for the given complex, high court and district court, and shows the
     * establishment spinner filled with a "0" placeholder followed by the results. The progress
     * bar is shown on start and hidden on both success and failure.
     */
    private void loadCompEstbCourts(final String complexId, final String hcCourtId, final String dcCourtId) {
        ApiRequests.fillAllDistrictNameByCompEst(R.string.internet_connection_error_text, this, complexId, hcCourtId, dcCourtId, new com.loopj.android.http.JsonHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFailure(int statusCode, cz.msebera.android.httpclient.Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                System.out.println("jsonresponseOrder:" + throwable);
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onSuccess(int statusCode, cz.msebera.android.httpclient.Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                System.out.println("jsonresponseChangePassword:" + response);
                progressBar.setVisibility(View.GONE);
                StatusResponse statusResponse = ResponseParser.parseStatusResponse(response);
                switch (ResponseParser.toSortOrder(statusResponse.getStatus())) {
                    case 0:
                        compEstbCourts = new ArrayList<>();
                        EstablishmentItem court = new EstablishmentItem();
                        court.setCompEstbCourt("0");
                        court.setCompEstbCodeName(AppUtils.getLocalizedString("Index-1407"));
                        compEstbCourts.add(court);
                        List<EstablishmentItem> compEstbs = ResponseParser.parseEstablishmentItemList(response);
                        compEstbCourts.addAll(compEstbs);

                        EstablishmentSpinnerAdapter compEstbSpinnerAdapter = new EstablishmentSpinnerAdapter(AssignListActivity.this, android.R.layout.simple_spinner_item, compEstbCourts, false);

                        spinnerCompEstb.setAdapter(compEstbSpinnerAdapter);
                        spinnerCompEstb.setOnItemSelectedListener(compEstbSelectedListener);
                        spinnerCompEstb.setVisibility(View.VISIBLE);
                        break;

                    case 1:
                        Toast.makeText(AssignListActivity.this, statusResponse.getMessage(), Toast.LENGTH_LONG).show();

                        // An error status is reported twice, as a toast and through
                        // AppUtils.showMessage.
                        AppUtils.showMessage(AssignListActivity.this, statusResponse.getMessage());
                        break;
                }
            }
        });
    }

    /**
     * Fetches the court complex list with no filter arguments and shows it in spinnerCourtComplex
     * behind a placeholder with id -1. The progress bar is shown during the request and hidden on
     * either outcome.
     */
    private void loadDcCourts() {
        ApiRequests.fillCourtComplexStb(R.string.internet_connection_error_text, this, new com.loopj.android.http.JsonHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFailure(int statusCode, cz.msebera.android.httpclient.Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                System.out.println("jsonresponseOrder:" + throwable);
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onSuccess(int statusCode, cz.msebera.android.httpclient.Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                System.out.println("jsonresponseChangePassword:" + response);
                progressBar.setVisibility(View.GONE);
                StatusResponse statusResponse = ResponseParser.parseStatusResponse(response);
                switch (ResponseParser.toSortOrder(statusResponse.getStatus())) {
                    case 0:
                        courtComplexes = new ArrayList<>();
                        CourtComplexItem complex = new CourtComplexItem();
                        complex.setId(-1);
                        complex.setCourtComplex(AppUtils.getLocalizedString("Index-1410"));
                        courtComplexes.add(complex);
                        List<CourtComplexItem> courtComplexes1 = ResponseParser.parseCourtComplexItemList(response);
                        courtComplexes.addAll(courtComplexes1);

                        CourtComplexSpinnerAdapter courtComplexSpinnerAdapter = new CourtComplexSpinnerAdapter(AssignListActivity.this, android.R.layout.simple_spinner_item, courtComplexes, false);

                        spinnerCourtComplex.setAdapter(courtComplexSpinnerAdapter);
                        spinnerCourtComplex.setOnItemSelectedListener(courtComplexSelectedListener);
                        spinnerCourtComplex.setVisibility(View.VISIBLE);
                        break;

                    case 1:
                        Toast.makeText(AssignListActivity.this, statusResponse.getMessage(), Toast.LENGTH_LONG).show();
                        AppUtils.showMessage(AssignListActivity.this, statusResponse.getMessage());
                        break;
                }
            }
        });
    }

    /**
     * Fetches the district courts under the given court id and shows them in spinnerCourtDC behind
     * a "0" placeholder, wiring dcCourtSelectedListener. The progress bar covers the request.
     */
    private void loadCourtComplexes(String courtId) {
        ApiRequests.fillDistrictCourt(R.string.internet_connection_error_text, this, courtId, new com.loopj.android.http.JsonHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFailure(int statusCode, cz.msebera.android.httpclient.Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                System.out.println("jsonresponseOrder:" + throwable);
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onSuccess(int statusCode, cz.msebera.android.httpclient.Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                System.out.println("jsonresponseChangePassword:" + response);
                progressBar.setVisibility(View.GONE);
                StatusResponse statusResponse = ResponseParser.parseStatusResponse(response);
                switch (ResponseParser.toSortOrder(statusResponse.getStatus())) {
                    case 0:
                        dcCourts = new ArrayList<>();
                        CourtSummary court = new CourtSummary();
                        court.setCourtid("0");
                        court.setCourtname(AppUtils.getLocalizedString("Index-1406"));
                        dcCourts.add(court);
                        List<CourtSummary> courtSummaries = ResponseParser.parseCourtSummaryList(response);
                        dcCourts.addAll(courtSummaries);

                        CourtSpinnerAdapter2 courtSpinnerDcAdapter = new CourtSpinnerAdapter2(AssignListActivity.this, android.R.layout.simple_spinner_item, dcCourts, false);
                        spinnerCourtDC.setAdapter(courtSpinnerDcAdapter);
                        spinnerCourtDC.setOnItemSelectedListener(dcCourtSelectedListener);
                        spinnerCourtDC.setVisibility(View.VISIBLE);

                        break;

                    case 1:
                        Toast.makeText(AssignListActivity.this, statusResponse.getMessage(), Toast.LENGTH_LONG).show();
                        break;
                }
            }
        });
    }

    /**
     * Fetches the second-level courts for a court type and shows them in spinnerCourtHC. courtId
     * only picks the placeholder label: 3 gets one label, while 2, 4 and 5 share another; any
     * other value leaves the name unset, but callers pass only 2 to 5.
     */
    private void loadHcCourts(int typeId, final int courtId) {
        ApiRequests.fillCourtNameByCourtType(R.string.internet_connection_error_text, this, typeId, new com.loopj.android.http.JsonHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFailure(int statusCode, cz.msebera.android.httpclient.Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                System.out.println("jsonresponseOrder:" + throwable);
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onSuccess(int statusCode, cz.msebera.android.httpclient.Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                System.out.println("jsonresponseChangePassword:" + response);
                progressBar.setVisibility(View.GONE);
                StatusResponse statusResponse = ResponseParser.parseStatusResponse(response);
                switch (ResponseParser.toSortOrder(statusResponse.getStatus())) {
                    case 0:
                        // Reveals the data layout as loadCourts does, in case it is still hidden.
                        dataLayout.setVisibility(View.VISIBLE);
                        hcCourts = new ArrayList<>();
                        CourtItem court = new CourtItem();
                        // Placeholder id "0" is what hcCourtSelectedListener checks to clear the
                        // filter.
                        court.setCourtId("0");
                        switch (courtId) {
                            case 2:
                                court.setCourtName(AppUtils.getLocalizedString("Index-1404"));
                                break;
                            case 3:
                                court.setCourtName(AppUtils.getLocalizedString("Index-1405"));
                                break;
                            case 4:
                                court.setCourtName(AppUtils.getLocalizedString("Index-1404"));
                                break;
                            case 5:
                                court.setCourtName(AppUtils.getLocalizedString("Index-1404"));
                                break;
                        }
                        hcCourts.add(court);
                        List<CourtItem> courtItems = ResponseParser.parseCourtItemList(response);
                        hcCourts.addAll(courtItems);

                        CourtNameSpinnerAdapter courtNameSpinnerAdapter = new CourtNameSpinnerAdapter(AssignListActivity.this, android.R.layout.simple_spinner_item, hcCourts, false);
                        spinnerCourtHC.setAdapter(courtNameSpinnerAdapter);
                        spinnerCourtHC.setOnItemSelectedListener(hcCourtSelectedListener);
                        spinnerCourtHC.setVisibility(View.VISIBLE);
                        break;

                    case 1:
                        Toast.makeText(AssignListActivity.this, statusResponse.getMessage(), Toast.LENGTH_LONG).show();
                        break;
                }
            }
        });
    }

    /**
     * Every load first copies its arguments into the filter fields. Scroll paging and search later
     * reuse those fields, so each load's filters carry over to the next page. The response handler
     * reads this pageNumber parameter to tell a first page from a later one.
     */
    private void loadCases(final String compEstbCourtId, final String hcCourtId, final String dcCourtId, final String courtType, final int pageNumber, final String searchText) {

        setFilters(compEstbCourtId, hcCourtId, dcCourtId, courtType, searchText);

        // The handler below reads the parameters, not the fields, so a later load that changes the
        // fields does not affect how this response is handled.
        ApiRequests.getMyAssignCases(R.string.internet_connection_error_text, this, compEstbCourtId, hcCourtId, dcCourtId, courtType, pageNumber, searchText, new com.loopj.android.http.JsonHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFailure(int statusCode, cz.msebera.android.httpclient.Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                System.out.println("jsonresponseOrder:" + throwable);
                progressBar.setVisibility(View.GONE);
                // The page field was not advanced, so re-enabling paging lets the next scroll to
                // the end retry the same page.
                canLoadMore = true;
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }

            @Override
            public void onSuccess(int statusCode, cz.msebera.android.httpclient.Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                // Only a load without search text ends search mode; for example, after the close
                // button reloads with "", later scroll loads stop showing the progress dialog and
                // stop sending a query.
                if (searchText.isEmpty()) {
                    searching = false;
                }
                System.out.println("jsonresponseAssign:" + response);
                StatusResponse statusResponse = ResponseParser.parseStatusResponse(response);
                progressBar.setVisibility(View.GONE);
                // The dialog exists only for search and search paging loads; it is dismissed on
                // both success and failure.
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                switch (ResponseParser.toSortOrder(statusResponse.getStatus())) {
                    case 0:
                        dataLayout.setVisibility(View.VISIBLE);
                        // This local list shadows the field, which is why the field is reached
                        // through AssignListActivity.this below.
                        List<AssignedCase> caseList = ResponseParser.parseAssignedCaseList(response);
                        if (caseList.size() != 0) {
                            // Page 1 replaces the shown rows, while later pages are appended.
                            if (pageNumber == 1) {
                                AssignListActivity.this.caseList.clear();
                                caseListAdapter.replaceCases(caseList);
                            } else {
                                caseListAdapter.addCases(caseList);
                            }
                            // The next page comes from the requested page, not the field; for
                            // example, a non-empty page 2 sets the field to 3.
                            AssignListActivity.this.pageNumber = pageNumber + 1;
                            canLoadMore = true;
                        } else {
                            // An empty first page clears the rows and shows a localized notice,
                            // while an empty later page leaves the rows and just stops paging.
                            if (pageNumber == 1) {
                                AssignListActivity.this.caseList.clear();
                                Toast.makeText(AssignListActivity.this, AppUtils.getLocalizedString("Index-1395"), Toast.LENGTH_SHORT).show();
                                caseListAdapter.replaceCases(caseList);
                            }
                            canLoadMore = false;
                        }
                        break;

                    case 1:
                        Toast.makeText(AssignListActivity.this, statusResponse.getMessage(), Toast.LENGTH_LONG).show();
                        // An error status also stops paging; only a non-empty page or a network
                        // failure on a later load turns it back on.
                        canLoadMore = false;
                        break;
                }
            }
        });
    }

    /**
     * Assigns one case to the given user. On success, the user's display name and id are copied
     * into the entry and only that row is redrawn. assignedUser must not be null; the only caller
     * checks assignedUserId, which is set together with selectedUser.
     */
    private void assignCase(final AssignedCase caseEntry, final AssignedUser assignedUser, final int position) {
        ApiRequests.assignCasesToUser(R.string.internet_connection_error_text, this, caseEntry.getCaseid(), assignedUser.getUserid(), new com.loopj.android.http.JsonHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onFailure(int statusCode, cz.msebera.android.httpclient.Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                System.out.println("jsonresponseOrder:" + throwable);
            }

            @Override
            public void onSuccess(int statusCode, cz.msebera.android.httpclient.Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                System.out.println("jsonresponseChangePassword:" + response);
                ApiResponse apiResponse = ResponseParser.parseApiResponse(response);
                switch (ResponseParser.toSortOrder(apiResponse.getStatus())) {
                    case 0:
                        Toast.makeText(AssignListActivity.this, apiResponse.getData(), Toast.LENGTH_LONG).show();
                        caseEntry.setAssignUser(assignedUser.getAssignTo());
                        caseEntry.setAssignedUserid(assignedUser.getUserid());
                        // Updating the entry first means the row redraws with the new assignee
                        // without a list reload.
                        caseListAdapter.updateCase(caseEntry, position);
                        break;

                    case 1:
                        Toast.makeText(AssignListActivity.this, apiResponse.getMessage(), Toast.LENGTH_LONG).show();
                        break;
                }
            }
        });
    }

    /**
     * Wires the screen: views are looked up first, then the adapter and scroll listener are
     * attached, and only then do loadCourts and loadAssignUsers start. This order matters because
     * their handlers and the case loads they trigger use the spinners and caseListAdapter.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_assign_list);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setupToolbar(AppUtils.getLocalizedString("Index-1830"), true);
        dataLayout = findViewById(R.id.lin_data);
        // Kept hidden until a court, high court or case load succeeds.
        dataLayout.setVisibility(View.GONE);

        progressBar = findViewById(R.id.progressBar);

        recyclerView = findViewById(R.id.recyclerViewCaseList);
        spinnerCourt = findViewById(R.id.spinnerCourt);

        spinnerAssign = findViewById(R.id.spinnerAssign);
        spinnerCourtHC = findViewById(R.id.spinnerCourtHC);
        spinnerCourtDC = findViewById(R.id.spinnerCourtDC);
        spinnerCourtComplex = findViewById(R.id.spinnerCourtSTB);

        spinnerCompEstb = findViewById(R.id.spinnerCourtSTBByCompEst);

        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);

        // The adapter shares the caseList field and starts non-assignable, since no user is picked
        // yet.
        caseListAdapter = new CaseAssignAdapter(this, caseList, new CaseStatusListener() {
            @Override
            public void onStatusOpen(AssignedCase caseEntry) {
                Intent intent = new Intent(AssignListActivity.this, CaseDetailsActivity.class);
                intent.putExtra("caseId", caseEntry.getCaseid());
                // Sends the court type current at tap time, which may differ from the type the
                // list was loaded with if a load is still in flight.
                intent.putExtra("courttype", courtType);
                startActivity(intent);
            }

            @Override
            public void onStatusChanged(AssignedCase caseEntry, int position) {
                // Assigning needs a real user picked; otherwise a localized hint is shown and
                // nothing is sent.
                if (!assignedUserId.isEmpty()) {
                    assignCase(caseEntry, selectedUser, position);
                } else {
                    Toast.makeText(AssignListActivity.this, AppUtils.getLocalizedString("Index-1720"), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onStatusCleared(AssignedCase caseEntry, int position) {
                // Unassigning needs no picked user because the entry carries its own assignee id.
                unassignCase(caseEntry, position);
            }
        }, hasAssignedUser);
        recyclerView.setAdapter(caseListAdapter);
        // The instruction dialog appears every time the activity is created.
        showIntroDialog();

        // Load the next page once the list is scrolled to its end
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Upward scrolls never trigger paging.
                if (dy > 0) {
                    if (layoutManager != null) {
                        visibleItemCount = layoutManager.getChildCount();
                        totalItemCount = layoutManager.getItemCount();
                        firstVisiblePosition = layoutManager.findFirstVisibleItemPosition();
                        if (canLoadMore) {
                            // Fires when the last item is visible; for example, 5 visible children
                            // starting at position 15 with 20 items gives 20 >= 20.
                            if ((visibleItemCount + firstVisiblePosition) >= totalItemCount) {
                                // Cleared before the request so the many scroll events of one
                                // fling send only one load; the response handler sets it again.
                                canLoadMore = false;
                                if (searching) {
                                    progressDialog = new ProgressDialog(AssignListActivity.this);
                                    progressDialog.setMessage(AppUtils.getLocalizedString("Index-1394"));
                                    progressDialog.setCancelable(false);
                                    // The blocking dialog is shown only when the network is
                                    // available; the load is sent either way.
                                    if (ApiRequests.isNetworkAvailable(AssignListActivity.this)) {
                                        progressDialog.show();
                                    }
                                    // The filter fields are passed back in, so setFilters writes
                                    // them unchanged and the next page keeps the same filters and
                                    // query.
                                    loadCases(compEstbCourtId, hcCourtId, dcCourtId, courtType, pageNumber, searchText);
                                } else {
                                    // Outside search mode the query is forced to "", which also
                                    // clears the searchText field through setFilters.
                                    loadCases(compEstbCourtId, hcCourtId, dcCourtId, courtType, pageNumber, "");
                                }
                            }
                        }
                    }
                }
            }
        });

        loadCourts();
        loadAssignUsers();
    }

    /**
     * Styles the search view and wires its events. The close button and the close listener both
     * reset to page 1 with no query and reload with the current filters. A submitted query enters
     * search mode and reloads page 1 with it.
     */
    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        getMenuInflater().inflate(R.menu.menu_case_list, menu);
        MenuItem item = menu.findItem(R.id.action_search);
        searchView = (SearchView) item.getActionView();
        searchView.setBackgroundColor(getResources().getColor(R.color.colorWhite));
        final EditText searchEditText = (EditText) searchView.findViewById(R.id.search_src_text);
        searchEditText.setTextColor(getResources().getColor(R.color.colorBlack));
        searchEditText.setHintTextColor(getResources().getColor(R.color.colorUnSelect));
        ImageView searchCloseButton = (ImageView) searchView.findViewById(R.id.search_close_btn);
        searchCloseButton.setImageResource(R.drawable.ic_close);
        searchCloseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the text field alone does not change the list, so the reload follows
                // explicitly.
                searchEditText.setText("");
                pageNumber = 1;
                searchText = "";
                loadCases(compEstbCourtId, hcCourtId, dcCourtId, courtType, pageNumber, searchText);
            }
        });
        searchView.setOnCloseListener(new SearchView.OnCloseListener() {
            @Override
            public boolean onClose() {
                pageNumber = 1;
                searchText = "";
                loadCases(compEstbCourtId, hcCourtId, dcCourtId, courtType, pageNumber, searchText);
                // Returning true marks the close as handled by this listener.
                return true;
            }
        });


        searchEditText.setHint(AppUtils.getLocalizedString("Index-1403"));
        searchEditText.setCursorVisible(true);
        // Apply the custom cursor drawable through the hidden TextView field
        try {
            // Sets the cursor drawable through reflection on a TextView field; if the field is
            // missing or inaccessible, the exception is ignored and the default cursor remains.
            Field mCursorDrawableRes = TextView.class.getDeclaredField("mCursorDrawableRes");
            mCursorDrawableRes.setAccessible(true);
            mCursorDrawableRes.set(searchEditText, R.drawable.app_search_curser);

        } catch (Exception e) {

        }

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // An empty submission changes nothing.
                if (!query.isEmpty()) {

                    searchText = query.toString();
                    pageNumber = 1;
                    // Search mode makes scroll paging pass searchText and show the blocking
                    // dialog.
                    searching = true;
                    progressDialog = new ProgressDialog(AssignListActivity.this);
                    progressDialog.setMessage(AppUtils.getLocalizedString("Index-1394"));
                    progressDialog.setCancelable(false);
                    if (ApiRequests.isNetworkAvailable(AssignListActivity.this)) {
                        progressDialog.show();
                    }

                    loadCases(compEstbCourtId, hcCourtId, dcCourtId, courtType, pageNumber, searchText);
                }
                // Returning false leaves the submit's default handling to SearchView.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Typing alone never reloads; only a submit does.
                return false;
            }
        });
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            // The toolbar home arrow behaves like back, including the transition.
            case android.R.id.home:
                onBackPressed();
                return true;
        }

        return super.onOptionsItemSelected(menuItem);
    }

    /**
     * Shows a cancelable dialog with a localized instruction text and a close label that dismisses
     * it; it is called from onCreate.
     */
    public void showIntroDialog() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(1);
        dialog.setCancelable(true);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(
                android.graphics.Color.TRANSPARENT));
        dialog.setContentView(R.layout.dialog_intro_instruction);
        TextView messageTxtView = (TextView) dialog.findViewById(R.id.tv_intro);
        messageTxtView.setText(AppUtils.getLocalizedString("Index-1935"));
        dialog.findViewById(R.id.tv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });
        dialog.show();
    }

    /**
     * Writes the five filter fields that paging and search reuse. pageNumber is not among them;
     * callers reset it, and the loadCases success handler advances it.
     */
    public void setFilters(String compEstbCourtId, String hcCourtId, String dcCourtId, String courtType, String searchText) {
        this.compEstbCourtId = compEstbCourtId;
        this.hcCourtId = hcCourtId;
        this.dcCourtId = dcCourtId;
        this.courtType = courtType;
        this.searchText = searchText;
    }


}
