/*
 * Shows the user's archived cases as a paged list that can be narrowed through a chain of
 * searchable spinners and a toolbar search box. Picking a court type can reveal a branch spinner;
 * court type "3" also unlocks district, complex and establishment spinners, each filled by its own
 * request once the level above is chosen. Every list request goes through loadArchiveList, which
 * first writes its arguments into the shared filter fields through saveFilters. The scroll
 * listener and the search handlers read those fields back, so later pages keep the last filter.
 * Deleting a row goes through a confirmation dialog and then a removal request whose success drops
 * that row from the adapter.
 */
package com.meldara.casewatch.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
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

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.meldara.casewatch.R;
import com.meldara.casewatch.adapter.ArchiveAdapter;
import com.meldara.casewatch.adapter.CourtComplexSpinnerAdapter;
import com.meldara.casewatch.adapter.CourtNameSpinnerAdapter;
import com.meldara.casewatch.adapter.CourtSpinnerAdapter2;
import com.meldara.casewatch.adapter.CourtSpinnerAdapter3;
import com.meldara.casewatch.adapter.EstablishmentSpinnerAdapter;
import com.meldara.casewatch.api.ApiRequests;
import com.meldara.casewatch.api.ResponseParser;
import com.meldara.casewatch.callback.CaseActionListener;
import com.meldara.casewatch.customspinner.SearchableSpinner;
import com.meldara.casewatch.model.CourtComplexItem;
import com.meldara.casewatch.model.CourtEntry;
import com.meldara.casewatch.model.CourtItem;
import com.meldara.casewatch.model.CourtSummary;
import com.meldara.casewatch.model.EstablishmentItem;
import com.meldara.casewatch.model.StatusResponse;
import com.meldara.casewatch.model.UserCase;
import com.meldara.casewatch.util.AppUtils;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import com.loopj.android.http.JsonHttpResponseHandler;
import cz.msebera.android.httpclient.Header;

/**
 * Keeps all filter, paging and spinner state in instance fields that the anonymous listeners and
 * network callbacks read and write. Every callback touches them from the handlers that
 * JsonHttpResponseHandler dispatches to, alongside the UI event listeners.
 */
public class ArchiveListActivity extends BaseActivity {

