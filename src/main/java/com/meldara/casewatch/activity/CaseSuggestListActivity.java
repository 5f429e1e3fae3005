/*
 * Lists suggested cases for a chosen court, loading them page by page and optionally filtering
 * them by a search text. loadCourts fills the court spinner with a "-1" placeholder followed by
 * the server's courts, then preselects an entry. Choosing a real court, submitting a search and
 * scrolling to the list's end each call loadCases. These paths share courtId, searchQuery,
 * pageNumber, canLoadMore and isSearching. loadCases records its court and query before sending,
 * so a reply for an earlier court, query or page can be recognised and dropped. Tapping a case
 * fetches its full details and opens AddCase1Activity with them; clearing a case opens
 * SuggestedCaseDetailsActivity.
 */
package com.meldara.casewatch.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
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

import com.meldara.casewatch.R;
import com.meldara.casewatch.adapter.CodeSpinnerAdapter;
import com.meldara.casewatch.adapter.CaseSuggestAdapter;
import com.meldara.casewatch.api.ApiRequests;
import com.meldara.casewatch.api.ResponseParser;
import com.meldara.casewatch.callback.HearingListener;
import com.meldara.casewatch.customspinner.SearchableSpinner;
import com.meldara.casewatch.model.AppealDetail;
import com.meldara.casewatch.model.AppealRecord;
import com.meldara.casewatch.model.CodeItem;
import com.meldara.casewatch.model.StatusResponse;
import com.meldara.casewatch.util.AppUtils;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import com.loopj.android.http.JsonHttpResponseHandler;

