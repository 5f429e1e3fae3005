/*
 * Shows a paged, searchable cause list and lets the user narrow it through a chain of searchable
 * spinners. Choosing a court type loads court names, and for some types a court leads on to
 * benches, court complexes and establishments. Each of these lists is fetched from the server and
 * gets a placeholder entry at position 0. Selections store their ids in shared string fields, and
 * most of them restart loadCauseList at page 1, whose replies replace or extend the adapter's
 * rows. Scrolling to the end requests the next page, a search submit restarts at page 1 with a
 * query, and a broadcast resets all state and rebuilds the chain.
 */
package com.meldara.casewatch.causelist;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.meldara.casewatch.R;
import com.meldara.casewatch.adapter.CauseListAdapter;
import com.meldara.casewatch.adapter.CourtComplexSpinnerAdapter;
import com.meldara.casewatch.adapter.CourtNameSpinnerAdapter;
import com.meldara.casewatch.adapter.CourtSpinnerAdapter2;
import com.meldara.casewatch.adapter.CourtSpinnerAdapter3;
import com.meldara.casewatch.adapter.EstablishmentSpinnerAdapter;
import com.meldara.casewatch.api.ApiRequests;
import com.meldara.casewatch.api.ResponseParser;
import com.meldara.casewatch.callback.TopicListener;
import com.meldara.casewatch.customspinner.SearchableSpinner;
import com.meldara.casewatch.model.CauseListItem;
import com.meldara.casewatch.model.CourtComplexItem;
import com.meldara.casewatch.model.CourtEntry;
import com.meldara.casewatch.model.CourtItem;
import com.meldara.casewatch.model.CourtSummary;
import com.meldara.casewatch.model.EstablishmentItem;
import com.meldara.casewatch.model.StatusResponse;
import com.meldara.casewatch.util.AppUtils;

import com.loopj.android.http.JsonHttpResponseHandler;
import cz.msebera.android.httpclient.Header;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * The activity field, used as context by every request, toast and dialog here, is not declared in
 * this class, so it is inherited.
 */
public class CauseListFragment extends BaseFragment {

    /**
     * A new dialog is built for each search submit and for each search-mode page, and
     * loadCauseList dismisses whichever instance is current when a reply or failure arrives.
     */
    ProgressDialog progressDialog;
    LinearLayoutManager layoutManager;
    CauseListAdapter causeListAdapter;
    RecyclerView recyclerView;
    Dialog dialog;
    LinearLayout dataLayout;
    ProgressBar progressBar;
    SearchView searchView;

    /**
     * Scratch values for the scroll listener, recomputed on each downward scroll: firstVisibleItem
     * receives the attached child count and visibleItemCount the first visible adapter position,
     * and only their sum is used.
     */
    private int visibleItemCount;
    private int totalItemCount;
    private int firstVisibleItem;

    private View rootView;
    /**
     * Five levels of the filter chain: benchSpinner holds court complexes and districtCourtSpinner
     * holds benches. The last four are hidden by courtTypeSelectionListener on every type change
     * and shown again only when their own loader succeeds.
     */
    SearchableSpinner courtSpinner;
    SearchableSpinner highCourtSpinner;
    SearchableSpinner districtCourtSpinner;
    SearchableSpinner benchSpinner;
    SearchableSpinner compEstbSpinner;

    /**
     * Backing lists for the spinners, rebuilt on each successful load, with a sentinel placeholder
     * (0, "0" or -1) at index 0. Spinner position n therefore maps to server item n-1. They are
     * null until their first load, which the listeners check before indexing.
     */
    List<CourtEntry> courtTypeList;
    List<CourtItem> courtNameList;
    List<CourtSummary> benchList;
    List<CourtComplexItem> complexList;
    List<EstablishmentItem> compEstbList;
    /**
     * Row list given to the adapter at construction; page-1 replies clear it before calling
     * replaceCauses.
     */
    public List<CauseListItem> causeLists = new ArrayList<CauseListItem>();

