/*
 * Shows a paged, searchable cause list filtered by a chain of dependent spinners, each filled by a
 * network call and each opened by a local placeholder entry. Once the court list loads, its first
 * server entry is preselected; choosing an entry resets the filter ids and loads the list, and
 * case types 2 to 5 also load benches. For case type 3, a bench choice loads halls, a hall loads
 * complexes and a complex loads compEstb entries, each showing the next spinner. Every selection,
 * search and scroll goes through loadCauseList. The shared fields pageNumber, canLoadMore and
 * searching decide which page is requested next and whether scrolling may request one.
 */
package com.meldara.casewatch.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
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
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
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

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Each spinner level stores its list in a field so the matching listener can map a selected
 * position back to an id. It also stores the chosen id in a string field, so later loads and
 * scroll loads reuse the whole filter.
 */
public class CauseListActivity extends BaseActivity {

    /**
     * Only courtSpinner is visible from the start; the other four are hidden or shown by the
     * selection listeners as each level loads or is reset.
     */
    SearchableSpinner courtSpinner, hcCourtSpinner, dcCourtSpinner, stbSpinner, compEstbSpinner;
    /**
     * Each of these lists holds a local placeholder at index 0 followed by the parsed server
     * entries, so spinner position n maps directly to list index n.
     */
    List<CourtEntry> courts;
    List<CourtItem> benches;
    List<CourtSummary> courtHalls;
    List<CourtComplexItem> courtComplexes;
    List<EstablishmentItem> compEstbs;
    FloatingActionButton addCaseButton;
    Dialog causeDialog;
    /**
     * Filled from the layout manager on each downward scroll to decide whether the last item is on
     * screen.
     */
    private int firstVisiblePosition, visibleCount, totalCount;
    SearchView searchView;
    ProgressDialog progressDialog;
    ProgressBar progressBar;
    RecyclerView recyclerView;
    LinearLayout dataLayout;
    LinearLayoutManager layoutManager;
    CauseListAdapter adapter;
    /**
     * The activity's list handed to the adapter at creation; it is cleared whenever page 1 is
     * loaded.
     */
    public List<CauseListItem> causeLists = new ArrayList<>();
    /**
     * Numeric case type id kept as a string, because the listeners compare it with string literals
     * such as "3" and pass it to the request unchanged. It starts at "1" until a court entry is
     * chosen.
     */
    String caseType = "1";
    /**
     * An empty string means no filter at this level; the placeholder selections and a new case
     * type reset these ids to "".
     */
    String benchId = "";
    String hallId = "";
    String complexId = "";
    String compEstbId = "";
    /**
     * The last submitted search text, reused by scroll loads while searching is true so later
     * pages keep the same query.
     */
    String searchQuery = "";
    /**
     * Becomes true on a non-empty search submit and false again only when a load with an empty
     * query succeeds.
     */
    boolean searching = false;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Runs after the default back handling so the custom back animation replaces the default
        // transition.
        overridePendingTransition(R.anim.anim_back_enter, R.anim.anim_back_exit);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_case_list);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setupToolbar(AppUtils.getLabel("Index-460"), true);
        dataLayout = findViewById(R.id.lin_data);
        // The data area stays hidden until a court, bench or cause list response comes back with
        // status 0.
        dataLayout.setVisibility(View.GONE);
        progressBar = findViewById(R.id.progressBar);
        recyclerView = findViewById(R.id.recyclerViewCaseList);
        courtSpinner = findViewById(R.id.spinnerCourt);
        addCaseButton = findViewById(R.id.fab_add_case);
        addCaseButton.hide();
        hcCourtSpinner = findViewById(R.id.spinnerCourtHC);
        dcCourtSpinner = findViewById(R.id.spinnerCourtDC);
        stbSpinner = findViewById(R.id.spinnerCourtSTB);
        compEstbSpinner = findViewById(R.id.spinnerCourtSTBByCompEst);
        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        // The adapter reports a tapped item through TopicListener, and the activity opens that
        // item's detail dialog.
        adapter = new CauseListAdapter(this, causeLists, new TopicListener() {
            @Override
            public void onTopicChanged(CauseListItem causeListItem) {
                showCauseDetail(causeListItem);
            }
        });
        recyclerView.setAdapter(adapter);
        // loads the next page when the end of the list is reached
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Only downward scrolls (positive dy) can trigger paging; upward or horizontal
                // movement is ignored.
                if (dy > 0) {
                    if (layoutManager != null) {
                        visibleCount = layoutManager.getChildCount();
                        totalCount = layoutManager.getItemCount();
                        firstVisiblePosition = layoutManager.findFirstVisibleItemPosition();
                        // The last item is on screen when the visible count plus the first visible
                        // position reaches the total. For example, 5 visible from position 15 of
                        // 20 items gives 20 >= 20 and loads the next page.
                        if (canLoadMore && (visibleCount + firstVisiblePosition >= totalCount)) {
                            // Cleared before the request so further scroll events cannot start a
                            // second load for the same page; the response handler sets it again.
                            canLoadMore = false;
                            // During a search, the next page is requested with the stored query
                            // and a blocking progress dialog, shown only when a network is
                            // available. The request itself is sent either way.
                            if (searching) {
                                progressDialog = new ProgressDialog(CauseListActivity.this);
                                progressDialog.setMessage(AppUtils.getLabel("Index-1394"));
                                progressDialog.setCancelable(false);
                                if (ApiRequests.isNetworkAvailable(CauseListActivity.this)) {
                                    progressDialog.show();
                                }
                                // The current field values are passed here, so the next page uses
                                // the same filter and the pageNumber set by the last successful
                                // page.
                                loadCauseList(compEstbId, benchId, hallId, caseType, pageNumber, searchQuery);
                            } else {
                                // Outside a search the next page is requested with an empty query
                                // and no dialog, relying on the inline progress bar.
                                loadCauseList(compEstbId, benchId, hallId, caseType, pageNumber, "");
                            }
                        }
                    }
                }
            }
        });

        // Starts the spinner chain; everything else loads in response to the court list result.
        loadCaseTypes();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_cause_list, menu);
        MenuItem searchItem = menu.findItem(R.id.action_search);
        // The search action view is styled by hand: white background, black text, grey hint and a
        // custom close icon.
        searchView = (SearchView) searchItem.getActionView();
        searchView.setBackgroundColor(getResources().getColor(R.color.colorWhite));
        EditText searchEditBox = searchView.findViewById(R.id.search_src_text);
        searchEditBox.setTextColor(getResources().getColor(R.color.colorBlack));
        searchEditBox.setHintTextColor(getResources().getColor(R.color.colorUnSelect));

        ImageView closeButton = searchView.findViewById(R.id.search_close_btn);
        closeButton.setImageResource(R.drawable.ic_close);
        // Replaces the close button's default action. It empties the box and reloads page 1
        // without a query, and the successful empty-query load then clears searching.
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchEditBox.setText("");
                pageNumber = 1;
                searchQuery = "";
                loadCauseList(compEstbId, benchId, hallId, caseType, pageNumber, searchQuery);
            }
        });

        // The close listener also restarts the list at page 1 with no query.
        searchView.setOnCloseListener(new SearchView.OnCloseListener() {
            @Override
            public boolean onClose() {
                pageNumber = 1;
                searchQuery = "";
                loadCauseList(compEstbId, benchId, hallId, caseType, pageNumber, searchQuery);
                // Returning true tells SearchView the listener handled the close, so the default
                // clear-and-collapse step is not run.
                return true;
            }
        });

        searchEditBox.setHint(AppUtils.getLabel("Index-1403"));
        searchEditBox.setCursorVisible(true);
        // sets the cursor drawable through the private TextView field
        try {
            // Reflection on a private TextView field sets the cursor drawable. Any exception, such
            // as the field being absent, is swallowed and the default cursor stays.
            Field f = TextView.class.getDeclaredField("mCursorDrawableRes");
            f.setAccessible(true);
            f.set(searchEditBox, R.drawable.app_search_curser);
        } catch (Exception ignored) {
        }

        // A search runs only on submit; text changes while typing trigger nothing.
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Empty submits are ignored. Otherwise the page resets to 1 so the result replaces
                // the current list instead of being appended.
                if (!query.isEmpty()) {
                    searchQuery = query.toString();
                    pageNumber = 1;
                    searching = true;
                    progressDialog = new ProgressDialog(CauseListActivity.this);
                    progressDialog.setMessage(AppUtils.getLabel("Index-1394"));
                    progressDialog.setCancelable(false);
                    if (ApiRequests.isNetworkAvailable(CauseListActivity.this)) {
                        progressDialog.show();
                    }
                    loadCauseList(compEstbId, benchId, hallId, caseType, pageNumber, searchQuery);
                }

                // Returning false leaves SearchView's own submit handling in place after the load
                // has started.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                return false;
            }
        });
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            // The toolbar's up arrow takes the same path as the back button, including its
            // transition.
            case android.R.id.home: {
                onBackPressed();
                return true;
            }
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Builds a new dialog on every call and stores it in causeDialog, replacing any earlier
     * reference.
     */
    public void showCauseDetail(CauseListItem causeListItem) {
        causeDialog = new Dialog(this);
        causeDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Not cancelable, so back presses and outside taps do not close it; only the close icon
        // does.
        causeDialog.setCancelable(false);
        // A transparent window background lets the layout's own shape show instead of the default
        // dialog frame.
        causeDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        causeDialog.setContentView(R.layout.dialog_view_more_cause);
        WebView causeDetail = causeDialog.findViewById(R.id.webview);
        ImageView closeDialog = causeDialog.findViewById(R.id.iv_close);

        // The item's detail is loaded into the WebView as HTML through AppUtils.
        AppUtils.loadHtml(causeListItem.getCauselistDetail(), causeDetail);
        closeDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.hideKeyboard(CauseListActivity.this, causeDialog.getCurrentFocus());
                // The keyboard is hidden for the dialog's focused view before dismissing, and the
                // dialog is dismissed only if it is still showing.
                if (causeDialog != null && causeDialog.isShowing())
                    causeDialog.dismiss();
            }
        });
        // The show check is always true for a freshly built dialog, so the dialog is shown each
        // time.
        if (causeDialog != null && !causeDialog.isShowing())
            causeDialog.show();
    }

    /**
     * Fetches the court entries for courtSpinner. Its onStart shows no progress bar, unlike the
     * other loaders.
     */
    private void loadCaseTypes() {
        ApiRequests.fillCourt(R.string.internet_connection_error_text,
                this, new com.loopj.android.http.JsonHttpResponseHandler() {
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
                        // The parsed status is mapped through ResponseParser.toSortOrder. Only 0
                        // and 1 are handled; any other value leaves the screen unchanged.
                        int status = ResponseParser.toSortOrder(statusResponse.getStatus());
                        switch (status) {
                            case 0:
                                dataLayout.setVisibility(View.VISIBLE);
                                courts = new ArrayList<>();
                                // The placeholder with id 0 is added first; caseTypeSelectListener
                                // ignores id 0, so choosing it triggers no load.
                                CourtEntry allCases = new CourtEntry();
                                allCases.setId(0);
                                allCases.setCourtname(AppUtils.getLabel("Index-1208"));
                                courts.add(allCases);
                                List<CourtEntry> courtList = ResponseParser.parseCourtEntryList(response);
                                courts.addAll(courtList);
                                courtSpinner.setAdapter(new CourtSpinnerAdapter3(CauseListActivity.this, android.R.layout.simple_spinner_item, courts, false));
                                courtSpinner.setOnItemSelectedListener(caseTypeSelectListener);
                                // Index 1 is the first entry from the server, so the screen starts
                                // on a real case type rather than the placeholder.
                                courtSpinner.setSelection(1);
                                break;
                            case 1:
                                // A status of 1 shows the server message twice: as a long toast
                                // and through AppUtils.showMessage.
                                Toast.makeText(CauseListActivity.this, statusResponse.getMessage(), Toast.LENGTH_LONG).show();
                                AppUtils.showMessage(CauseListActivity.this, statusResponse.getMessage());
                                break;
                        }
                    }
                });
    }

    /**
     * Maps the chosen court entry to caseType and resets the rest of the chain below it.
     */
    AdapterView.OnItemSelectedListener caseTypeSelectListener = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {

            // All lower spinners are hidden on every selection, including the placeholder; the
            // bench load shows hcCourtSpinner again when it returns.
            if (courts != null) {
                hcCourtSpinner.setVisibility(View.GONE);
                dcCourtSpinner.setVisibility(View.GONE);
                stbSpinner.setVisibility(View.GONE);
                compEstbSpinner.setVisibility(View.GONE);
                // Id 0 is the placeholder; selecting it only hides the lower spinners and keeps
                // the current list and ids.
                if (courts.get(pos).getId() != 0) {
                    pageNumber = 1;
                    benchId = "";
                    hallId = "";
                    compEstbId = "";
                    // For example, an entry with id 3 gives caseType "3" and starts the bench,
                    // hall, complex and compEstb chain.
                    caseType = "" + courts.get(pos).getId();
                    // Only case types 2 to 5 have a bench level. Every other type loads the list
                    // straight from the case type with all ids empty.
                    if (caseType.equalsIgnoreCase("2") || caseType.equalsIgnoreCase("3")
                            || caseType.equalsIgnoreCase("4") || caseType.equalsIgnoreCase("5")) {
                        // loads bench for diff case types
                        loadBenches(courts.get(pos).getId(), courts.get(pos).getId());
                    }
                    // loads the cause list for the selected case type
                    loadCauseList("", "", "", caseType, pageNumber, "");
                }
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {
        }
    };

    /**
     * The two parameters receive the same id from caseTypeSelectListener. The first selects the
     * request and the second picks the placeholder label.
     */
    private void loadBenches(int courtTypeId, int caseTypeId) {
        ApiRequests.fillCourtNameByCourtType(R.string.internet_connection_error_text,
                this, courtTypeId, new com.loopj.android.http.JsonHttpResponseHandler() {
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
                        int status = ResponseParser.toSortOrder(statusResponse.getStatus());
                        switch (status) {
                            case 0:
                                dataLayout.setVisibility(View.VISIBLE);
                                benches = new ArrayList<>();
                                CourtItem ai = new CourtItem();
                                // The placeholder's court id "0" is what benchSelectListener
                                // checks to treat a choice as "no bench".
                                ai.setCourtId("0");
                                // Case type 3 gets its own placeholder label; types 2, 4 and 5
                                // share another. Any other id leaves the name unset.
                                switch (caseTypeId) {
                                    case 2:
                                        ai.setCourtName(AppUtils.getLabel("Index-1404"));
                                        break;
                                    case 3:
                                        ai.setCourtName(AppUtils.getLabel("Index-1405"));
                                        break;
                                    case 4:
                                    case 5:
                                        ai.setCourtName(AppUtils.getLabel("Index-1404"));
                                        break;
                                }
                                benches.add(ai);
                                // Server entries follow the placeholder, so bench position n is
                                // benches index n.
                                List<CourtItem> courtList = ResponseParser.parseCourtItemList(response);
                                benches.addAll(courtList);
                                hcCourtSpinner.setAdapter(new CourtNameSpinnerAdapter(CauseListActivity.this, android.R.layout.simple_spinner_item, benches, false));
                                // The listener is attached only after the adapter holds the new
                                // list, so positions always refer to the current benches.
                                hcCourtSpinner.setOnItemSelectedListener(benchSelectListener);
                                hcCourtSpinner.setVisibility(View.VISIBLE);
                                break;
                            case 1:
                                Toast.makeText(CauseListActivity.this, statusResponse.getMessage(), Toast.LENGTH_LONG).show();
                                AppUtils.showMessage(CauseListActivity.this, statusResponse.getMessage());
                                break;
                        }
                    }
                });

    }

    /**
     * Turns a bench choice into an id whose role depends on caseType. Each non-placeholder choice
     * restarts at page 1.
     */
    AdapterView.OnItemSelectedListener benchSelectListener = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {

            if (benches != null) {
                // The placeholder clears all three ids and hides the lower spinners but does not
                // reload, so the list still shows the last result.
                if (benches.get(pos).getCourtId().equalsIgnoreCase("0")) {
                    benchId = "";
                    hallId = "";
                    compEstbId = "";
                    dcCourtSpinner.setVisibility(View.GONE);
                    stbSpinner.setVisibility(View.GONE);
                    compEstbSpinner.setVisibility(View.GONE);
                } else {
                    // Only case type 3 loads halls. The list is reloaded at once with just the
                    // bench id, before any hall is chosen.
                    if (caseType.equalsIgnoreCase("3")) {
                        loadCourtHalls("" + benches.get(pos).getCourtId());
                        pageNumber = 1;
                        benchId = benches.get(pos).getCourtId();
                        loadCauseList("", benchId, "", caseType, pageNumber, "");
                    } else if (caseType.equalsIgnoreCase("2")) {
                        pageNumber = 1;
                        benchId = benches.get(pos).getCourtId();
                        loadCauseList("", benchId, "", caseType, pageNumber, "");
                    } else if (caseType.equalsIgnoreCase("4")) {
                        pageNumber = 1;
                        hallId = benches.get(pos).getCourtId();
                        loadCauseList("", "", hallId, caseType, pageNumber, "");
                    } else if (caseType.equalsIgnoreCase("5")) {
                        pageNumber = 1;
                        benchId = benches.get(pos).getCourtId();
                        loadCauseList("", benchId, "", caseType, pageNumber, "");
                    }
                }
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {
        }
    };

    /**
     * Fetches the halls for the given bench id and fills dcCourtSpinner behind a placeholder with
     * court id "0".
     */
    private void loadCourtHalls(String id) {
        ApiRequests.fillDistrictCourt(R.string.internet_connection_error_text,
                this, id, new com.loopj.android.http.JsonHttpResponseHandler() {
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
                        int status = ResponseParser.toSortOrder(statusResponse.getStatus());
                        switch (status) {
                            case 0:
                                courtHalls = new ArrayList<>();
                                CourtSummary hf = new CourtSummary();
                                // Court id "0" marks the placeholder, which hallSelectListener
                                // treats as "no hall".
                                hf.setCourtid("0");
                                hf.setCourtname(AppUtils.getLabel("Index-1406"));
                                courtHalls.add(hf);
                                List<CourtSummary> courtList = ResponseParser.parseCourtSummaryList(response);
                                courtHalls.addAll(courtList);
                                dcCourtSpinner.setAdapter(new CourtSpinnerAdapter2(CauseListActivity.this, android.R.layout.simple_spinner_item, courtHalls, false));
                                dcCourtSpinner.setOnItemSelectedListener(hallSelectListener);
                                dcCourtSpinner.setVisibility(View.VISIBLE);
                                break;
                            case 1:
                                Toast.makeText(CauseListActivity.this, statusResponse.getMessage(), Toast.LENGTH_LONG).show();
                                AppUtils.showMessage(CauseListActivity.this, statusResponse.getMessage());
                                break;
                        }
                    }
                });
    }

    /**
     * Stores the chosen hall and reloads page 1 with the current bench and the new hall.
     */
    AdapterView.OnItemSelectedListener hallSelectListener = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {

            if (courtHalls != null) {
                // The placeholder hides the complex and compEstb spinners but keeps hallId and the
                // current list unchanged.
                if (courtHalls.get(pos).getCourtid().equalsIgnoreCase("0")) {
                    stbSpinner.setVisibility(View.GONE);
                    compEstbSpinner.setVisibility(View.GONE);
                } else {
                    hallId = courtHalls.get(pos).getCourtid();
                    pageNumber = 1;
                    // Complexes load only for case type 3. The list reload below runs for every
                    // non-placeholder hall.
                    if (caseType.equalsIgnoreCase("3")) {
                        loadComplexes();
                    }
                    loadCauseList("", benchId, hallId, caseType, pageNumber, "");
                }
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {
        }
    };

    /**
     * Fetches the complexes with no filter argument and fills stbSpinner behind a placeholder.
     */
    private void loadComplexes() {
        ApiRequests.fillCourtComplexStb(R.string.internet_connection_error_text,
                this, new com.loopj.android.http.JsonHttpResponseHandler() {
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
                        int status = ResponseParser.toSortOrder(statusResponse.getStatus());
                        switch (status) {
                            case 0:
                                courtComplexes = new ArrayList<>();
                                CourtComplexItem aii = new CourtComplexItem();
                                // This placeholder uses id -1 rather than 0, and
                                // complexSelectListener checks for -1.
                                aii.setId(-1);
                                aii.setCourtComplex(AppUtils.getLabel("Index-1410"));
                                courtComplexes.add(aii);
                                List<CourtComplexItem> complexesList = ResponseParser.parseCourtComplexItemList(response);
                                courtComplexes.addAll(complexesList);
                                stbSpinner.setAdapter(new CourtComplexSpinnerAdapter(CauseListActivity.this, android.R.layout.simple_spinner_item, courtComplexes, false));
                                stbSpinner.setOnItemSelectedListener(complexSelectListener);
                                stbSpinner.setVisibility(View.VISIBLE);
                                break;
                            case 1:
                                Toast.makeText(CauseListActivity.this, statusResponse.getMessage(), Toast.LENGTH_LONG).show();
                                AppUtils.showMessage(CauseListActivity.this, statusResponse.getMessage());
                                break;
                        }
                    }
                });
    }

    /**
     * Records the chosen complex and, for case type 3, loads its compEstb entries; it never
     * reloads the cause list itself.
     */
    AdapterView.OnItemSelectedListener complexSelectListener = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {

            if (courtComplexes != null) {
                // Choosing the placeholder only hides compEstbSpinner; complexId keeps its
                // previous value.
                if (courtComplexes.get(pos).getId() == -1) {
                    compEstbSpinner.setVisibility(View.GONE);
                } else {
                    complexId = "" + courtComplexes.get(pos).getId();
                    // The compEstb request is narrowed by the chosen complex together with the
                    // bench and hall already stored in the fields.
                    if (caseType.equalsIgnoreCase("3")) {
                        loadCompEstbs(complexId, benchId, hallId);
                    }
                }
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {
        }
    };

    /**
     * The parameters shadow the fields of the same names; the caller passes the field values.
     */
    private void loadCompEstbs(String complexId, String benchId, String hallId) {
        ApiRequests.fillAllDistrictNameByCompEst(R.string.internet_connection_error_text,
                this, complexId, benchId, hallId, new com.loopj.android.http.JsonHttpResponseHandler() {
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
                        int status = ResponseParser.toSortOrder(statusResponse.getStatus());
                        switch (status) {
                            case 0:
                                compEstbs = new ArrayList<>();
                                EstablishmentItem b = new EstablishmentItem();
                                // Court "0" marks the placeholder; compEstbSelectListener reads it
                                // as "all compEstb entries".
                                b.setCompEstbCourt("0");
                                b.setCompEstbCodeName(AppUtils.getLabel("Index-1407"));
                                compEstbs.add(b);
                                List<EstablishmentItem> estList = ResponseParser.parseEstablishmentItemList(response);
                                compEstbs.addAll(estList);
                                compEstbSpinner.setAdapter(new EstablishmentSpinnerAdapter(CauseListActivity.this, android.R.layout.simple_spinner_item, compEstbs, false));
                                compEstbSpinner.setOnItemSelectedListener(compEstbSelectListener);
                                compEstbSpinner.setVisibility(View.VISIBLE);
                                break;
                            case 1:
                                Toast.makeText(CauseListActivity.this, statusResponse.getMessage(), Toast.LENGTH_LONG).show();
                                AppUtils.showMessage(CauseListActivity.this, statusResponse.getMessage());
                                break;
                        }
                    }
                });
    }

    /**
     * The last level of the chain: it sets or clears compEstbId and reloads page 1.
     */
    AdapterView.OnItemSelectedListener compEstbSelectListener = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {

            if (compEstbs != null) {
                // The placeholder clears compEstbId and reloads with only the bench and hall
                // filters, for any case type.
                if (compEstbs.get(pos).getCompEstbCourt().equalsIgnoreCase("0")) {
                    compEstbId = "";
                    pageNumber = 1;
                    loadCauseList("", benchId, hallId, caseType, pageNumber, "");
                } else {
                    compEstbId = compEstbs.get(pos).getCompEstbCourt();
                    // A real compEstb entry reloads the list only for case type 3; for other types
                    // the id is stored but no request is sent.
                    if (caseType.equalsIgnoreCase("3")) {
                        pageNumber = 1;
                        loadCauseList(compEstbId, benchId, hallId, caseType, pageNumber, "");
                    }
                }
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {
        }
    };

    /**
     * The page the next request will ask for. It is reset to 1 by every new filter or search and
     * set to the loaded page plus one after a non-empty page.
     */
    private Integer pageNumber = 1;
    /**
     * Gates the scroll listener. It is cleared when a scroll load starts and set again only by a
     * failure or a non-empty page.
     */
    private boolean canLoadMore = true;

    /**
     * The parameters shadow the fields, so the handler sees the values of this call. The page
     * parameter decides replace versus append even if the field changes before the response
     * arrives.
     */
    private void loadCauseList(String compEstbId, String benchId, String hallId, String caseType, int pageNumber, String query) {
        ApiRequests.getMyCauselist(R.string.internet_connection_error_text,
                this, compEstbId, benchId, hallId, caseType, pageNumber, query, new com.loopj.android.http.JsonHttpResponseHandler() {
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
                        // A failed request re-enables paging, so the next downward scroll at the
                        // end retries the same page.
                        canLoadMore = true;
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                    }

                    @Override
                    public void onSuccess(int statusCode, cz.msebera.android.httpclient.Header[] headers, JSONObject response) {
                        super.onSuccess(statusCode, headers, response);
                        // A successful load without a query ends search mode, so later scroll
                        // loads stop sending searchQuery.
                        if (query.isEmpty()) {
                            searching = false;
                        }
                        System.out.println("jsonresponseChangePassword:" + response);
                        StatusResponse statusResponse = ResponseParser.parseStatusResponse(response);
                        progressBar.setVisibility(View.GONE);
                        // Both the inline bar and any search dialog are dismissed before the
                        // status is checked, so neither stays up whatever the status.
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        // Only 0 and 1 are acted on; any other status returns at once and leaves
                        // canLoadMore unchanged.
                        int status = ResponseParser.toSortOrder(statusResponse.getStatus());
                        switch (status) {
                            case 0:
                                dataLayout.setVisibility(View.VISIBLE);
                                List<CauseListItem> caseLists = ResponseParser.parseCauseListItemList(response);
                                // An empty page on page 1 empties the list and shows a toast; an
                                // empty later page adds nothing. Both fall through to the break
                                // and disable paging.
                                if (caseLists.size() == 0) {
                                    if (pageNumber == 1) {
                                        causeLists.clear();
                                        Toast.makeText(CauseListActivity.this, AppUtils.getLabel("Index-1395"), Toast.LENGTH_SHORT).show();
                                        adapter.replaceCauses(caseLists);
                                    }
                                } else {
                                    // Page 1 replaces the adapter's contents, and later pages are
                                    // appended to what is already shown.
                                    if (pageNumber == 1) {
                                        causeLists.clear();
                                        adapter.replaceCauses(caseLists);
                                    } else {
                                        adapter.addCauses(caseLists);
                                    }
                                    // Advances from the page this response was for, not from the
                                    // field. For example, a response for page 2 sets the next page
                                    // to 3.
                                    CauseListActivity.this.pageNumber = pageNumber;
                                    CauseListActivity.this.pageNumber = CauseListActivity.this.pageNumber + 1;
                                    canLoadMore = true;
                                    // The return skips the canLoadMore = false line below, so
                                    // paging stays enabled after a non-empty page.
                                    return;
                                }
                                // Reached only for an empty page; the break leads to disabling
                                // further scroll loads.
                                break;
                            case 1:
                                Toast.makeText(CauseListActivity.this, statusResponse.getMessage(), Toast.LENGTH_LONG).show();
                                AppUtils.showMessage(CauseListActivity.this, statusResponse.getMessage());
                                break;
                            // Unknown statuses return here, before paging is disabled.
                            default:
                                return;
                        }
                        // Reached after an empty page or a status of 1. Scroll loads then stop
                        // until a failed request or a later non-empty page sets canLoadMore again.
                        canLoadMore = false;
                    }
                });
    }

}
