/*
 * Lists to-do items page by page and lets the user delete an item, change its status, or add a new
 * one. loadTodos fetches one page. currentPage and canLoadMore form paging state shared by the
 * scroll listener and the response handler: page 1 replaces the adapter's items, later pages are
 * appended, and an empty page stops further loads. Deleting or updating an item first calls the
 * server, then resets currentPage to 1 and reloads. A RESULT_OK return from the add screen does
 * the same. Row actions arrive through the adapter's CountListener.
 */
package com.meldara.casewatch.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.meldara.casewatch.R;
import com.meldara.casewatch.adapter.CourtSpinnerAdapter3;
import com.meldara.casewatch.adapter.ToDosListAdapter;
import com.meldara.casewatch.api.ApiRequests;
import com.meldara.casewatch.api.ResponseParser;
import com.meldara.casewatch.callback.CountListener;
import com.meldara.casewatch.customspinner.SearchableSpinner;
import com.meldara.casewatch.model.ApiResponse;
import com.meldara.casewatch.model.CourtEntry;
import com.meldara.casewatch.model.StatusResponse;
import com.meldara.casewatch.model.ToDoItem;
import com.meldara.casewatch.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class ToDosListActivity extends BaseActivity {
    ProgressBar progressBar;
    RecyclerView recyclerView;
    ToDosListAdapter todoAdapter;
    /**
     * Given to the adapter, and the row callbacks index into it by position. onActivityResult
     * clears it before a reload.
     */
    List<ToDoItem> todos = new ArrayList<>();
    /**
     * Kept as a field so the update request's handlers can dismiss the dialog when the response
     * arrives.
     */
    Dialog updateDialog;
    /**
     * "" means no status has been chosen, and the update button will not send while it is empty.
     */
    String selectedStatus="";
    LinearLayoutManager layoutManager;
    /**
     * Scratch values written by the scroll listener on each downward scroll.
     */
    private int firstVisibleItem, visibleCount, totalItemCount;
    /**
     * The next page to request. It starts at 1, grows by one after each non-empty page, and is set
     * back to 1 after a delete, an update or an add.
     */
    private Integer currentPage = 1;
    /**
     * Set false when a scroll-triggered load starts. It becomes true again after a non-empty page
     * or a failure. After an empty page it stays false until a later load returns items.
     */
    private boolean canLoadMore = true;
    FloatingActionButton addButton ;

    /**
     * On status 0 the server message is toasted and the list reloads from page 1. On status 1 the
     * message is toasted and also shown in an error dialog. Other codes only hide the spinner.
     */
    private void deleteTodo(int todoId) {
        ApiRequests.deleteToDo(R.string.internet_connection_error_text, ToDosListActivity.this, todoId, new com.loopj.android.http.JsonHttpResponseHandler() {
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
                        Toast.makeText(ToDosListActivity.this, statusResponse.getMessage(), Toast.LENGTH_LONG).show();
                        currentPage = 1;
                        loadTodos(currentPage);
                        break;
                    case 1:
                        Toast.makeText(ToDosListActivity.this, statusResponse.getMessage(), Toast.LENGTH_LONG).show();
                        AppUtils.showErrorDialog(ToDosListActivity.this, statusResponse.getMessage());
                        break;
                }
            }
        });
    }

    /**
     * The update dialog is dismissed on both failure and success, before the status is looked at,
     * so the user must reopen it to retry.
     */
    private void updateTodoStatus(int todoId, String status) {
        ApiRequests.updateToDo(R.string.internet_connection_error_text, ToDosListActivity.this, todoId,status, new com.loopj.android.http.JsonHttpResponseHandler() {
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
                if(updateDialog!=null && updateDialog.isShowing())
                    updateDialog.dismiss();
            }

            @Override
            public void onSuccess(int statusCode, cz.msebera.android.httpclient.Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                System.out.println("jsonresponseChangePassword:" + response);
                // Parsed as an ApiResponse rather than a StatusResponse. On success the toast
                // shows getData instead of getMessage.
                ApiResponse apiResponse = ResponseParser.parseApiResponse(response);

                progressBar.setVisibility(View.GONE);
                if(updateDialog!=null && updateDialog.isShowing())
                    updateDialog.dismiss();
                switch (ResponseParser.toSortOrder(apiResponse.getStatus())) {
                    case 0:
                        Toast.makeText(ToDosListActivity.this, apiResponse.getData(), Toast.LENGTH_LONG).show();
                        currentPage = 1;
                        loadTodos(currentPage);
                        break;
                    case 1:
                        Toast.makeText(ToDosListActivity.this, apiResponse.getMessage(), Toast.LENGTH_LONG).show();
                        AppUtils.showErrorDialog(ToDosListActivity.this, apiResponse.getMessage());
                        break;
                }
            }
        });
    }

    /**
     * pageNo is what gets requested, but the handler reads the currentPage field, so callers pass
     * currentPage. Example: page 1 returns 10 items, so replaceItems runs, currentPage becomes 2
     * and canLoadMore is true. Scrolling to the end then requests page 2, and if it returns 0
     * items nothing is appended and canLoadMore becomes false.
     */
    private void loadTodos(int pageNo) {
        ApiRequests.getToDoDetails(R.string.internet_connection_error_text, ToDosListActivity.this, pageNo, new com.loopj.android.http.JsonHttpResponseHandler() {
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
                // currentPage is left as it was, so the next scroll to the end retries the same
                // page.
                canLoadMore = true;

            }

            @Override
            public void onSuccess(int statusCode, cz.msebera.android.httpclient.Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                System.out.println("jsonresponseChangePassword:" + response);
                StatusResponse statusResponse = ResponseParser.parseStatusResponse(response);

                progressBar.setVisibility(View.GONE);
                switch (ResponseParser.toSortOrder(statusResponse.getStatus())) {
                    case 0:
                        List<ToDoItem> todos = ResponseParser.parseToDoItemList(response);
                        if (todos.size() != 0) {
                            if (currentPage == 1)
                                todoAdapter.replaceItems(todos);
                            else
                                todoAdapter.appendItems(todos);

                            currentPage += 1;
                            canLoadMore = true;
                        } else {
                            // On an empty first page the adapter is given the empty list, so rows
                            // from before a reload do not remain. The empty-list label is toasted.
                            if (currentPage == 1) {
                                Toast.makeText(ToDosListActivity.this, AppUtils.getLabel("Index-1395"), Toast.LENGTH_SHORT).show();
                                todoAdapter.replaceItems(todos);
                            }
                            canLoadMore = false;
                        }
                        break;
                    case 1:
                        Toast.makeText(ToDosListActivity.this, statusResponse.getMessage(), Toast.LENGTH_LONG).show();
                        AppUtils.showErrorDialog(ToDosListActivity.this, statusResponse.getMessage());
                        break;
                }

            }
        });
    }


    /**
     * The dialog is not cancelable, so only its buttons close it. The positive button deletes by
     * the item's getIid, and the negative button just cancels.
     */
    public void showDeleteConfirm(ToDoItem todoItem) {
        final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setTitle(AppUtils.getLabel("Index-1452"));
        alertDialogBuilder.setMessage(AppUtils.getLabel("Index-1453"));

        alertDialogBuilder.setCancelable(false);
        alertDialogBuilder.setPositiveButton(AppUtils.getLabel("Index-1399"), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface arg0, int arg1) {
                deleteTodo(todoItem.getIid());
            }
        });
        alertDialogBuilder.setNegativeButton(AppUtils.getLabel("Index-1400"), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }

    public void showUpdateDialog(int todoId) {
        // A new dialog is built on each call and replaces the field, which the update handlers
        // dismiss.
        updateDialog = new Dialog(this);
        updateDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        updateDialog.setCancelable(true);
        updateDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        updateDialog.setContentView(R.layout.dialog_update_todos);
        SearchableSpinner spinner = (SearchableSpinner) updateDialog.findViewById(R.id.spinnerCourt);

        // The choices are a placeholder label followed by the pending and done strings. They are
        // wrapped as CourtEntry objects because CourtSpinnerAdapter3 takes that type.
        final List<CourtEntry> courts = new ArrayList<CourtEntry>();
        CourtEntry courtEntry = new CourtEntry();
        courtEntry.setCourtname(AppUtils.getLabel("Index-82"));
        courts.add(courtEntry);

        courtEntry = new CourtEntry();
        courtEntry.setCourtname(getString(R.string.txt_pending));
        courts.add(courtEntry);

        courtEntry = new CourtEntry();
        courtEntry.setCourtname(getString(R.string.txt_done));
        courts.add(courtEntry);

        CourtSpinnerAdapter3 dataAdapter = new CourtSpinnerAdapter3(this,
                android.R.layout.simple_spinner_item, courts);

        spinner.setAdapter(dataAdapter);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view,
                                       int position, long id) {
                // The status sent is the entry's display text itself, such as the txt_done string.
                // Only the placeholder, matched by its label ignoring case, maps to "".
                if (courts != null) {
                    // the placeholder entry clears the selection
                    selectedStatus = courts.get(position).getCourtname().equalsIgnoreCase(AppUtils.getLabel("Index-82"))? "" : courts.get(position).getCourtname();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }
        });

        updateDialog.findViewById(R.id.tv_update).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no status chosen, a prompt is toasted and the dialog stays open. No request
                // is sent.
                if(!selectedStatus.isEmpty())
                    updateTodoStatus(todoId, selectedStatus);
                else
                    Toast.makeText(ToDosListActivity.this,AppUtils.getLabel("Index-1451"),Toast.LENGTH_SHORT).show();

            }
        });
        updateDialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 200 is the request code used when this screen opens AddDosActivity. Any other result
        // code leaves the list untouched.
        if(requestCode == 200)
        {
            if(resultCode == RESULT_OK) {
                todos.clear();
                currentPage = 1;
                loadTodos(currentPage);
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.anim_back_enter, R.anim.anim_back_exit);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_member_list);
        setupToolbar(AppUtils.getLabel("Index-1450"), true);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        addButton = (FloatingActionButton)findViewById(R.id.fab_add_member);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerViewCaseList);
        layoutManager = new LinearLayoutManager(ToDosListActivity.this, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        todoAdapter = new ToDosListAdapter(this, todos, new CountListener() {
            @Override
            public void onCountIncreased(int value) {
                showDeleteConfirm(todos.get(value));
            }

            @Override
            public void onCountDecreased(int value) {
                showUpdateDialog(todos.get(value).getIid());
            }
        });
        recyclerView.setAdapter(todoAdapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // load the next page once the end of the list is reached
                if (dy > 0)
                {
                    firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
                    totalItemCount = layoutManager.getItemCount();
                    visibleCount = layoutManager.getChildCount();
                    // Example: with first visible 12, 8 children and 20 items, 12+8 >= 20 starts a
                    // load. canLoadMore is cleared first, so further scroll events before the
                    // response do not send duplicate requests.
                    if (canLoadMore && (firstVisibleItem + visibleCount >= totalItemCount)) {
                        canLoadMore = false;
                        loadTodos(currentPage);
                    }
                }
            }
        });

        // The first load, with currentPage still 1, so its result replaces the adapter's items.
        loadTodos(currentPage);

        addButton.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View arg0) {
                Intent in = new Intent(ToDosListActivity.this, AddDosActivity.class);
                in.putExtra("isEdit",false);
                // Request code 200 ties the add screen's result to the reload in onActivityResult.
                startActivityForResult(in, 200);
                overridePendingTransition(R.anim.anim_enter, R.anim.anim_exit);
            }

        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The up arrow goes through onBackPressed so it gets the back animation.
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