    /**
     * Current filters sent with cause-list requests. caseType starts at "1" and takes the chosen
     * court type. A type change clears courtId, benchId and compEstbId, while complexId is used
     * only to fetch establishments and is never sent with the cause list.
     */
    String caseType = "1";
    String courtId = "";
    String benchId = "";
    String complexId = "";
    String compEstbId = "";
    String searchQuery = "";
    /**
     * True after a non-empty search is submitted, false again once a reply to a request with an
     * empty query arrives. The scroll listener reads it to decide whether to page with searchQuery
     * and a progress dialog.
     */
    boolean searchMode = false;

    /**
     * Attached to benchSpinner by loadComplexes. The placeholder (id -1) hides the establishment
     * spinner. A real complex is stored in complexId and, for caseType "3", sent with the current
     * court and bench to fetch establishments. No cause list is reloaded here; that waits for an
     * establishment pick.
     */
    AdapterView.OnItemSelectedListener complexSelectionListener = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> arg0, View arg1, int position, long arg3) {
            if (complexList != null) {
                if (complexList.get(position).getId() == -1) {
                    compEstbSpinner.setVisibility(View.GONE);
                } else {
                    complexId = "" + complexList.get(position).getId();
                    if (caseType.equalsIgnoreCase("3")) {
                        loadCompEstablishments(complexId, courtId, benchId);
                    }
                }
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> arg0) {
        }
    };

    /**
     * Next page to request. Each listener that reloads, and each search start, sets it to 1 first.
     * Only a non-empty reply moves it forward.
     */
    private Integer pageNo = 1;
    /**
     * Cleared by the scroll listener when it starts a page, and by an empty or error response. Set
     * true when a page returns rows or a request fails.
     */
    private boolean hasMorePages = true;
    /**
     * Bumped by every first-page request. Responses from an older generation are ignored.
     */
    private int loadGeneration = 0;

    /**
     * Attached to compEstbSpinner. The "0" placeholder clears compEstbId and reloads page 1 with
     * no establishment filter. Any other entry is stored and, only while caseType is "3", reloads
     * page 1 filtered by it together with the current court and bench.
     */
    AdapterView.OnItemSelectedListener compEstbSelectionListener = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> arg0, View arg1, int position, long arg3) {
            if (compEstbList != null) {
                if (compEstbList.get(position).getCompEstbCourt().equalsIgnoreCase("0")) {
                    compEstbId = "";
                    pageNo = 1;
                    loadCauseList("", courtId, benchId, caseType, pageNo, "");
                } else {
                    compEstbId = compEstbList.get(position).getCompEstbCourt();
                    if (caseType.equalsIgnoreCase("3")) {
                        pageNo = 1;
                        loadCauseList(compEstbId, courtId, benchId, caseType, pageNo, "");
                    }
                }
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> arg0) {
        }
    };


    /**
     * Attached to districtCourtSpinner by loadCourtBenches. The placeholder hides the complex and
     * establishment spinners without reloading. A real bench is stored, starts the complex load
     * when caseType is "3", and reloads page 1 for court plus bench.
     */
    AdapterView.OnItemSelectedListener benchSelectionListener = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> arg0, View arg1, int position, long arg3) {
            if (benchList != null) {
                if (benchList.get(position).getCourtid().equalsIgnoreCase("0")) {
                    benchSpinner.setVisibility(View.GONE);
                    compEstbSpinner.setVisibility(View.GONE);
                } else {
                    benchId = benchList.get(position).getCourtid();
                    if (caseType.equalsIgnoreCase("3")) {
                        // loadComplexes is asynchronous, so the cause-list request below is sent
                        // without waiting for the complexes.
                        loadComplexes();
                    }
                    pageNo = 1;
                    loadCauseList("", courtId, benchId, caseType, pageNo, "");
                }
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> arg0) {
        }

    };

    /**
     * Attached to highCourtSpinner. The placeholder hides every deeper spinner and reloads
     * nothing. For caseType "3" a real court also starts the bench load, for "2", "4" and "5" it
     * only stores courtId, and for any other type it returns before reloading. The reload sends an
     * empty bench, so a new court drops any earlier bench from the request.
     */
    AdapterView.OnItemSelectedListener courtSelectionListener = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> arg0, View arg1, int position, long arg3) {
            if (courtNameList != null) {
                if (courtNameList.get(position).getCourtId().equalsIgnoreCase("0")) {
                    districtCourtSpinner.setVisibility(View.GONE);
                    benchSpinner.setVisibility(View.GONE);
                    compEstbSpinner.setVisibility(View.GONE);
                } else {
                    if (caseType.equalsIgnoreCase("3")) {
                        pageNo = 1;
                        courtId = courtNameList.get(position).getCourtId();
                        loadCourtBenches("" + courtNameList.get(position).getCourtId());
                    } else if (caseType.equalsIgnoreCase("2")
                            || caseType.equalsIgnoreCase("5")
                            || caseType.equalsIgnoreCase("4")) {
                        pageNo = 1;
                        courtId = courtNameList.get(position).getCourtId();
                    } else {
                        return;
                    }
                    loadCauseList("", courtId, "", caseType, pageNo, "");
                }
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> arg0) {
        }
    };

    /**
     * Attached to courtSpinner. Each pick first hides the four deeper spinners, so choices made
     * under another type disappear. The id-0 placeholder stops there. A real type becomes
     * caseType, clears court, bench and establishment ids, fetches court names for types 2 to 5
     * and reloads page 1 filtered only by type. Example: id 3 sets caseType to "3" and calls
     * loadCourtNames(3, 3).
     */
    AdapterView.OnItemSelectedListener courtTypeSelectionListener = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> arg0, View arg1, int position, long arg3) {
            if (courtTypeList != null) {
                highCourtSpinner.setVisibility(View.GONE);
                districtCourtSpinner.setVisibility(View.GONE);
                benchSpinner.setVisibility(View.GONE);
                compEstbSpinner.setVisibility(View.GONE);
                if (courtTypeList.get(position).getId() != 0) {
                    pageNo = 1;
                    caseType = "" + courtTypeList.get(position).getId();
                    courtId = "";
                    benchId = "";
                    compEstbId = "";
                    if (caseType.equalsIgnoreCase("2") || caseType.equalsIgnoreCase("3") || caseType.equalsIgnoreCase("4") || caseType.equalsIgnoreCase("5")) {
                        // Both arguments get the same id: the first goes into the request, the
                        // second picks the placeholder label.
                        loadCourtNames(courtTypeList.get(position).getId(), courtTypeList.get(position).getId());
                    }
                    loadCauseList("", "", "", caseType, pageNo, "");
                }
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> arg0) {
        }
    };

    /**
     * Fetches court types and rebuilds courtSpinner. An error status shows both a toast and a
     * dialog, and a status matching neither case changes nothing. Network failures are printed and
     * otherwise left to the base handler.
     */
    private void loadCourtTypes() {
        ApiRequests.fillAddCourt(R.string.internet_connection_error_text, activity, new JsonHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                System.out.println("jsonresponseOrder:" + throwable);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                System.out.println("jsonresponseChangePassword:" + response);

                StatusResponse statusResponse = ResponseParser.parseStatusResponse(response);
                // 0: success, 1: error
                switch (ResponseParser.toSortOrder(statusResponse.getStatus())) {
                    case 0:
                        dataLayout.setVisibility(View.VISIBLE);
                        // The placeholder with id 0 goes first so that position 0 means no type
                        // chosen.
                        courtTypeList = new ArrayList<CourtEntry>();
                        CourtEntry courtEntry = new CourtEntry();
                        courtEntry.setId(0);
                        courtEntry.setCourtname(AppUtils.getRegionalWord("Index-1208"));
                        courtTypeList.add(courtEntry);
                        List<CourtEntry> data = ResponseParser.parseCourtEntryList(response);
                        courtTypeList.addAll(data);
                        CourtSpinnerAdapter3 customCourtSpinnerAdapter = new CourtSpinnerAdapter3(activity, android.R.layout.simple_spinner_item, courtTypeList, false);
                        courtSpinner.setAdapter(customCourtSpinnerAdapter);
                        // The listener is attached before setSelection so that the selection below
                        // reaches courtTypeSelectionListener and starts the first cause-list load.
                        courtSpinner.setOnItemSelectedListener(courtTypeSelectionListener);
                        // Position 1 is the first server entry, because position 0 holds the
                        // placeholder.
                        courtSpinner.setSelection(1);
                        break;
                    case 1:
                        Toast.makeText(activity, statusResponse.getMessage(), Toast.LENGTH_LONG).show();
                        AppUtils.showErrorDialog(activity, statusResponse.getMessage());
                        break;

                }
            }
        });
    }

    /**
     * Fetches establishments for a complex, court and bench, puts a "0" placeholder first and
     * shows compEstbSpinner wired to compEstbSelectionListener. The parameters shadow the fields
     * of the same names, so the values passed at call time are the ones sent.
     */
    private void loadCompEstablishments(String complexId, String courtId, String benchId) {
        ApiRequests.fillAllDistrictNameByCompEst(R.string.internet_connection_error_text, activity, complexId, courtId, benchId, new JsonHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                System.out.println("jsonresponseOrder:" + throwable);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                System.out.println("jsonresponseChangePassword:" + response);

                StatusResponse statusResponse = ResponseParser.parseStatusResponse(response);
                switch (ResponseParser.toSortOrder(statusResponse.getStatus())) {
                    case 0:
                        compEstbList = new ArrayList<EstablishmentItem>();
                        EstablishmentItem establishmentItem = new EstablishmentItem();
                        establishmentItem.setCompEstbCourt("0");
                        establishmentItem.setCompEstbCodeName(AppUtils.getRegionalWord("Index-1407"));
                        compEstbList.add(establishmentItem);
                        List<EstablishmentItem> data = ResponseParser.parseEstablishmentItemList(response);
                        compEstbList.addAll(data);
                        EstablishmentSpinnerAdapter customEstablishmentSpinnerAdapter = new EstablishmentSpinnerAdapter(activity, android.R.layout.simple_spinner_item, compEstbList, false);
                        compEstbSpinner.setAdapter(customEstablishmentSpinnerAdapter);
                        compEstbSpinner.setOnItemSelectedListener(compEstbSelectionListener);
                        compEstbSpinner.setVisibility(View.VISIBLE);

                        break;
                    case 1:
                        Toast.makeText(activity, statusResponse.getMessage(), Toast.LENGTH_LONG).show();
                        AppUtils.showErrorDialog(activity, statusResponse.getMessage());
                        break;

                }
            }
        });
    }

    /**
     * Fetches court complexes with no filter argument and fills benchSpinner behind a placeholder
     * with id -1, wired to complexSelectionListener.
     */
    private void loadComplexes() {
        ApiRequests.fillCourtComplexStb(R.string.internet_connection_error_text, activity, new JsonHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                System.out.println("jsonresponseOrder:" + throwable);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                System.out.println("jsonresponseChangePassword:" + response);

                StatusResponse statusResponse = ResponseParser.parseStatusResponse(response);
                switch (ResponseParser.toSortOrder(statusResponse.getStatus())) {
                    case 0:
                        complexList = new ArrayList<CourtComplexItem>();
                        CourtComplexItem courtComplexItem = new CourtComplexItem();
                        courtComplexItem.setId(-1);
                        courtComplexItem.setCourtComplex(AppUtils.getRegionalWord("Index-1410"));
                        complexList.add(courtComplexItem);
                        List<CourtComplexItem> data = ResponseParser.parseCourtComplexItemList(response);
                        complexList.addAll(data);
                        CourtComplexSpinnerAdapter customCourtComplexSpinnerAdapter = new CourtComplexSpinnerAdapter(activity, android.R.layout.simple_spinner_item, complexList, false);
                        benchSpinner.setAdapter(customCourtComplexSpinnerAdapter);
                        benchSpinner.setOnItemSelectedListener(complexSelectionListener);
                        benchSpinner.setVisibility(View.VISIBLE);
                        break;
                    case 1:
                        Toast.makeText(activity, statusResponse.getMessage(), Toast.LENGTH_LONG).show();
                        AppUtils.showErrorDialog(activity, statusResponse.getMessage());
                        break;

                }
            }
        });
    }

    /**
     * Fetches the benches of the given court id into districtCourtSpinner behind a "0"
     * placeholder, wired to benchSelectionListener.
     */
    private void loadCourtBenches(String court) {
        ApiRequests.fillDistrictCourt(R.string.internet_connection_error_text, activity, court, new JsonHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                System.out.println("jsonresponseOrder:" + throwable);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                System.out.println("jsonresponseChangePassword:" + response);

                StatusResponse statusResponse = ResponseParser.parseStatusResponse(response);
                switch (ResponseParser.toSortOrder(statusResponse.getStatus())) {
                    case 0:
                        benchList = new ArrayList<CourtSummary>();
                        CourtSummary courtSummary = new CourtSummary();
                        courtSummary.setCourtid("0");
                        courtSummary.setCourtname(AppUtils.getRegionalWord("Index-1406"));
                        benchList.add(courtSummary);
                        List<CourtSummary> data = ResponseParser.parseCourtSummaryList(response);
                        benchList.addAll(data);
                        CourtSpinnerAdapter2 customCourtSpinnerAdapter = new CourtSpinnerAdapter2(activity, android.R.layout.simple_spinner_item, benchList, false);
                        districtCourtSpinner.setAdapter(customCourtSpinnerAdapter);
                        districtCourtSpinner.setOnItemSelectedListener(benchSelectionListener);
                        districtCourtSpinner.setVisibility(View.VISIBLE);

                        break;
                    case 1:
                        Toast.makeText(activity, statusResponse.getMessage(), Toast.LENGTH_LONG).show();
                        AppUtils.showErrorDialog(activity, statusResponse.getMessage());
                        break;

                }
            }
        });
    }

    /**
     * Fetches court names for a court type into highCourtSpinner, makes the data layout visible
     * and wires courtSelectionListener.
     */
    private void loadCourtNames(int caseType, int courtType) {
        ApiRequests.fillCourtNameByCourtType(R.string.internet_connection_error_text, activity, caseType, new JsonHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                System.out.println("jsonresponseOrder:" + throwable);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                System.out.println("jsonresponseChangePassword:" + response);

                StatusResponse statusResponse = ResponseParser.parseStatusResponse(response);
                switch (ResponseParser.toSortOrder(statusResponse.getStatus())) {
                    case 0:
                        dataLayout.setVisibility(View.VISIBLE);
                        courtNameList = new ArrayList<CourtItem>();
                        CourtItem courtItem = new CourtItem();
                        courtItem.setCourtId("0");

                        // The placeholder label depends on courtType: 2, 4 and 5 share one key and
                        // 3 uses another. The only caller passes one of these four values.
                        if (courtType == 2) {
                            courtItem.setCourtName(AppUtils.getRegionalWord("Index-1404"));
                        } else if (courtType == 3) {
                            courtItem.setCourtName(AppUtils.getRegionalWord("Index-1405"));
                        } else if (courtType == 4 || courtType == 5) {
                            courtItem.setCourtName(AppUtils.getRegionalWord("Index-1404"));
                        }
                        courtNameList.add(courtItem);
                        List<CourtItem> data = ResponseParser.parseCourtItemList(response);
                        courtNameList.addAll(data);
                        CourtNameSpinnerAdapter customCourtNameSpinnerAdapter = new CourtNameSpinnerAdapter(activity, android.R.layout.simple_spinner_item, courtNameList, false);
                        highCourtSpinner.setAdapter(customCourtNameSpinnerAdapter);
                        highCourtSpinner.setOnItemSelectedListener(courtSelectionListener);
                        highCourtSpinner.setVisibility(View.VISIBLE);

                        break;
                    case 1:
                        Toast.makeText(activity, statusResponse.getMessage(), Toast.LENGTH_LONG).show();
                        AppUtils.showErrorDialog(activity, statusResponse.getMessage());
                        break;

                }
            }
        });
    }

    /**
     * Requests one page for the given filters and query and updates the adapter and paging flags
     * from the reply. The parameters shadow the fields, so the handler sees this call's pageNo and
     * searchQuery, not later edits to the fields.
     */
    private void loadCauseList(String compEstbId, String courtId, String bench, String caseType, int pageNo, String searchQuery) {
        // A page-1 request starts a new generation, and later pages share the current one so their
        // replies are still accepted. Example: a type pick raises the generation to 5, and a court
        // pick right after raises it to 6; the late reply tagged 5 is then dropped in onSuccess.
        final int generation = pageNo == 1 ? ++loadGeneration : loadGeneration;
        ApiRequests.getMyCauselist(R.string.internet_connection_error_text, activity, compEstbId, courtId, bench, caseType, pageNo, searchQuery, new JsonHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                System.out.println("jsonresponseOrder:" + throwable);
                progressBar.setVisibility(View.GONE);
                // The pageNo field was not advanced, so reopening paging lets the next downward
                // scroll retry the same page.
                hasMorePages = true;
                if (progressDialog != null && progressDialog.isShowing())
                    progressDialog.dismiss();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                // A stale reply stops here, before it can touch the rows, the flags or the
                // progress dialog.
                if (generation != loadGeneration)
                    return;
                // This is the call's own query, so only a reply to a request with no query ends
                // search mode. A non-empty query leaves searchMode as the submit set it.
                if (searchQuery.isEmpty())
                    searchMode = false;
                System.out.println("jsonresponseChangePassword:" + response);

                StatusResponse statusResponse = ResponseParser.parseStatusResponse(response);

                // Dismissed before the status switch so the dialog closes on both success and
                // error statuses.
                if (progressDialog != null && progressDialog.isShowing())
                    progressDialog.dismiss();

                switch (ResponseParser.toSortOrder(statusResponse.getStatus())) {
                    case 0:
                        dataLayout.setVisibility(View.VISIBLE);

                        List<CauseListItem> data = ResponseParser.parseCauseListItemList(response);
                        // A non-empty page 1 replaces the rows, and a non-empty later page appends
                        // to them.
                        if (data.size() != 0) {
                            if (pageNo == 1) {
                                causeLists.clear();
                                causeListAdapter.replaceCauses(data);
                            } else {
                                causeListAdapter.addCauses(data);
                            }
                            // The next page number comes from the page this request asked for, not
                            // from the field. For example, a non-empty answer to page 3 leaves
                            // pageNo at 4.
                            CauseListFragment.this.pageNo = pageNo;
                            CauseListFragment.this.pageNo++;
                            hasMorePages = true;
                        } else {
                            // An empty page 1 clears the rows and shows a notice. An empty later
                            // page keeps the rows already shown.
                            if (pageNo == 1) {
                                causeLists.clear();
                                Toast.makeText(activity, AppUtils.getRegionalWord("Index-1395"), Toast.LENGTH_SHORT).show();
                                causeListAdapter.replaceCauses(data);
                            }
                            // Paging then stays closed until a later request returns rows or
                            // fails.
                            hasMorePages = false;
                        }
                        progressBar.setVisibility(View.GONE);
                        break;
                    case 1:
                        progressBar.setVisibility(View.GONE);
                        Toast.makeText(activity, statusResponse.getMessage(), Toast.LENGTH_LONG).show();
                        AppUtils.showErrorDialog(activity, statusResponse.getMessage());
                        // An error status also closes paging, so further scrolling sends nothing
                        // until another load returns rows or fails.
                        hasMorePages = false;
                        break;
                }
            }
        });
    }

    /**
     * Restores the default filters, leaves search mode, returns to page 1 and rebuilds the chain
     * from court types. Rows are not cleared here; the page-1 reply that follows the court-type
     * selection replaces them.
     */
    public BroadcastReceiver resetReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            caseType = "1";
            courtId = "";
            benchId = "";
            complexId = "";
            compEstbId = "";
            searchQuery = "";
            searchMode = false;
            searchQuery = "";
            pageNo = 1;
            loadCourtTypes();
        }
    };

    @Override
    public void onPause() {
        super.onPause();
        // Paired with the registration in onResume, so the receiver is active only while the
        // fragment is resumed and broadcasts sent while it is paused are not received.
        activity.unregisterReceiver(resetReceiver);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Listens for a single action string; each registration here is undone by the next
        // onPause.
        activity.registerReceiver(resetReceiver, new IntentFilter("0"));
    }

    /**
     * Opens a detail dialog for one row when the adapter's TopicListener fires, with the row's
     * detail HTML rendered into the WebView by AppUtils. The dialog is not cancelable, so back
     * presses and outside touches do not close it and the close icon is the only way out.
     */
    public void showViewMoreDialog(CauseListItem causeListItem) {

        // Each call replaces the dialog field, so the close handler dismisses the newest dialog.
        dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.dialog_view_more_cause);

        WebView webView = (WebView) dialog.findViewById(R.id.webview);
        ImageView iv_close = (ImageView) dialog.findViewById(R.id.iv_close);

        AppUtils.getRegionalWordHtml(causeListItem.getCauselistDetail(), webView);

        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The keyboard is hidden before dismissal, while the dialog still has its focused
                // view.
                AppUtils.hideKeyboard(activity, dialog.getCurrentFocus());
                if (dialog != null && dialog.isShowing()) dialog.dismiss();
            }
        });
        if (dialog != null && !dialog.isShowing()) dialog.show();
    }

    /**
     * Sets up the search action with its colours, hint and cursor. Submitting a non-empty query
     * starts a page-1 search. The close button and SearchView's own close both clear the query and
     * reload page 1 with the current filters, and that reply ends search mode.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

        inflater.inflate(R.menu.menu_cause_list, menu);
        MenuItem myActionMenuItem = menu.findItem(R.id.action_search);
        searchView = (SearchView) myActionMenuItem.getActionView();
        searchView.setBackgroundColor(getResources().getColor(R.color.colorWhite));

        final EditText searchText = (EditText) searchView.findViewById(R.id.search_src_text);

        searchText.setTextColor(getResources().getColor(R.color.colorBlack));
        searchText.setHintTextColor(getResources().getColor(R.color.colorUnSelect));

        ImageView closeButton = (ImageView) searchView.findViewById(R.id.search_close_btn);
        closeButton.setImageResource(R.drawable.ic_close);

        // Setting this click listener replaces the button's default action, so the handler clears
        // the box itself and reloads page 1 with no query.
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                searchText.setText("");
                pageNo = 1;
                searchQuery = "";
                loadCauseList(compEstbId, courtId, benchId, caseType, pageNo, searchQuery);
            }
        });


        searchView.setOnCloseListener(new SearchView.OnCloseListener() {
            @Override
            public boolean onClose() {
                pageNo = 1;
                searchQuery = "";
                loadCauseList(compEstbId, courtId, benchId, caseType, pageNo, searchQuery);
                return true;
            }
        });

        searchText.setHint(AppUtils.getRegionalWord("Index-1403"));

        searchText.setCursorVisible(true);
        // Reflection on a private TextView field. If the field is missing or inaccessible the
        // exception is swallowed and the default cursor stays.
        try {
            Field f = TextView.class.getDeclaredField("mCursorDrawableRes");
            f.setAccessible(true);
            f.set(searchText, R.drawable.app_search_curser);
        } catch (Exception ignored) {
        }

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {

            @Override
            public boolean onQueryTextChange(String newText) {
                // Returning false leaves typing to SearchView's defaults; nothing loads until
                // submit.
                return false;
            }

            @Override
            public boolean onQueryTextSubmit(String query) {
                // Empty submits are ignored. The dialog is shown only when the network is
                // available, but the request is sent either way.
                if (!query.isEmpty()) {
                    searchQuery = query.toString();
                    pageNo = 1;
                    searchMode = true;
                    progressDialog = new ProgressDialog(activity);
                    progressDialog.setMessage(AppUtils.getRegionalWord("Index-1394"));
                    progressDialog.setCancelable(false);
                    if (ApiRequests.isNetworkAvailable(activity)) {
                        progressDialog.show();
                    }
                    loadCauseList(compEstbId, courtId, benchId, caseType, pageNo, searchQuery);
                }
                // Returning false lets SearchView carry out its default submit handling as well.
                return false;
            }

        });
    }

    /**
     * Binds views, builds the list with its adapter and paging scroll listener, then starts the
     * chain with loadCourtTypes. dataLayout stays hidden until a court-type, court-name or
     * cause-list reply succeeds.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_cause_list, container, false);
        dataLayout = (LinearLayout) rootView.findViewById(R.id.lin_data);
        dataLayout.setVisibility(View.GONE);
        progressBar = (ProgressBar) rootView.findViewById(R.id.progressBar);

        recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerViewCaseList);

        courtSpinner = (SearchableSpinner) rootView.findViewById(R.id.spinnerCourt);
        highCourtSpinner = (SearchableSpinner) rootView.findViewById(R.id.spinnerCourtHC);
        districtCourtSpinner = (SearchableSpinner) rootView.findViewById(R.id.spinnerCourtDC);
        benchSpinner = (SearchableSpinner) rootView.findViewById(R.id.spinnerCourtSTB);
        compEstbSpinner = (SearchableSpinner) rootView.findViewById(R.id.spinnerCourtSTBByCompEst);

        layoutManager = new LinearLayoutManager(activity, LinearLayout.VERTICAL, false);

        recyclerView.setLayoutManager(layoutManager);
        // Row taps come back through TopicListener and open the detail dialog.
        causeListAdapter = new CauseListAdapter(activity, causeLists, new TopicListener() {
            @Override
            public void onTopicChanged(CauseListItem causeItem) {
                showViewMoreDialog(causeItem);
            }
        });
        recyclerView.setAdapter(causeListAdapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

                // Only downward scrolls can trigger a page load.
                if (dy > 0) //check for scroll down
                {
                    if (layoutManager != null) {
                        firstVisibleItem = layoutManager.getChildCount();
                        totalItemCount = layoutManager.getItemCount();
                        visibleItemCount = layoutManager.findFirstVisibleItemPosition();

                        // The end is reached when attached children plus the first visible
                        // position reach the item count. Example: 10 children, first visible
                        // position 40 and 50 items give 50 >= 50, so page pageNo is requested.
                        // Clearing hasMorePages first keeps later scroll events from requesting
                        // the same page while this one is pending.
                        if (hasMorePages && (firstVisibleItem + visibleItemCount >= totalItemCount)) {
                            hasMorePages = false;
                            // In search mode the stored query is sent and a blocking progress
                            // dialog is shown when the network is available; otherwise the page is
                            // requested with no query.
                            if (searchMode) {
                                progressDialog = new ProgressDialog(activity);
                                progressDialog.setMessage(AppUtils.getRegionalWord("Index-1394"));
                                progressDialog.setCancelable(false);
                                if (ApiRequests.isNetworkAvailable(activity)) {
                                    progressDialog.show();
                                }
                                loadCauseList(compEstbId, courtId, benchId, caseType, pageNo, searchQuery);
                            } else {
                                loadCauseList(compEstbId, courtId, benchId, caseType, pageNo, "");
                            }
                        }
                    }
                }
            }
        });
        loadCourtTypes();
        // Makes the fragment take part in the options menu, so onCreateOptionsMenu adds the search
        // action.
        setHasOptionsMenu(true);
        return rootView;
    }
}
