/*
 * Shows the user's transactions as an endlessly scrolling list that is fetched one page at a time.
 * onCreate binds a RecyclerView to an adapter over the shared transactions list, installs a scroll
 * listener and requests page 1. The scroll listener asks loadTransactions for the next page once
 * the last item comes into view. On a successful response the first page replaces the adapter
 * contents and later pages are appended. The page and canLoadMore fields tie these together:
 * canLoadMore gates scroll-triggered requests, and page advances only when a page arrives with
 * items.
 */
package com.meldara.casewatch.activity;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.meldara.casewatch.R;
import com.meldara.casewatch.adapter.TransactionAdapter;
import com.meldara.casewatch.api.ApiRequests;
import com.meldara.casewatch.api.ResponseParser;
import com.meldara.casewatch.model.OrderRecord;
import com.meldara.casewatch.model.StatusResponse;
import com.meldara.casewatch.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import com.loopj.android.http.JsonHttpResponseHandler;

public class MyTransactionListActivity extends BaseActivity {
    /**
     * Scratch values refreshed by the scroll listener on each downward scroll and read nowhere
     * else.
     */
    private int totalCount;
    private int visibleCount;
    private int firstVisibleItem;

    ProgressBar progressBar;
    RecyclerView recyclerView;

    TransactionAdapter adapter;
    LinearLayoutManager layoutManager;
    List<OrderRecord> transactions = new ArrayList<>();

    /**
     * Next page number to request. It starts at 1 and grows only after a non-empty page arrives,
     * so a failed request is retried with the same number.
     */
    private Integer page = 1;
    /**
     * Cleared when a scroll-triggered request starts, restored on failure or a non-empty page, and
     * left false once a page comes back empty.
     */
    private boolean canLoadMore = true;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Back-navigation transition, also used by the toolbar home button through
        // onOptionsItemSelected.
        overridePendingTransition(R.anim.anim_back_enter, R.anim.anim_back_exit);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_to_dos_list);

        String strMyTransactions = AppUtils.getLocalizedString("Index-473");
        setupToolbar(strMyTransactions,true);

        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerViewCaseList);
        layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new TransactionAdapter(this, transactions);
        recyclerView.setAdapter(adapter);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView rv, int dx, int dy) {
                // Only downward scrolls can trigger a load, so scrolling back up never fetches.
                if (dy > 0) //check for scroll down
                {
                    visibleCount = layoutManager.getChildCount();
                    totalCount = layoutManager.getItemCount();
                    firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
                    if (MyTransactionListActivity.this.canLoadMore) {
                        // This is true once the last adapter item is on screen, for example 8
                        // visible children starting at position 12 with 20 items gives 20 >= 20.
                        if ((visibleCount + firstVisibleItem) >= totalCount) {
                            // The flag is cleared before the request so that further scroll events
                            // during it do not start a second request for the same page.
                            MyTransactionListActivity.this.canLoadMore = false;
                            MyTransactionListActivity.this.loadTransactions(MyTransactionListActivity.this.page);
                        }
                    }
                }
            }
        });

        // The initial load does not clear canLoadMore, unlike scroll-triggered loads.
        loadTransactions(this.page);
    }

    // Requests one page of the user's transactions and fills or extends the list
    private void loadTransactions(int page){
        ApiRequests.getMyTransactions(R.string.internet_connection_error_text, this, page, new JsonHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFailure(int statusCode, cz.msebera.android.httpclient.Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                System.out.println("jsonresponseOrder:"+throwable);
                progressBar.setVisibility(View.GONE);
                // page was not advanced, so the next downward scroll near the end requests the
                // same page again.
                MyTransactionListActivity.this.canLoadMore = true;
            }

            @Override
            public void onSuccess(int statusCode, cz.msebera.android.httpclient.Header[] headers, JSONObject json) {
                super.onSuccess(statusCode, headers, json);
                System.out.println("jsonresponseChangePassword:"+json);

                StatusResponse responseO = ResponseParser.parseStatusResponse(json);
                progressBar.setVisibility(View.GONE);
                // The progress bar is already hidden, so every branch below leaves it hidden.
                // Status 0 is handled as data, 1 as an error with a message, and any other value
                // is ignored.
                int resultType = ResponseParser.toSortOrder (responseO.getStatus());
                switch (resultType) {
                    case 0 :

                        List<OrderRecord> orders = ResponseParser.parseOrderRecordList(json);
                        if (orders.size() != 0) {

                            // Page 1 replaces rather than appends, so the first result overwrites
                            // whatever the adapter held.
                            if (MyTransactionListActivity.this.page == 1) {
                                MyTransactionListActivity.this.adapter.replaceTransactions(orders);
                            } else {
                                MyTransactionListActivity.this.adapter.appendTransactions(orders);
                            }
                            // Advancing only here means that later requests ask for the page after
                            // the last one that held items.
                            MyTransactionListActivity.this.page++;
                            MyTransactionListActivity.this.canLoadMore = true;

                        }else{

                            // If the very first page is empty, the user is told and the list is
                            // cleared. An empty later page just ends paging silently.
                            if (MyTransactionListActivity.this.page == 1) {
                                String strMsg = AppUtils.getLocalizedString("Index-1395");
                                Toast.makeText(MyTransactionListActivity.this, strMsg, Toast.LENGTH_SHORT).show();
                                adapter.replaceTransactions(orders);
                            }

                            // With the flag false, the scroll listener issues no more requests for
                            // the rest of this activity's life.
                            MyTransactionListActivity.this.canLoadMore = false;

                        }

                        break;

                    case 1 :
                        // canLoadMore is not restored on this path, so a scroll-triggered request
                        // that ends here stops further paging.
                        Toast.makeText(MyTransactionListActivity.this, responseO.getMessage(), Toast.LENGTH_LONG).show();
                        AppUtils.showAlert(MyTransactionListActivity.this, responseO.getMessage());

                        break;

                    default: break;
                }


            }
        });

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