    LinearLayout dataLayout;
    FloatingActionButton addCaseButton;
    ProgressBar progressBar;
    ProgressDialog progressDialog;
    SearchView searchView;
    /**
     * The same list instance is handed to ArchiveAdapter in onCreate. loadArchiveList clears it
     * before replacing the rows on a page-1 load.
     */
    public List<UserCase> caseList = new ArrayList<>();
    ArchiveAdapter caseAdapter;
    RecyclerView recyclerView;
    SearchableSpinner courtSpinner;
    SearchableSpinner highCourtSpinner;
    SearchableSpinner districtSpinner;
    SearchableSpinner complexSpinner;
    SearchableSpinner compEstbSpinner;
    LinearLayoutManager layoutManager;
    /**
     * Numeric court type code held as text and compared against "2" to "5" by the listeners. It
     * starts at "1" and is replaced when a non-placeholder court type is picked.
     */
    String courtType = "1";
    /**
     * These four ids are sent with each list request, and an empty string means that level is not
     * filtered. saveFilters overwrites all of them on every loadArchiveList call, so passing ""
     * there also clears the saved value.
     */
    String branchId = "";
    String districtId = "";
    String complexId = "";
    String compEstbId = "";
    String searchQuery = "";
    /**
     * Set to true when a non-empty query is submitted. It is set back to false by a successful
     * list response only if the saved query is empty by then. While true, the scroll listener
     * shows a blocking progress dialog and keeps sending searchQuery.
     */
    boolean searching = false;
    /**
     * The page the next scroll-triggered load asks for. Each selection or search resets it to 1,
     * and a non-empty success sets it to the loaded page plus one.
     */
    private Integer pageNumber = 1;
    /**
     * Gate for scroll paging. The scroll listener clears it before a request. A non-empty page or
     * a failed request sets it back to true, while an empty page or a status-1 reply leaves it
     * false.
     */
    private boolean hasMorePages = true;
    private int lastVisibleItem, visibleItemCount, totalItemCount;
    /**
     * Each of these lists is rebuilt by its loader with a placeholder entry at index 0, followed
     * by the parsed items. Spinner positions therefore index the lists directly, and the listeners
     * recognise the placeholder by its id ("0", 0 or -1).
     */
    List<CourtItem> branchList;
    List<CourtSummary> districtList;
    List<CourtComplexItem> complexList;
    List<EstablishmentItem> compEstbList;
    List<CourtEntry> courtList;
    /**
     * Handles the complex spinner. The placeholder (id -1) hides the establishment spinner and
     * leaves complexId as it was. Any other complex is stored, and only court type "3" goes on to
     * load establishments for that complex, branch and district.
     */
    AdapterView.OnItemSelectedListener complexListener = new AdapterView.OnItemSelectedListener() {
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            if (complexList != null) {
                if (complexList.get(position).getId() == -1) {
                    compEstbSpinner.setVisibility(View.GONE);
                } else {
                    ArchiveListActivity.this.complexId = complexList.get(position).getId() + "";
                    if (ArchiveListActivity.this.courtType.equalsIgnoreCase("3")) {
                        loadCompEstbCourts(complexId, branchId, districtId);
                    }
                }
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {

        }
    };
    /**
     * Handles the district spinner. The placeholder (id "0") hides the complex and establishment
     * spinners but keeps the saved districtId. A real district is stored and paging restarts. For
     * type "3" the complex list is loaded too, and the case list is reloaded for the branch and
     * district.
     */
    AdapterView.OnItemSelectedListener districtListener = new AdapterView.OnItemSelectedListener() {
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            if (districtList != null) {
                if (districtList.get(position).getCourtid().equalsIgnoreCase("0")) {
                    complexSpinner.setVisibility(View.GONE);
                    compEstbSpinner.setVisibility(View.GONE);
                } else {
                    ArchiveListActivity.this.districtId = districtList.get(position).getCourtid();
                    pageNumber = 1;
                    if (ArchiveListActivity.this.courtType.equalsIgnoreCase("3")) {
                        loadCourtComplexes();
                    }
                    // Sends an empty establishment id and an empty query. Because saveFilters runs
                    // inside loadArchiveList, this also clears any previously chosen establishment
                    // and any search from the saved filter.
                    loadArchiveList("", branchId, districtId, courtType, pageNumber, "");
                }
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {
        }
    };
    /**
     * Handles the branch spinner. The placeholder (id "0") hides every spinner below it. For type
     * "3" a real branch restarts paging and loads its districts. Types "2", "4" and "5" only
     * restart paging. Both paths then store the branch and reload the list.
     */
    AdapterView.OnItemSelectedListener branchListener = new AdapterView.OnItemSelectedListener() {
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            if (branchList != null) {
                if (branchList.get(position).getCourtId().equalsIgnoreCase("0")) {
                    districtSpinner.setVisibility(View.GONE);
                    complexSpinner.setVisibility(View.GONE);
                    compEstbSpinner.setVisibility(View.GONE);
                } else {
                    if (ArchiveListActivity.this.courtType.equalsIgnoreCase("3")) {
                        pageNumber = 1;
                        loadDistrictCourts("" + ArchiveListActivity.this.branchList.get(position).getCourtId());
                    } else {
                        // Any other court type returns here, before branchId is stored or a list
                        // is requested. For example, with courtType "1" a branch selection changes
                        // nothing.
                        if (!ArchiveListActivity.this.courtType.equalsIgnoreCase("2") &&
                                !ArchiveListActivity.this.courtType.equalsIgnoreCase("5") &&
                                !ArchiveListActivity.this.courtType.equalsIgnoreCase("4")) {
                            return;
                        }
                        pageNumber = 1;
                    }
                    ArchiveListActivity.this.branchId = ArchiveListActivity.this.branchList.get(position).getCourtId();
                    // Passing an empty district clears the saved district, so a list filtered by
                    // an earlier district is replaced by one for the whole branch.
                    loadArchiveList("", branchId, "", courtType, pageNumber, "");
                }
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {
        }
    };
    /**
     * Handles the court type spinner. It first hides all four lower spinners, so levels from the
     * previously chosen type disappear even when the placeholder is picked. Only a non-zero id
     * changes courtType and loads data.
     */
    AdapterView.OnItemSelectedListener courtListener = new AdapterView.OnItemSelectedListener() {
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            if (ArchiveListActivity.this.courtList != null) {
                ArchiveListActivity.this.highCourtSpinner.setVisibility(View.GONE);
                ArchiveListActivity.this.districtSpinner.setVisibility(View.GONE);
                ArchiveListActivity.this.complexSpinner.setVisibility(View.GONE);
                ArchiveListActivity.this.compEstbSpinner.setVisibility(View.GONE);
                if (ArchiveListActivity.this.courtList.get(position).getId().intValue() != 0) {
                    pageNumber = 1;
                    // The chosen id becomes courtType as text; for example, id 3 gives "3". That
                    // value decides which lower spinners later appear and is sent with every list
                    // request.
                    ArchiveListActivity.this.courtType = ArchiveListActivity.this.courtList.get(position).getId() + "";
                    if (ArchiveListActivity.this.courtType.equalsIgnoreCase("2") ||
                            ArchiveListActivity.this.courtType.equalsIgnoreCase("3") ||
                            ArchiveListActivity.this.courtType.equalsIgnoreCase("4") ||
                            ArchiveListActivity.this.courtType.equalsIgnoreCase("5")) {
                        // The id is passed twice: once as the request parameter and once to choose
                        // the placeholder label for the branch spinner.
                        loadBranchCourts(ArchiveListActivity.this.courtList.get(position).getId(), ArchiveListActivity.this.courtList.get(position).getId());
                    }
                    // Loads page 1 for the new type with every other filter empty. Through
                    // saveFilters this drops any branch, district, establishment or search left
                    // from before.
                    loadArchiveList("", "", "", courtType, pageNumber, "");
                }
            }
        }

        public void onNothingSelected(AdapterView<?> parent) {
        }
    };
    /**
     * Handles the establishment spinner. The placeholder (id "0") reloads page 1 for the saved
     * branch and district with no establishment, whatever the court type. A real establishment is
     * stored, but a list is requested only when courtType is "3".
     */
    AdapterView.OnItemSelectedListener compEstbListener = new AdapterView.OnItemSelectedListener() {
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            if (compEstbList != null) {
                if (compEstbList.get(position).getCompEstbCourt().equalsIgnoreCase("0")) {
                    pageNumber = 1;
                    // Passing "" as compEstbId clears the establishment filter from the saved
                    // state, without touching compEstbId's listener-stored value before this call.
                    loadArchiveList("", branchId, districtId, courtType, pageNumber, "");
                    return;
                }

                ArchiveListActivity.this.compEstbId = ArchiveListActivity.this.compEstbList.get(position).getCompEstbCourt();
                if (ArchiveListActivity.this.courtType.equalsIgnoreCase("3")) {
                    pageNumber = 1;
                    loadArchiveList(compEstbId, branchId, districtId, courtType, pageNumber, "");
                    return;
                }
                return;
            }
        }

        public void onNothingSelected(AdapterView<?> parent) {
        }
    };

    /**
     * Plays the reverse transition after the default back handling, so leaving this screen
     * animates opposite to entering it.
     */
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.anim_back_enter, R.anim.anim_back_exit);
    }

    /**
     * Sets up views, the list adapter and the paging scroll listener, then shows the intro dialog
     * and requests the court types. No spinner has a selection listener yet. Each one gets it only
     * when its data request succeeds.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_case_list);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setupToolbar(AppUtils.getLabel("Index-457"), true);
        this.dataLayout = (LinearLayout) findViewById(R.id.lin_data);
        // The data area stays hidden until a court type or list request succeeds. The add button
        // is hidden because this screen only lists and deletes archived cases.
        this.dataLayout.setVisibility(View.GONE);
        this.progressBar = (ProgressBar) findViewById(R.id.progressBar);
        this.recyclerView = (RecyclerView) findViewById(R.id.recyclerViewCaseList);
        this.courtSpinner = (SearchableSpinner) findViewById(R.id.spinnerCourt);
        this.addCaseButton = (FloatingActionButton) findViewById(R.id.fab_add_case);
        this.addCaseButton.hide();
        this.highCourtSpinner = (SearchableSpinner) findViewById(R.id.spinnerCourtHC);
        this.districtSpinner = (SearchableSpinner) findViewById(R.id.spinnerCourtDC);
        this.complexSpinner = (SearchableSpinner) findViewById(R.id.spinnerCourtSTB);
        this.compEstbSpinner = (SearchableSpinner) findViewById(R.id.spinnerCourtSTBByCompEst);

        // Orientation 1 is LinearLayoutManager.VERTICAL, and false keeps normal top-to-bottom
        // order.
        this.layoutManager = new LinearLayoutManager(this, 1, false);
        this.recyclerView.setLayoutManager(this.layoutManager);
        // The adapter reports two row events. onItemAction opens the delete confirmation for that
        // case and adapter position. onItemRemoved opens CaseDetailsActivity with the case id and
        // the current court type.
        this.caseAdapter = new ArchiveAdapter(this, this.caseList, new CaseActionListener() {
            @Override
            public void onItemAction(UserCase userCase, int position) {
                showDeleteConfirmation(userCase, position);
            }

            @Override
            public void onItemRemoved(UserCase userCase) {
                Intent intent = new Intent(ArchiveListActivity.this, CaseDetailsActivity.class);
                intent.putExtra("caseId", userCase.getCaseId());
                intent.putExtra("courttype", ArchiveListActivity.this.courtType);
                ArchiveListActivity.this.startActivity(intent);
            }
        });
        this.recyclerView.setAdapter(this.caseAdapter);
        this.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Only downward scrolls are checked, so scrolling back up never starts a page
                // load.
                if (dy > 0 && layoutManager != null) {
                    visibleItemCount = layoutManager.getChildCount();
                    totalItemCount = layoutManager.getItemCount();
                    lastVisibleItem = layoutManager.findFirstVisibleItemPosition();
                    // Loads the next page once the visible count plus the position read into
                    // lastVisibleItem reaches the total. For example, 5 visible + 15 = 20 items
                    // starts a load. hasMorePages is cleared before the request so further scroll
                    // events cannot start a second load of the same page. Only a non-empty page
                    // or a failed request sets it back to true.
                    if (ArchiveListActivity.this.hasMorePages && ArchiveListActivity.this.visibleItemCount + ArchiveListActivity.this.lastVisibleItem >= ArchiveListActivity.this.totalItemCount) {
                        ArchiveListActivity.this.hasMorePages = false;
                        // During a search the next page keeps the query and shows a non-cancelable
                        // progress dialog. The dialog is shown only when a network is available,
                        // but the request is sent either way.
                        if (ArchiveListActivity.this.searching) {
                            ArchiveListActivity.this.progressDialog = new ProgressDialog(ArchiveListActivity.this);
                            progressDialog.setMessage(AppUtils.getLabel("Index-1394"));
                            progressDialog.setCancelable(false);
                            if (ApiRequests.isNetworkAvailable(ArchiveListActivity.this)) {
                                progressDialog.show();
                            }
                            loadArchiveList(ArchiveListActivity.this.compEstbId, ArchiveListActivity.this.branchId, ArchiveListActivity.this.districtId, ArchiveListActivity.this.courtType, ArchiveListActivity.this.pageNumber, ArchiveListActivity.this.searchQuery);
                            return;
                        }
                        // Outside a search the query argument is "", which through saveFilters
                        // also leaves searchQuery empty.
                        loadArchiveList(ArchiveListActivity.this.compEstbId, ArchiveListActivity.this.branchId, ArchiveListActivity.this.districtId, ArchiveListActivity.this.courtType, ArchiveListActivity.this.pageNumber, "");
                    }
                }
            }
        });
        // The intro dialog appears on every creation of this activity. The court type request runs
        // at the same time.
        showIntroDialog();
        loadCourts();
    }

    /**
     * Removes an archived case by its user-case id. Status 0 shows the server message and drops
     * the row at the position captured when the row action fired. Status 1 only shows the message,
     * any other status does nothing, and a failed request is only logged.
     */
    private void deleteCase(UserCase userCase, int position) {
        ApiRequests.removeArchivedCase(
                R.string.internet_connection_error_text,
                this,
                userCase.getUserCaseId(),
                new JsonHttpResponseHandler() {
                    public void onStart() {
                        super.onStart();
                    }

                    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                        super.onFailure(statusCode, headers, responseString, throwable);
                        System.out.println(new StringBuilder().append("jsonresponseOrder:").append(throwable).toString());
                    }

                    public void onSuccess(int statusCode, Header[] headers, JSONObject jsonObject) {
                        super.onSuccess(statusCode, headers, jsonObject);
                        System.out.println(new StringBuilder().append("jsonresponseChangePassword:").append(jsonObject).toString());
                        StatusResponse statusResponse = ResponseParser.parseStatusResponse(jsonObject);
                        switch (ResponseParser.toSortOrder(statusResponse.getStatus())) {
                            case 0:
                                Toast.makeText(ArchiveListActivity.this, statusResponse.getMessage(), Toast.LENGTH_LONG).show();
                                caseAdapter.removeItem(position);
                                return;
                            case 1:
                                Toast.makeText(ArchiveListActivity.this, statusResponse.getMessage(), Toast.LENGTH_LONG).show();
                                return;
                            default:
                                return;
                        }
                    }
                }
        );
    }

    /**
     * Central list loader. It first saves all six arguments, apart from the page, as the current
     * filter, so later scroll pages and search changes reuse them. Page 1 replaces the rows, and
     * later pages append. Paging state is updated from the response status.
     */
    private void loadArchiveList(final String compEstbId, final String branchId, final String districtId, final String courtType, final int page, final String searchQuery) {
        // saveFilters runs before the request is sent, so the fields reflect this call even if the
        // request fails.
        saveFilters(courtType, branchId, districtId, compEstbId, searchQuery);
        ApiRequests.getMyArchiveCases(
                R.string.internet_connection_error_text,
                this,
                compEstbId,
                branchId,
                districtId,
                courtType,
                page,
                searchQuery,
                new JsonHttpResponseHandler() {
                    public void onStart() {
                        super.onStart();
                        ArchiveListActivity.this.progressBar.setVisibility(View.VISIBLE);
                    }

                    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                        super.onFailure(statusCode, headers, responseString, throwable);
                        System.out.println(new StringBuilder().append("jsonresponseArchive:").append(throwable).toString());
                        // A failure reopens the paging gate without changing pageNumber, so the
                        // next downward scroll retries the same page.
                        ArchiveListActivity.this.hasMorePages = true;
                        ArchiveListActivity.this.progressBar.setVisibility(View.GONE);
                        if (ArchiveListActivity.this.progressDialog != null && ArchiveListActivity.this.progressDialog.isShowing()) {
                            ArchiveListActivity.this.progressDialog.dismiss();
                        }
                    }

                    public void onSuccess(int statusCode, Header[] headers, JSONObject jsonObject) {
                        super.onSuccess(statusCode, headers, jsonObject);
                        // Because saveFilters already ran for this request, an empty searchQuery
                        // here means the most recent load was not a search, and the search mode is
                        // dropped.
                        if (ArchiveListActivity.this.searchQuery.isEmpty()) {
                            ArchiveListActivity.this.searching = false;
                        }
                        System.out.println(new StringBuilder().append("getArchiveListFilter:").append(jsonObject).toString());
                        StatusResponse statusResponse = ResponseParser.parseStatusResponse(jsonObject);
                        ArchiveListActivity.this.progressBar.setVisibility(View.GONE);
                        if (ArchiveListActivity.this.progressDialog != null && ArchiveListActivity.this.progressDialog.isShowing()) {
                            ArchiveListActivity.this.progressDialog.dismiss();
                        }
                        // Status 0 means data arrived. For example, page 2 with 10 cases appends
                        // them, sets pageNumber to 3 and reopens paging. Status 1 shows the server
                        // message and closes paging. Any other status returns without touching
                        // hasMorePages.
                        switch (ResponseParser.toSortOrder(statusResponse.getStatus())) {
                            case 0:
                                ArchiveListActivity.this.dataLayout.setVisibility(View.VISIBLE);
                                List<UserCase> caseList = ResponseParser.parseUserCaseList(jsonObject);
                                if (caseList.size() != 0) {
                                    if (page == 1) {
                                        ArchiveListActivity.this.caseList.clear();
                                        ArchiveListActivity.this.caseAdapter.setItems(caseList);
                                    } else {
                                        ArchiveListActivity.this.caseAdapter.addItems(caseList);
                                    }
                                    // pageNumber is set from the page this request used instead of
                                    // incremented in place, so it follows the response even when a
                                    // selection has reset it in the meantime.
                                    ArchiveListActivity.this.pageNumber = page;
                                    ArchiveListActivity.this.pageNumber++;
                                    ArchiveListActivity.this.hasMorePages = true;
                                    return;
                                }
                                // An empty first page clears the rows and shows a notice. An empty
                                // later page changes nothing. Both then fall through to close
                                // paging, so scrolling stops until a new non-empty load reopens
                                // it.
                                if (page == 1) {
                                    ArchiveListActivity.this.caseList.clear();
                                    Toast.makeText(ArchiveListActivity.this, AppUtils.getLabel("Index-1395"), Toast.LENGTH_SHORT).show();
                                    ArchiveListActivity.this.caseAdapter.setItems(caseList);
                                    break;
                                }
                                break;
                            case 1:
                                Toast.makeText(ArchiveListActivity.this, statusResponse.getMessage(), Toast.LENGTH_LONG).show();
                                break;
                            default:
                                return;
                        }
                        ArchiveListActivity.this.hasMorePages = false;
                    }
                }
        );
    }

    /**
     * Requests the court types with no progress indicator. On status 0 it builds courtList with
     * the id-0 placeholder first, then sets the adapter, then attaches courtListener. With this
     * order, a selection made before data exists has no listener to reach.
     */
    private void loadCourts() {
        ApiRequests.fillCourt(
                R.string.internet_connection_error_text,
                this,
                new JsonHttpResponseHandler() {
                    public void onStart() {
                        super.onStart();
                    }

                    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                        super.onFailure(statusCode, headers, responseString, throwable);
                        System.out.println(new StringBuilder().append("jsonresponseOrder:").append(throwable).toString());
                    }

                    public void onSuccess(int statusCode, Header[] headers, JSONObject jsonObject) {
                        super.onSuccess(statusCode, headers, jsonObject);
                        System.out.println(new StringBuilder().append("jsonresponseChangePassword:").append(jsonObject).toString());
                        StatusResponse statusResponse = ResponseParser.parseStatusResponse(jsonObject);
                        switch (ResponseParser.toSortOrder(statusResponse.getStatus())) {
                            case 0:
                                ArchiveListActivity.this.dataLayout.setVisibility(View.VISIBLE);
                                ArchiveListActivity.this.courtList = new ArrayList<>();
                                CourtEntry courtEntry = new CourtEntry();
                                courtEntry.setId(0);
                                courtEntry.setCourtname(AppUtils.getLabel("Index-1208"));
                                ArchiveListActivity.this.courtList.add(courtEntry);
                                List<CourtEntry> court = ResponseParser.parseCourtEntryList(jsonObject);
                                ArchiveListActivity.this.courtList.addAll(court);
                                // The placeholder at position 0 has id 0, so courtListener only
                                // hides the lower spinners when it is selected.
                                CourtSpinnerAdapter3 dataAdapter = new CourtSpinnerAdapter3(ArchiveListActivity.this, 17367048, ArchiveListActivity.this.courtList, false);
                                ArchiveListActivity.this.courtSpinner.setAdapter(dataAdapter);
                                ArchiveListActivity.this.courtSpinner.setOnItemSelectedListener(ArchiveListActivity.this.courtListener);
                                return;
                            case 1:
                                Toast.makeText(ArchiveListActivity.this, statusResponse.getMessage(), Toast.LENGTH_LONG).show();
                                return;
                            default:
                                return;
                        }
                    }
                }
        );
    }

    /**
     * Requests establishments for the given complex, branch and district. On status 0 it fills
     * compEstbList with the "0" placeholder first and shows the spinner. A failure only hides the
     * progress bar and logs, leaving the spinner as it was.
     */
    private void loadCompEstbCourts(String complexId, String branchId, String districtId) {
        ApiRequests.fillAllDistrictNameByCompEst(
                R.string.internet_connection_error_text,
                this,
                complexId,
                branchId,
                districtId,
                new JsonHttpResponseHandler() {
                    public void onStart() {
                        super.onStart();
                        ArchiveListActivity.this.progressBar.setVisibility(View.VISIBLE);
                    }

                    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                        super.onFailure(statusCode, headers, responseString, throwable);
                        String str = "jsonresponseOrder:";
                        System.out.println(new StringBuilder().append(str).append(throwable).toString());
                        ArchiveListActivity.this.progressBar.setVisibility(View.GONE);
                    }

                    public void onSuccess(int statusCode, Header[] headers, JSONObject jsonObject) {
                        super.onSuccess(statusCode, headers, jsonObject);
                        System.out.println(new StringBuilder().append("jsonresponseChangePassword:").append(jsonObject).toString());
                        ArchiveListActivity.this.progressBar.setVisibility(View.GONE);
                        StatusResponse statusResponse = ResponseParser.parseStatusResponse(jsonObject);
                        switch (ResponseParser.toSortOrder(statusResponse.getStatus())) {
                            case 0:
                                ArchiveListActivity.this.compEstbList = new ArrayList<>();
                                EstablishmentItem establishmentItem = new EstablishmentItem();
                                establishmentItem.setCompEstbCourt("0");
                                establishmentItem.setCompEstbCodeName(AppUtils.getLabel("Index-1407"));
                                ArchiveListActivity.this.compEstbList.add(establishmentItem);
                                List<EstablishmentItem> compEstb = ResponseParser.parseEstablishmentItemList(jsonObject);
                                ArchiveListActivity.this.compEstbList.addAll(compEstb);
                                EstablishmentSpinnerAdapter dataAdapter = new EstablishmentSpinnerAdapter(ArchiveListActivity.this, 17367048, ArchiveListActivity.this.compEstbList, false);
                                ArchiveListActivity.this.compEstbSpinner.setAdapter(dataAdapter);
                                ArchiveListActivity.this.compEstbSpinner.setOnItemSelectedListener(ArchiveListActivity.this.compEstbListener);
                                ArchiveListActivity.this.compEstbSpinner.setVisibility(View.VISIBLE);
                                return;
                            case 1:
                                Toast.makeText(ArchiveListActivity.this, statusResponse.getMessage(), Toast.LENGTH_LONG).show();
                                return;
                            default:
                                return;
                        }
                    }
                }
        );
    }

    /**
     * Requests the court complex list without passing the selected branch or district. On status 0
     * it puts the -1 placeholder first, then shows the complex spinner with complexListener.
     */
    private void loadCourtComplexes() {
        ApiRequests.fillCourtComplexStb(
                R.string.internet_connection_error_text,
                this,
                new JsonHttpResponseHandler() {
                    public void onStart() {
                        super.onStart();
                        ArchiveListActivity.this.progressBar.setVisibility(View.VISIBLE);
                    }

                    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                        super.onFailure(statusCode, headers, responseString, throwable);
                        System.out.println(new StringBuilder().append("jsonresponseOrder:").append(throwable).toString());
                        ArchiveListActivity.this.progressBar.setVisibility(View.GONE);
                    }

                    public void onSuccess(int statusCode, Header[] headers, JSONObject jsonObject) {
                        super.onSuccess(statusCode, headers, jsonObject);
                        System.out.println(new StringBuilder().append("jsonresponseChangePassword:").append(jsonObject).toString());
                        ArchiveListActivity.this.progressBar.setVisibility(View.GONE);
                        StatusResponse statusResponse = ResponseParser.parseStatusResponse(jsonObject);
                        switch (ResponseParser.toSortOrder(statusResponse.getStatus())) {
                            case 0:
                                ArchiveListActivity.this.complexList = new ArrayList<>();
                                CourtComplexItem courtComplexItem = new CourtComplexItem();
                                courtComplexItem.setId(-1);
                                courtComplexItem.setCourtComplex(AppUtils.getLabel("Index-1410"));
                                ArchiveListActivity.this.complexList.add(courtComplexItem);
                                List<CourtComplexItem> court = ResponseParser.parseCourtComplexItemList(jsonObject);
                                ArchiveListActivity.this.complexList.addAll(court);
                                CourtComplexSpinnerAdapter dataAdapter = new CourtComplexSpinnerAdapter(ArchiveListActivity.this, 17367048, ArchiveListActivity.this.complexList, false);
                                ArchiveListActivity.this.complexSpinner.setAdapter(dataAdapter);
                                ArchiveListActivity.this.complexSpinner.setOnItemSelectedListener(ArchiveListActivity.this.complexListener);
                                ArchiveListActivity.this.complexSpinner.setVisibility(View.VISIBLE);
                                return;
                            case 1:
                                Toast.makeText(ArchiveListActivity.this, statusResponse.getMessage(), Toast.LENGTH_LONG).show();
                                return;
                            default:
                                return;
                        }
                    }
                }
        );
    }

    /**
     * courtId is the selected branch id. On status 0 the district list is rebuilt with the "0"
     * placeholder first, and the district spinner is shown with districtListener.
     */
    private void loadDistrictCourts(String courtId) {
        ApiRequests.fillDistrictCourt(
                R.string.internet_connection_error_text,
                this,
                courtId,
                new JsonHttpResponseHandler() {
                    public void onStart() {
                        super.onStart();
                        ArchiveListActivity.this.progressBar.setVisibility(View.VISIBLE);
                    }

                    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                        super.onFailure(statusCode, headers, responseString, throwable);
                        System.out.println(new StringBuilder().append("jsonresponseOrder:").append(throwable).toString());
                        ArchiveListActivity.this.progressBar.setVisibility(View.GONE);
                    }

                    public void onSuccess(int statusCode, Header[] headers, JSONObject jsonObject) {
                        super.onSuccess(statusCode, headers, jsonObject);
                        System.out.println(new StringBuilder().append("jsonresponseChangePassword:").append(jsonObject).toString());
                        ArchiveListActivity.this.progressBar.setVisibility(View.GONE);
                        StatusResponse statusResponse = ResponseParser.parseStatusResponse(jsonObject);
                        switch (ResponseParser.toSortOrder(statusResponse.getStatus())) {
                            case 0:
                                ArchiveListActivity.this.districtList = new ArrayList<>();
                                CourtSummary courtSummary = new CourtSummary();
                                courtSummary.setCourtid("0");
                                courtSummary.setCourtname(AppUtils.getLabel("Index-1406"));
                                ArchiveListActivity.this.districtList.add(courtSummary);
                                List<CourtSummary> court = ResponseParser.parseCourtSummaryList(jsonObject);
                                ArchiveListActivity.this.districtList.addAll(court);
                                CourtSpinnerAdapter2 dataAdapter = new CourtSpinnerAdapter2(ArchiveListActivity.this, 17367048, ArchiveListActivity.this.districtList, false);
                                ArchiveListActivity.this.districtSpinner.setAdapter(dataAdapter);
                                ArchiveListActivity.this.districtSpinner.setOnItemSelectedListener(ArchiveListActivity.this.districtListener);
                                ArchiveListActivity.this.districtSpinner.setVisibility(View.VISIBLE);
                                return;
                            case 1:
                                Toast.makeText(ArchiveListActivity.this, statusResponse.getMessage(), Toast.LENGTH_LONG).show();
                                return;
                            default:
                                return;
                        }
                    }
                }
        );
    }

    /**
     * courtTypeId is sent with the request, and courtType only picks the placeholder label. The
     * resulting branch list fills highCourtSpinner, whatever the type.
     */
    private void loadBranchCourts(final int courtTypeId, final int courtType) {
        ApiRequests.fillCourtNameByCourtType(
                R.string.internet_connection_error_text,
                this,
                courtTypeId,
                new JsonHttpResponseHandler() {
                    public void onStart() {
                        super.onStart();
                        ArchiveListActivity.this.progressBar.setVisibility(View.VISIBLE);
                    }

                    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                        super.onFailure(statusCode, headers, responseString, throwable);
                        System.out.println(new StringBuilder().append("jsonresponseOrder:").append(throwable).toString());
                        ArchiveListActivity.this.progressBar.setVisibility(View.GONE);
                    }

                    public void onSuccess(int statusCode, Header[] headers, JSONObject jsonObject) {
                        super.onSuccess(statusCode, headers, jsonObject);
                        System.out.println(new StringBuilder().append("jsonresponseChangePassword:").append(jsonObject).toString());
                        ArchiveListActivity.this.progressBar.setVisibility(View.GONE);
                        StatusResponse statusResponse = ResponseParser.parseStatusResponse(jsonObject);
                        switch (ResponseParser.toSortOrder(statusResponse.getStatus())) {
                            case 0:
                                ArchiveListActivity.this.dataLayout.setVisibility(View.VISIBLE);
                                ArchiveListActivity.this.branchList = new ArrayList<>();
                                CourtItem courtItem = new CourtItem();
                                courtItem.setCourtId("0");
                                // Types 2, 4 and 5 share one label and type 3 uses another. Any
                                // other value leaves the placeholder without a name, though
                                // courtListener calls this only for 2 to 5.
                                switch (courtType) {
                                    case 2:
                                        courtItem.setCourtName(AppUtils.getLabel("Index-1404"));
                                        break;
                                    case 3:
                                        courtItem.setCourtName(AppUtils.getLabel("Index-1405"));
                                        break;
                                    case 4:
                                    case 5:
                                        courtItem.setCourtName(AppUtils.getLabel("Index-1404"));
                                        break;
                                }
                                ArchiveListActivity.this.branchList.add(courtItem);
                                List<CourtItem> courtNameByCourtType = ResponseParser.parseCourtItemList(jsonObject);
                                ArchiveListActivity.this.branchList.addAll(courtNameByCourtType);
                                CourtNameSpinnerAdapter dataAdapter = new CourtNameSpinnerAdapter(ArchiveListActivity.this, 17367048, ArchiveListActivity.this.branchList, false);
                                ArchiveListActivity.this.highCourtSpinner.setAdapter(dataAdapter);
                                ArchiveListActivity.this.highCourtSpinner.setOnItemSelectedListener(ArchiveListActivity.this.branchListener);
                                ArchiveListActivity.this.highCourtSpinner.setVisibility(View.VISIBLE);
                                return;
                            case 1:
                                Toast.makeText(ArchiveListActivity.this, statusResponse.getMessage(), Toast.LENGTH_LONG).show();
                                return;
                            default:
                                return;
                        }
                    }
                }
        );
    }

    /**
     * Non-cancelable confirmation, so the user must choose a button. The positive button sends the
     * delete request for this case and position, and the negative button just closes the dialog.
     */
    public void showDeleteConfirmation(final UserCase userCase, final int position) {
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(this);
        builder.setTitle(AppUtils.getLabel("Index-1422"));
        builder.setMessage(AppUtils.getLabel("Index-1423"));
        builder.setCancelable(false);
        builder.setPositiveButton(AppUtils.getLabel("Index-1399"), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                deleteCase(userCase, position);
            }
        });
        builder.setNegativeButton(AppUtils.getLabel("Index-1400"), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
            }
        });
        builder.create().show();
    }

    /**
     * Inflates the search menu and styles the SearchView. Both the custom close icon and the close
     * listener reset paging and the query and reload page 1 under the saved filters. A submitted
     * query starts a search load.
     */
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_case_list, menu);
        this.searchView = (SearchView) menu.findItem(R.id.action_search).getActionView();
        this.searchView.setBackgroundColor(getResources().getColor(R.color.colorWhite));
        final EditText searchText = (EditText) this.searchView.findViewById(R.id.search_src_text);
        searchText.setTextColor(getResources().getColor(R.color.colorBlack));
        searchText.setHintTextColor(getResources().getColor(R.color.colorUnSelect));
        ImageView closeIcon = (ImageView) this.searchView.findViewById(R.id.search_close_btn);
        closeIcon.setImageResource(R.drawable.ic_close);
        // Replacing the close button's click listener means clearing the text also reloads the
        // unsearched list, instead of only clearing the field.
        closeIcon.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                searchText.setText("");
                pageNumber = 1;
                searchQuery = "";
                loadArchiveList(compEstbId, branchId, districtId, courtType, pageNumber, searchQuery);
            }
        });
        this.searchView.setOnCloseListener(new SearchView.OnCloseListener() {
            public boolean onClose() {
                pageNumber = 1;
                searchQuery = "";
                loadArchiveList(compEstbId, branchId, districtId, courtType, pageNumber, searchQuery);
                // Returning true tells SearchView that this listener handled the close, so its
                // default clear-and-collapse behaviour is skipped.
                return true;
            }
        });
        searchText.setHint(AppUtils.getLabel("Index-1403"));
        searchText.setCursorVisible(true);
        // Sets the cursor drawable through TextView's private mCursorDrawableRes field by
        // reflection. Any exception is swallowed, which leaves the default cursor.
        try {
            Field mCursorDrawableRes = TextView.class.getDeclaredField("mCursorDrawableRes");
            mCursorDrawableRes.setAccessible(true);
            mCursorDrawableRes.set(searchText, R.drawable.app_search_curser);
        } catch (Exception e) {
        }
        // Only submission triggers a search, and text changes do nothing. An empty submission is
        // ignored. Returning false lets SearchView carry out its default submit handling after the
        // load starts.
        this.searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            public boolean onQueryTextSubmit(String query) {
                if (!query.isEmpty()) {
                    ArchiveListActivity.this.searchQuery = query.toString();
                    ArchiveListActivity.this.pageNumber = 1;
                    ArchiveListActivity.this.searching = true;
                    // A fresh progress dialog is created on every submit and shown only when a
                    // network is available. loadArchiveList dismisses it on success or failure.
                    ArchiveListActivity.this.progressDialog = new ProgressDialog(ArchiveListActivity.this);
                    ArchiveListActivity.this.progressDialog.setMessage(AppUtils.getLabel("Index-1394"));
                    ArchiveListActivity.this.progressDialog.setCancelable(false);
                    if (ApiRequests.isNetworkAvailable(ArchiveListActivity.this)) {
                        ArchiveListActivity.this.progressDialog.show();
                    }
                    loadArchiveList(ArchiveListActivity.this.compEstbId, ArchiveListActivity.this.branchId, ArchiveListActivity.this.districtId, ArchiveListActivity.this.courtType, ArchiveListActivity.this.pageNumber, ArchiveListActivity.this.searchQuery);
                }
                return false;
            }

            public boolean onQueryTextChange(String newText) {
                return false;
            }
        });
        return true;
    }

    /**
     * The toolbar home button goes through onBackPressed, so it plays the same back animation.
     */
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Builds a borderless, cancelable intro dialog whose close view dismisses it. The dialog can
     * also be dismissed by back or an outside tap, because it is cancelable.
     */
    public void showIntroDialog() {
        final Dialog introDialog = new Dialog(this);
        introDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        introDialog.setCancelable(true);
        introDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        introDialog.setContentView(R.layout.dialog_intro_instruction);
        ((TextView) introDialog.findViewById(R.id.tv_intro)).setText(AppUtils.getLabel("Index-1936"));
        introDialog.findViewById(R.id.tv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (introDialog != null && introDialog.isShowing()) {
                    introDialog.dismiss();
                }
            }
        });
        introDialog.show();
    }

    /**
     * Every loadArchiveList call overwrites all five filter fields here. The scroll listener and
     * the search handlers read them back, so they always match the last list request.
     */
    public void saveFilters(String courtType, String branchId, String districtId, String compEstbId, String searchQuery) {
        this.courtType = courtType;
        this.branchId = branchId;
        this.districtId = districtId;
        this.compEstbId = compEstbId;
        this.searchQuery = searchQuery;
    }


}