public class CaseSuggestListActivity extends BaseActivity{
    RecyclerView recyclerView;
    CaseSuggestAdapter caseAdapter;
    SearchView searchView;
    ProgressBar progressBar;
    SearchableSpinner courtSpinner;
    LinearLayout dataLayout;
    /**
     * Refreshed from the layout manager on each downward scroll to decide whether the end of the
     * list has been reached.
     */
    private int firstVisiblePosition, visibleCount, totalCount;
    LinearLayoutManager layoutManager;
    public List<AppealRecord> caseList = new ArrayList<>();
    /**
     * Gate for loading the next page: cleared before a page request so repeated scroll events send
     * only one. It is set again after a non-empty page or a failed request, and left cleared once
     * a page comes back empty or with status 1.
     */
    public boolean canLoadMore = true;
    String courtId = "";
    String searchQuery = "";
    List<CodeItem> courts;
    ProgressDialog progressDialog;
    boolean isSearching = false;
    /**
     * Number of the next page to request. It restarts at 1 on a new court or search and grows by
     * one after each non-empty page.
     */
    private Integer pageNumber = 1;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.anim_back_enter, R.anim.anim_back_exit);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_case_suggest_list);
        Toolbar ToolBar = this.findViewById(R.id.toolbar);

        setupToolbar(AppUtils.getLabel("Index-1425"), true);

        dataLayout = findViewById(R.id.lin_data);
        dataLayout.setVisibility(View.GONE);

        progressBar = findViewById(R.id.progressBar);
        recyclerView = findViewById(R.id.recyclerViewCaseList);
        courtSpinner = findViewById(R.id.spinnerCourt);
        layoutManager = new LinearLayoutManager(this,RecyclerView.VERTICAL,false);
        recyclerView.setLayoutManager(layoutManager);
        // Selecting a case fetches its details before opening the add screen; clearing one goes
        // straight to the suggested-case screen with only its id.
        caseAdapter = new CaseSuggestAdapter(this,caseList, new HearingListener() {
            @Override
            public void onHearingSelected(AppealRecord hr, int pos) {
                openSuggestedCase(hr.getId());
            }

            @Override
            public void onHearingCleared(AppealRecord hr) {
                Intent intent = new Intent(CaseSuggestListActivity.this, SuggestedCaseDetailsActivity.class);
                intent.putExtra("caseId", hr.getId());
                startActivity(intent);
            }
        });
        recyclerView.setAdapter(caseAdapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Only downward scrolls can trigger loading; upward scrolls and layout passes with
                // dy of 0 are ignored.
                if (dy > 0) //check for scroll down
                {
                    if (layoutManager != null) {
                        visibleCount = layoutManager.getChildCount();
                        totalCount = layoutManager.getItemCount();
                        firstVisiblePosition = layoutManager.findFirstVisibleItemPosition();

                        // The last item is on screen when the first visible index plus the visible
                        // count reaches the total. For example, 10 visible rows starting at index
                        // 40 of 50 give 50 >= 50, so the next page loads.
                        if (canLoadMore && (visibleCount + firstVisiblePosition) >= totalCount) {
                            canLoadMore = false;
                            // In search mode the current query is passed again so the next page
                            // stays filtered. The blocking dialog is only shown when the network
                            // is available.
                            if(isSearching){
                                progressDialog = new ProgressDialog(CaseSuggestListActivity.this);
                                progressDialog.setMessage(AppUtils.getLabel("Index-1394"));
                                progressDialog.setCancelable(false);
                                if (ApiRequests.isNetworkAvailable(CaseSuggestListActivity.this)) {
                                    progressDialog.show();
                                }
                                loadCases(courtId,pageNumber,searchQuery);
                            }else {
                                // Outside search mode an empty query is sent, and loadCases also
                                // stores that empty query in searchQuery.
                                loadCases(courtId,pageNumber,"");
                            }

                        }
                    }
                }
            }
        });

        // Cases are not requested here; the first list load follows from the court spinner's
        // selection.
        loadCourts();


    }

    AdapterView.OnItemSelectedListener courtSelectedListener = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
            // Guards against a selection event arriving before the court list exists or on an
            // entry without an id.
            if (courts != null && courts.get(i) != null && courts.get(i).getId()!=null) {
                // The "-1" placeholder clears the court and empties the list without any request.
                if(courts.get(i).getId().equalsIgnoreCase("-1")){
                    courtId = "";
                    ArrayList<AppealRecord> emptyList = new ArrayList<>();
                    caseAdapter.replaceItems(emptyList);
                }else {
                    // A new court starts over at page 1 with no query, so the first page replaces
                    // whatever list was shown.
                    pageNumber = 1;
                    courtId = courts.get(i).getId();
                    loadCases(courtId,pageNumber,"");
                }

            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> adapterView) {

        }
    };

    /**
     * Fetches the full record for one suggested case and, on success, opens the add-case screen
     * prefilled with it.
     */
    private void openSuggestedCase(String caseid) {
        ApiRequests.getCounselSuggestedCaseDetails(R.string.internet_connection_error_text, this,caseid, new JsonHttpResponseHandler() {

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
                StatusResponse statusResponse = ResponseParser.parseStatusResponse(response);

                progressBar.setVisibility(View.GONE);

                switch (ResponseParser.toSortOrder(statusResponse.getStatus())) {
                    case 0:

                        List<AppealDetail> cases = ResponseParser.parseAppealDetailList(response);
                        if (cases == null || cases.size() == 0) {
                            return;
                        }

                        // Only the first parsed detail is used; it travels as an Intent extra
                        // together with the isSuggestedCase flag.
                        AppealDetail appealDetail = cases.get(0);

                        Intent intent = new Intent(CaseSuggestListActivity.this, AddCase1Activity.class);
                        intent.putExtra("isSuggestedCase", true);
                        intent.putExtra("SuggestCaseModel", appealDetail);
                        startActivity(intent);


                        break;

                    case 1:
                        Toast.makeText(CaseSuggestListActivity.this, statusResponse.getMessage(), Toast.LENGTH_LONG).show();
                        break;
                }

            }

        });
    }

    /**
     * Requests the court list once from onCreate; there is no progress indicator and no retry on
     * failure.
     */
    private void loadCourts() {
        ApiRequests.getCounselJurisdiction(R.string.internet_connection_error_text, this, new JsonHttpResponseHandler() {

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

                        // The placeholder is inserted first so that index 0 always stands for "no
                        // court selected".
                        courts = new ArrayList<>();
                        CodeItem firstOptions = new CodeItem();
                        firstOptions.setId("-1");
                        firstOptions.setvCode(AppUtils.getLabel("Index-1208"));
                        courts.add(firstOptions);

                        List<CodeItem> courtList = ResponseParser.parseCodeItemList(response);
                        courts.addAll(courtList);

                        CodeSpinnerAdapter Codeadapter = new CodeSpinnerAdapter(CaseSuggestListActivity.this,
                                android.R.layout.simple_spinner_item,
                                courts, false);
                        courtSpinner.setAdapter(Codeadapter);
                        courtSpinner.setOnItemSelectedListener(courtSelectedListener);
                        // The listener is attached before the selection is set, so the preselected
                        // court can start loading cases. The index is capped at the last entry: a
                        // placeholder plus 5 courts gives index 3, while a placeholder plus 1
                        // court gives index 1.
                        courtSpinner.setSelection(Math.min(3, courts.size() - 1));

                        break;

                    case 1:
                        Toast.makeText(CaseSuggestListActivity.this, statusResponse.getMessage(), Toast.LENGTH_LONG).show();
                        break;
                }

            }

        });
    }

    /**
     * The court and query are stored before sending so that the stale-reply check in onSuccess
     * compares against the most recent request.
     */
    private void loadCases(String courtId,int page, String query) {
        setSearchParams(courtId,query);
        ApiRequests.getCounselSuggestedCases(R.string.internet_connection_error_text, this,courtId, page,query, new JsonHttpResponseHandler() {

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
                // A failed request reopens loading so a later scroll retries the same page, since
                // pageNumber was not advanced.
                canLoadMore = true;
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }

            @Override
            public void onSuccess(int statusCode, cz.msebera.android.httpclient.Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                // A response for a page, court or query that is no longer current is ignored.
                if (page != pageNumber || !courtId.equals(CaseSuggestListActivity.this.courtId) || !query.equals(searchQuery)) {
                    return;
                }
                // A reply for an unfiltered request ends search mode, so later scroll loads are
                // sent without a query.
                if(query.isEmpty()){
                    isSearching = false;
                }
                System.out.println("jsonresponseChangePassword:" + response);
                StatusResponse statusResponse = ResponseParser.parseStatusResponse(response);

                progressBar.setVisibility(View.GONE);
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                switch (ResponseParser.toSortOrder(statusResponse.getStatus())) {
                    case 0:
                        dataLayout.setVisibility(View.VISIBLE);

                        List<AppealRecord> cases = ResponseParser.parseAppealRecordList(response);
                        if (cases == null || cases.size() == 0) {
                            // An empty first page shows the no-results label and clears the list.
                            // An empty page at any position stops further loading.
                            if(pageNumber==1){
                                Toast.makeText(CaseSuggestListActivity.this, AppUtils.getLabel("Index-1395"), Toast.LENGTH_SHORT).show();
                                if(cases!=null) {
                                    caseAdapter.replaceItems(cases);
                                }
                            }
                            canLoadMore = false;
                            return;
                        }

                        // Page 1 replaces the adapter's items and later pages are appended, so a
                        // new court or query never mixes with old rows.
                        if (pageNumber == 1) {
                            caseAdapter.replaceItems(cases);
                        } else {
                            caseAdapter.appendItems(cases);
                        }

                        // The page only advances after data arrives, so the scroll listener
                        // requests the following page next.
                        pageNumber++;
                        canLoadMore = true;


                        break;

                    case 1:
                        if (statusResponse!=null&&statusResponse.getMessage() != null) {
                            Toast.makeText(CaseSuggestListActivity.this, statusResponse.getMessage(), Toast.LENGTH_LONG).show();
                        }
                        // A failure status ends paging until a new court or search resets it.
                        canLoadMore = false;
                        break;
                }

            }

        });
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_case_list, menu);

        MenuItem item = menu.findItem(R.id.action_search);
        searchView = (SearchView) item.getActionView();

        searchView.setBackgroundColor(getResources().getColor(R.color.colorWhite));
        EditText searchEditText = (EditText) searchView.findViewById(R.id.search_src_text);
        searchEditText.setTextColor(getResources().getColor(R.color.colorBlack));
        searchEditText.setHintTextColor(getResources().getColor(R.color.colorUnSelect));

        ImageView closeImg = (ImageView)searchView.findViewById(R.id.search_close_btn);
        closeImg.setImageResource(R.drawable.ic_close);

        searchEditText.setHint(AppUtils.getLabel("Index-1403"));
        searchEditText.setCursorVisible(true);

        // Sets the search cursor drawable through a private TextView field. Any exception here is
        // swallowed and the default cursor stays in place.
        try {
            Field mCursorDrawableRes = TextView.class.getDeclaredField("mCursorDrawableRes");
            mCursorDrawableRes.setAccessible(true);
            mCursorDrawableRes.set(searchEditText, R.drawable.app_search_curser);
        } catch (Exception e) {
        }

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // An empty submission is ignored. Otherwise the search restarts at page 1 within
                // the currently selected court and turns on search mode for later pages.
                if(!query.isEmpty()){
                    searchQuery = query.toString();
                    pageNumber = 1;
                    isSearching = true;
                    progressDialog = new ProgressDialog(CaseSuggestListActivity.this);
                    progressDialog.setMessage(AppUtils.getLabel("Index-1394"));
                    progressDialog.setCancelable(false);
                    if (ApiRequests.isNetworkAvailable(CaseSuggestListActivity.this)) {
                        progressDialog.show();
                    }
                    loadCases(courtId,pageNumber,searchQuery);
                }
                // Returning false leaves the SearchView to carry out its own default submit
                // handling.
                return false;
            }
            @Override
            public boolean onQueryTextChange(String newText) {

                // Typing alone never searches; a query is only sent on submit.
                return false;
            }
        });


        return true;
    }
    /**
     * Overwrites both the court and the query fields; loadCases calls it before every request.
     */
    public void setSearchParams(String courtId, String query) {
        this.courtId = courtId;
        this.searchQuery = query;
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
