/*
 * Shows the user's cases filtered by one tag and lets the user re-tag, untag, archive, delete,
 * rerun or open each case. loadTaggedNames fills a searchable spinner with the tag names. Picking
 * a tag calls loadCases, which fetches pages of cases into a RecyclerView, and scrolling down
 * fetches later pages. The fields selectedTag, pageNumber and canLoadMore are shared by the
 * spinner listener, the scroll listener and the request callbacks to keep the paging in step. The
 * inner TagAdapter drives the single-choice list in the add-tag dialog, whose last entry opens a
 * free-text input. On back, tagChanged decides the result returned to the caller.
 */
package com.meldara.casewatch.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.meldara.casewatch.R;
import com.meldara.casewatch.adapter.TaggedNameSpinnerAdapter;
import com.meldara.casewatch.adapter.CaseListAdapter;
import com.meldara.casewatch.api.ApiRequests;
import com.meldara.casewatch.api.ResponseParser;
import com.meldara.casewatch.callback.CaseFieldListener;
import com.meldara.casewatch.customspinner.SearchableSpinner;
import com.meldara.casewatch.model.StatusResponse;
import com.meldara.casewatch.model.ApiResponse;
import com.meldara.casewatch.model.CaseDetails;
import com.meldara.casewatch.model.TaggedNameItem;
import com.meldara.casewatch.util.AppUtils;

import com.loopj.android.http.JsonHttpResponseHandler;
import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Every server call made here is asynchronous, and its callback updates the adapter and the shared
 * paging fields, so the fields below are read and written from many places.
 */
public class TagCaseListActivity extends BaseActivity {

    /**
     * Backing list handed to CaseListAdapter when it is built in onCreate.
     */
    public List<CaseDetails> cases = new ArrayList<>();
    /**
     * Tag whose cases are shown. It is an empty string while the leading spinner entry is
     * selected. Row actions and paging use it as the current tag.
     */
    String selectedTag = "";
    /**
     * Set to true after a tag is added to or removed from a case, so onBackPressed returns
     * RESULT_OK.
     */
    boolean tagChanged = false;
    /**
     * Tag names exactly as the server returned them, without the leading spinner entry, used to
     * build the add-tag choices.
     */
    List<TaggedNameItem> fetchedTaggedNames;
    RecyclerView caseListView;
    LinearLayoutManager layoutManager;
    ProgressBar progressBar;
    FloatingActionButton addCaseFab;
    boolean isLoading;
    CaseListAdapter caseListAdapter;
    /**
     * Spinner contents: one leading entry built from the translation of Index-46, followed by
     * fetchedTaggedNames, so spinner position 0 is never a server tag.
     */
    List<TaggedNameItem> taggedNames;
    Dialog addTagDialog;
    NestedScrollView dialogScrollView;
    EditText otherTagInput;
    TagAdapter tagAdapter;
    SearchableSpinner tagSpinner;
    private LinearLayout otherTagLayout;
    LinearLayout dataLayout;
    /**
     * Next page to request. It is reset to 1 when a new tag is picked or a tag is added, and
     * raised by one after each non-empty page.
     */
    private Integer pageNumber = 1;
    /**
     * Guards against overlapping page requests. The scroll listener clears it before a request,
     * and loadCases sets it back only when more pages may exist or the request failed.
     */
    private boolean canLoadMore = true;
    private int firstVisibleItem, visibleItemCount, totalItemCount;
    /**
     * Choices shown in the open add-tag dialog. The last element is always the free-text entry,
     * and TagAdapter reads this field to spot that entry.
     */
    private String[] tagNames;
    /**
     * Reacts to spinner picks, including the first pick that Android reports once the adapter is
     * set.
     */
    AdapterView.OnItemSelectedListener tagSelectionListener = new AdapterView.OnItemSelectedListener() {
        public void onItemSelected(AdapterView<?> arg0, View arg1, int position, long id) {

            if (taggedNames != null) {
                // Choosing the leading entry empties the list instead of asking the server for
                // cases with no tag.
                if (taggedNames.get(position).getvTaggedName().equalsIgnoreCase(AppUtils.translate("Index-46"))) {
                    selectedTag = "";
                    if (caseListAdapter != null) {
                        ArrayList<CaseDetails> myCases = new ArrayList<>();
                        // Replaces the adapter contents with an empty list, so no rows are left
                        // from the tag chosen before.
                        caseListAdapter.replaceCases(myCases);
                    }
                } else {
                    // A new tag starts from page 1, so the success callback in loadCases replaces
                    // rows instead of appending them.
                    pageNumber = 1;
                    selectedTag = taggedNames.get(position).getvTaggedName();
                    loadCases(selectedTag, pageNumber);
                }
            }
        }

        public void onNothingSelected(AdapterView<?> arg0) {
            return;
        }
    };

    /**
     * Closes the screen and tells the caller whether any tag was changed here.
     */
    @Override
    public void onBackPressed() {
        Intent intent = getIntent();
        // Returns the intent that launched this screen as the result data, with RESULT_OK only
        // when tagChanged was set by a successful add or remove.
        setResult(tagChanged ? Activity.RESULT_OK : Activity.RESULT_CANCELED, intent);
        finish();
        // Reverse animation pair, matching the forward one used when case details are opened.
        overridePendingTransition(R.anim.anim_back_enter, R.anim.anim_back_exit);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tag_case_list);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setupToolbar(AppUtils.translate("Index-40"), true);
        dataLayout = findViewById(R.id.lin_data);
        // Content stays hidden until a tag list or case page comes back with status 0.
        dataLayout.setVisibility(View.GONE);
        progressBar = findViewById(R.id.progressBar);
        caseListView = findViewById(R.id.recyclerViewCaseList);
        tagSpinner = findViewById(R.id.spinnerTags);
        addCaseFab = findViewById(R.id.fab_add_case);
        // Adding cases is not offered on this screen.
        addCaseFab.hide();
        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        caseListView.setLayoutManager(layoutManager);
        // Each callback receives the row's case and adapter position. The position is later passed
        // to removeItem, so it must still point at that row when the server replies.
        caseListAdapter = new CaseListAdapter(this, cases, new CaseFieldListener() {
            @Override
            public void onFieldOne(CaseDetails caseDetails, int position) {
                // Builds the dialog choices from every fetched tag except the one being viewed.
                // For example, fetched names A, B and C with B selected give A, C and then the
                // translated extra entry.
                ArrayList<String> tags = new ArrayList<>();
                if (fetchedTaggedNames.size() > 0) {
                    for (int i = 0; i < fetchedTaggedNames.size(); i++) {
                        // The case already carries the selected tag, so that tag is left out (the
                        // comparison ignores case).
                        if (!fetchedTaggedNames.get(i).getvTaggedName().equalsIgnoreCase(selectedTag)) {
                            tags.add(fetchedTaggedNames.get(i).getvTaggedName());
                        }
                    }

                    // Appended last on purpose: TagAdapter and the save button treat the final
                    // index as the free-text choice.
                    tags.add(AppUtils.translate("Index-1775"));
                    showAddTagDialog(caseDetails.getCaseId(), position, caseDetails, tags);
                }
            }

            @Override
            public void onFieldTwo(CaseDetails caseDetails, int position) {
                // Untags the case from the tag currently viewed. On success the row leaves this
                // filtered list.
                removeTagFromCase(selectedTag, caseDetails.getUserCaseId(), caseDetails, position);
            }

            @Override
            public void onFieldThree(CaseDetails caseDetails, int position) {
                // Deletion needs confirmation, and deleteCase runs only from the dialog's positive
                // button.
                showDeleteDialog(caseDetails, position);
            }

            @Override
            public void onFieldFour(CaseDetails caseDetails, int position) {
                // Details are opened by getCaseId, while delete, archive, add-tag and untag calls
                // send getUserCaseId.
                Intent intent = new Intent(TagCaseListActivity.this, CaseDetailsActivity.class);
                intent.putExtra("caseId", caseDetails.getCaseId());
                startActivity(intent);
                overridePendingTransition(R.anim.anim_enter, R.anim.anim_exit);
            }

            @Override
            public void onFieldFive(CaseDetails caseDetails, int position) {
                // Sends only the case id. The list is not changed afterwards.
                rerunCase(caseDetails.getCaseId(), caseDetails, position);
            }

            @Override
            public void onFieldSix(CaseDetails caseDetails, int position) {

            }

            @Override
            public void onFieldSeven(CaseDetails caseDetails, int position) {
                showArchiveDialog(caseDetails, position);
            }
        }, true);
        // Paging is started only by downward scrolls (dy > 0). Pages are never requested when
        // scrolling up or on the first layout.
        caseListView.setAdapter(caseListAdapter);
        caseListView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Load the next page once the list is scrolled down to its end
                if (dy > 0) {
                    if (layoutManager != null) {
                        // The next three calls gather the visible child count, total item count
                        // and first visible position. The condition below fires when the child
                        // count plus the first visible position reaches the total. For example, 5
                        // children, first visible 15 and 20 items give 15 + 5 >= 20, so the next
                        // page is requested.
                        firstVisibleItem = layoutManager.getChildCount();
                        totalItemCount = layoutManager.getItemCount();
                        visibleItemCount = layoutManager.findFirstVisibleItemPosition();
                        if (canLoadMore && (firstVisibleItem + visibleItemCount >= totalItemCount)) {
                            // Cleared before the request so further scroll events during the same
                            // request cannot send it again.
                            canLoadMore = false;
                            loadCases(selectedTag, pageNumber);
                        }
                    }
                }
            }
        });

        // Cases are fetched only after the tag list arrives and the spinner reports a selection.
        loadTaggedNames();
    }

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
     * Fetches the user's tag names and fills the spinner. Status 0 shows the data, status 1 shows
     * the server message, and any other status is ignored.
     */
    private void loadTaggedNames() {

        ApiRequests.fillTaggedCase(R.string.internet_connection_error_text, this, new JsonHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String res, Throwable t) {
                super.onFailure(statusCode, headers, res, t);
                System.out.println("jsonresponseOrder:" + t);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);

                System.out.println("jsonresponseChangePassword:" + response);
                StatusResponse statusResponse = ResponseParser.parseStatusResponse(response);

                // toSortOrder turns the response status into the int that the switch checks. Only
                // 0 and 1 are handled.
                int signInStatus = ResponseParser.toSortOrder(statusResponse.getStatus());
                switch (signInStatus) {
                    case 0:
                        dataLayout.setVisibility(View.VISIBLE);
                        // A fresh list is built on each success, with the leading entry added
                        // first so it sits at spinner position 0.
                        taggedNames = new ArrayList<>();
                        TaggedNameItem item = new TaggedNameItem();
                        item.setvTaggedName(AppUtils.translate("Index-46"));
                        taggedNames.add(item);
                        fetchedTaggedNames = ResponseParser.parseTaggedNameItemList(response);
                        // fetchedTaggedNames is kept separately because onFieldOne must offer
                        // server tags only.
                        taggedNames.addAll(fetchedTaggedNames);
                        TaggedNameSpinnerAdapter taggedNameAdapter = new TaggedNameSpinnerAdapter(TagCaseListActivity.this,
                                android.R.layout.simple_spinner_item, taggedNames, false);
                        tagSpinner.setAdapter(taggedNameAdapter);
                        // The listener is attached after the adapter is set, so the selection
                        // Android reports next goes through tagSelectionListener and loads or
                        // clears cases.
                        tagSpinner.setOnItemSelectedListener(tagSelectionListener);
                        break;
                    case 1:
                        Toast.makeText(TagCaseListActivity.this, statusResponse.getMessage(), Toast.LENGTH_LONG).show();
                        AppUtils.showError(TagCaseListActivity.this, statusResponse.getMessage());
                        break;
                }

            }
        });
    }

    /**
     * Copies the list into an array of the same length and order. An empty list gives an empty
     * array, and a null list throws NullPointerException on size().
     */
    public static String[] toStringArray(ArrayList<String> array) {
        String[] results = new String[array.size()];
        for (int i = 0; i < array.size(); i++) {
            results[i] = array.get(i);
        }
        return results;
    }

    /**
     * The pageNumber parameter hides the field of the same name. The request uses the parameter,
     * while the success path reads and updates the field through TagCaseListActivity.this.
     */
    private void loadCases(String tag, int pageNumber) {

        ApiRequests.getMyTaggedCases(R.string.internet_connection_error_text, this, tag, pageNumber, new JsonHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
                // The bar is hidden again in onFailure, and in onSuccess unless the reply is for a
                // tag no longer selected.
                progressBar.setVisibility(View.VISIBLE);

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String res, Throwable t) {
                super.onFailure(statusCode, headers, res, t);
                System.out.println("jsonresponseOrder:" + t);
                progressBar.setVisibility(View.GONE);
                // The page was not loaded, so a later scroll may request it again.
                canLoadMore = true;
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                // A reply for a tag that is no longer selected is ignored.
                if (!tag.equals(selectedTag)) {
                    return;
                }
                isLoading = false;
                System.out.println("jsonresponseChangePassword:" + response);
                StatusResponse statusResponse = ResponseParser.parseStatusResponse(response);
                progressBar.setVisibility(View.GONE);
                int signInStatus = ResponseParser.toSortOrder(statusResponse.getStatus());
                switch (signInStatus) {
                    case 0:
                        dataLayout.setVisibility(View.VISIBLE);
                        // With status 0, an empty page means there are no more cases. A non-empty
                        // page is either shown in place of the list or added to it.
                        List<CaseDetails> morecases = ResponseParser.parseCaseDetailsList(response);

                        if (morecases.size() != 0) {
                            // Page 1 replaces the rows, so cases of a tag picked earlier do not
                            // stay. Later pages are appended.
                            if (TagCaseListActivity.this.pageNumber == 1) {
                                caseListAdapter.replaceCases(morecases);
                            } else {
                                caseListAdapter.addCases(morecases);
                            }
                            // Moves on to the next page only after a page that had rows. For
                            // example, after page 1 and page 2 succeed, the next scroll requests
                            // page 3.
                            TagCaseListActivity.this.pageNumber = TagCaseListActivity.this.pageNumber + 1;
                            // More pages may exist, so the scroll listener may fire again. The
                            // return skips the canLoadMore = false below.
                            canLoadMore = true;
                            return;
                        } else {
                            // An empty first page means the tag has no cases. The user sees a
                            // message and the list is cleared. An empty later page leaves the
                            // shown rows as they are.
                            if (TagCaseListActivity.this.pageNumber == 1) {
                                Toast.makeText(TagCaseListActivity.this, AppUtils.translate("Index-1395"), Toast.LENGTH_SHORT).show();
                                caseListAdapter.replaceCases(morecases);
                            }
                        }
                        // Reached only for an empty page, which stops paging until pageNumber is
                        // reset by a new tag pick or an added tag.
                        canLoadMore = false;
                        break;
                    case 1:
                        Toast.makeText(TagCaseListActivity.this, statusResponse.getMessage(), Toast.LENGTH_LONG).show();
                        AppUtils.showError(TagCaseListActivity.this, statusResponse.getMessage());
                        canLoadMore = false;
                        break;
                }

            }
        });
    }

    /**
     * Builds a non-cancelable dialog listing the tags to choose from. Each call creates a new
     * Dialog and stores it and its views in fields that TagAdapter reads while binding rows.
     */
    public void showAddTagDialog(String caseId, int position, CaseDetails caseDetails, ArrayList<String> tags) {


        addTagDialog = new Dialog(this);
        addTagDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Not cancelable, so the dialog closes only through the close icon or after addTagToCase
        // replies.
        addTagDialog.setCancelable(false);
        addTagDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        addTagDialog.setContentView(R.layout.dialog_add_tag);


        otherTagInput = addTagDialog.findViewById(R.id.et_tag);
        dialogScrollView = addTagDialog.findViewById(R.id.scrollView);
        TextView saveButton = addTagDialog.findViewById(R.id.tv_save);
        ImageView iv_close = addTagDialog.findViewById(R.id.iv_close);
        RecyclerView tagsRecyclerView = addTagDialog.findViewById(R.id.recycle_tags);
        otherTagLayout = addTagDialog.findViewById(R.id.layout_other_tag);

        tagsRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // tagNames must be set before the adapter binds, because onBindViewHolder compares the
        // selection with tagNames.length - 1.
        tagNames = toStringArray(tags);
        // otherTagInput, dialogScrollView and otherTagLayout are found above before this adapter
        // exists, since binding a row touches all three.
        tagAdapter = new TagAdapter(tagNames);
        tagsRecyclerView.invalidateItemDecorations();
        tagsRecyclerView.setAdapter(tagAdapter);

        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppUtils.hideKeyboard(TagCaseListActivity.this, addTagDialog.getCurrentFocus());
                addTagDialog.dismiss();
            }
        });

        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // -1 means no row has been tapped yet.
                int index = tagAdapter.getSelectedPosition();
                if (index != -1) {
                    final String tag;
                    // The last index is the appended extra entry, so the tag comes from the text
                    // box instead of the list. For example, with 3 choices, index 2 reads
                    // otherTagInput.
                    if (index == tagNames.length - 1) { // Last tag, other
                        tag = otherTagInput.getText().toString();
                    } else {
                        tag = tagNames[index];
                    }
                    // An empty tag is never sent. The user gets a message and the dialog stays
                    // open.
                    if (!tag.isEmpty()) {
                        addTagToCase(tag, caseId, addTagDialog, position, caseDetails);
                    } else {
                        // Index-1777 is shown for an empty text box and Index-1776 for an empty
                        // listed name.
                        String msg = index == tagNames.length - 1 ? "Index-1777" : "Index-1776";
                        Toast.makeText(TagCaseListActivity.this, AppUtils.translate(msg), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // Same message as an empty listed name, shown when nothing is selected.
                    Toast.makeText(TagCaseListActivity.this, AppUtils.translate("Index-1776"), Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Shows only a dialog that is not already on screen.
        if (addTagDialog != null && !addTagDialog.isShowing()) {
            addTagDialog.show();
        }
    }

    /**
     * Sends the chosen tag for the case's user case id. The dialog is passed in so the callback
     * can close it when the server replies.
     */
    private void addTagToCase(String tag, String caseId, Dialog progressDialog, int position, CaseDetails caseDetails) {

        ApiRequests.addTag(R.string.internet_connection_error_text, this,
                tag, caseDetails.getUserCaseId(), new JsonHttpResponseHandler() {
                    @Override
                    public void onStart() {
                        super.onStart();

                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, String res, Throwable t) {
                        super.onFailure(statusCode, headers, res, t);
                        System.out.println("jsonresponseOrder:" + t);
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        AppUtils.hideKeyboard(TagCaseListActivity.this, progressDialog.getCurrentFocus());
                    }

                    @Override
                    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                        super.onSuccess(statusCode, headers, response);
                        System.out.println("jsonresponseChangePassword:" + response);
                        ApiResponse apiResponse = ResponseParser.parseApiResponse(response);
                        // The keyboard is hidden before the dialog is dismissed, while the dialog
                        // can still report its focused view.
                        AppUtils.hideKeyboard(TagCaseListActivity.this, progressDialog.getCurrentFocus());
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        int signInStatus = ResponseParser.toSortOrder(apiResponse.getStatus());
                        switch (signInStatus) {
                            case 0:
                                Toast.makeText(TagCaseListActivity.this, apiResponse.getData(), Toast.LENGTH_LONG).show();
                                // Marks a change for onBackPressed, whatever tag was added.
                                tagChanged = true;
                                // Reloads from page 1 of the viewed tag, replacing the list, so it
                                // reflects the server after the change.
                                pageNumber = 1;
                                loadCases(selectedTag, pageNumber);
                                break;
                            case 1:
                                Toast.makeText(TagCaseListActivity.this, apiResponse.getMessage(), Toast.LENGTH_LONG).show();
                                AppUtils.showError(TagCaseListActivity.this, apiResponse.getMessage());
                                break;
                        }
                    }
                });
    }

    /**
     * Archives by user case id. On status 0 the row at the captured position is removed, and on
     * status 1 the server message is shown.
     */
    private void archiveCase(String caseId, int position) {

        ApiRequests.addCaseToArchive(R.string.internet_connection_error_text, this,
                caseId, new JsonHttpResponseHandler() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        progressBar.setVisibility(View.VISIBLE);

                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, String res, Throwable t) {
                        super.onFailure(statusCode, headers, res, t);
                        System.out.println("jsonresponseOrder:" + t);
                        progressBar.setVisibility(View.GONE);
                        AppUtils.hideProgress(TagCaseListActivity.this);
                    }

                    @Override
                    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                        super.onSuccess(statusCode, headers, response);

                        System.out.println("jsonresponseChangePassword:" + response);
                        ApiResponse apiResponse = ResponseParser.parseApiResponse(response);
                        progressBar.setVisibility(View.GONE);
                        AppUtils.hideProgress(TagCaseListActivity.this);
                        int signInStatus = ResponseParser.toSortOrder(apiResponse.getStatus());
                        switch (signInStatus) {
                            case 0:
                                Toast.makeText(TagCaseListActivity.this, apiResponse.getData(), Toast.LENGTH_LONG).show();
                                // Removes the row at the position captured when the action was
                                // tapped, without reloading the page.
                                caseListAdapter.removeItem(position);
                                break;
                            case 1:
                                Toast.makeText(TagCaseListActivity.this, apiResponse.getMessage(), Toast.LENGTH_LONG).show();
                                AppUtils.showError(TagCaseListActivity.this, apiResponse.getMessage());
                                break;
                        }
                    }
                });
    }

    /**
     * Deletes by user case id with the same progress and row-removal handling as archiveCase. The
     * success toast uses the status message instead of the data field.
     */
    private void deleteCase(String caseId, int position) {

        ApiRequests.removeCase(R.string.internet_connection_error_text, this,
                caseId, new JsonHttpResponseHandler() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        progressBar.setVisibility(View.VISIBLE);

                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, String res, Throwable t) {
                        super.onFailure(statusCode, headers, res, t);
                        System.out.println("jsonresponseOrder:" + t);
                        progressBar.setVisibility(View.GONE);
                        AppUtils.hideProgress(TagCaseListActivity.this);
                    }

                    @Override
                    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                        super.onSuccess(statusCode, headers, response);
                        System.out.println("jsonresponseChangePassword:" + response);
                        StatusResponse statusResponse = ResponseParser.parseStatusResponse(response);
                        progressBar.setVisibility(View.GONE);
                        AppUtils.hideProgress(TagCaseListActivity.this);
                        int signInStatus = ResponseParser.toSortOrder(statusResponse.getStatus());
                        switch (signInStatus) {
                            case 0:
                                Toast.makeText(TagCaseListActivity.this, statusResponse.getMessage(), Toast.LENGTH_LONG).show();
                                // Only the local row is dropped. pageNumber is unchanged, so the
                                // next page is still requested by number.
                                caseListAdapter.removeItem(position);
                                break;
                            case 1:
                                Toast.makeText(TagCaseListActivity.this, statusResponse.getMessage(), Toast.LENGTH_LONG).show();
                                AppUtils.showError(TagCaseListActivity.this, statusResponse.getMessage());
                                break;
                        }
                    }
                });
    }

    /**
     * Asks the server to run the case again and shows the returned message. The list and the row
     * are left unchanged for either status.
     */
    private void rerunCase(String caseId, CaseDetails c, int position) {

        ApiRequests.reRunCase(R.string.internet_connection_error_text, this,
                caseId, new JsonHttpResponseHandler() {
                    @Override
                    public void onStart() {
                        super.onStart();

                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, String res, Throwable t) {
                        super.onFailure(statusCode, headers, res, t);
                        System.out.println("jsonresponseOrder:" + t);
                        AppUtils.hideProgress(TagCaseListActivity.this);
                    }

                    @Override
                    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                        super.onSuccess(statusCode, headers, response);
                        System.out.println("jsonresponseChangePassword:" + response);
                        StatusResponse statusResponse = ResponseParser.parseStatusResponse(response);
                        AppUtils.hideProgress(TagCaseListActivity.this);
                        int signInStatus = ResponseParser.toSortOrder(statusResponse.getStatus());
                        switch (signInStatus) {
                            case 0:
                                Toast.makeText(TagCaseListActivity.this, statusResponse.getMessage(), Toast.LENGTH_LONG).show();
                                break;
                            case 1:
                                Toast.makeText(TagCaseListActivity.this, statusResponse.getMessage(), Toast.LENGTH_LONG).show();
                                AppUtils.showError(TagCaseListActivity.this, statusResponse.getMessage());
                                break;
                        }
                    }
                });
    }

    /**
     * Removes the currently viewed tag from the case identified by user case id.
     */
    private void removeTagFromCase(String tag, String caseId, CaseDetails c, int position) {

        if (tag != null || !tag.isEmpty()) {
            ApiRequests.removeTag(R.string.internet_connection_error_text, this,
                    tag, caseId, new JsonHttpResponseHandler() {
                        @Override
                        public void onStart() {
                            super.onStart();

                        }

                        @Override
                        public void onFailure(int statusCode, Header[] headers, String res, Throwable t) {
                            super.onFailure(statusCode, headers, res, t);
                            System.out.println("jsonresponseOrder:" + t);
                            AppUtils.hideProgress(TagCaseListActivity.this);
                        }

                        @Override
                        public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                            super.onSuccess(statusCode, headers, response);
                            System.out.println("jsonresponseChangePassword:" + response);
                            ApiResponse apiResponse = ResponseParser.parseApiResponse(response);
                            AppUtils.hideProgress(TagCaseListActivity.this);
                            int signInStatus = ResponseParser.toSortOrder(apiResponse.getStatus());
                            switch (signInStatus) {
                                case 0:
                                    Toast.makeText(TagCaseListActivity.this, apiResponse.getData(), Toast.LENGTH_LONG).show();
                                    // Clears the tag on the local case object too, so the object
                                    // no longer shows the removed tag.
                                    c.setTaggedName("");
                                    // The case no longer carries the viewed tag, so its row leaves
                                    // this filtered list.
                                    caseListAdapter.removeItem(position);
                                    // Marks a change for onBackPressed.
                                    tagChanged = true;
                                    break;
                                case 1:
                                    Toast.makeText(TagCaseListActivity.this, apiResponse.getMessage(), Toast.LENGTH_LONG).show();
                                    AppUtils.showError(TagCaseListActivity.this, apiResponse.getMessage());
                                    break;
                            }
                        }
                    });
        }
    }


    /**
     * Asks for confirmation before archiving. It is not cancelable by tapping outside, so one of
     * the two buttons must be chosen.
     */
    public void showArchiveDialog(CaseDetails caseDetails, int position) {
        AlertDialog.Builder builder1 = new AlertDialog.Builder(this);
        builder1.setTitle(AppUtils.translate("Index-1397"));
        builder1.setMessage(AppUtils.translate("Index-1398"));
        builder1.setCancelable(false);
        builder1.setPositiveButton(AppUtils.translate("Index-1399"), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                // Runs only on confirmation and passes the user case id and the row position given
                // to this method.
                archiveCase(caseDetails.getUserCaseId(), position);

            }
        });

        builder1.setNegativeButton(AppUtils.translate("Index-1400"), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
            }
        });

        androidx.appcompat.app.AlertDialog alert11 = builder1.create();
        alert11.show();

    }

    /**
     * Delete confirmation, built like showArchiveDialog and sharing its button labels, with its
     * own title and message keys.
     */
    public void showDeleteDialog(CaseDetails caseDetails, int position) {
        AlertDialog.Builder builder1 = new AlertDialog.Builder(this);
        builder1.setTitle(AppUtils.translate("Index-1401"));
        builder1.setMessage(AppUtils.translate("Index-1402"));
        builder1.setCancelable(false);
        builder1.setPositiveButton(AppUtils.translate("Index-1399"), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                // Runs only on confirmation. The position is reused when the server reply removes
                // the row.
                deleteCase(caseDetails.getUserCaseId(), position);
            }
        });

        builder1.setNegativeButton(AppUtils.translate("Index-1400"), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
            }
        });

        androidx.appcompat.app.AlertDialog alert11 = builder1.create();
        alert11.show();

    }

    /**
     * Single-choice list for the add-tag dialog. It holds the selected index itself, and it relies
     * on the enclosing activity's tagNames, otherTagLayout, dialogScrollView and otherTagInput
     * from the dialog currently open.
     */
    public class TagAdapter extends RecyclerView.Adapter<TagAdapter.TagViewHolder> {

        private final String[] tags;

        /**
         * Starts at -1 so the save button can tell that nothing is chosen.
         */
        private int selectedPosition = -1;

        public TagAdapter(String[] tags) {
            this.tags = tags;
        }

        @Override
        public void onBindViewHolder(TagViewHolder holder, final int position) {
            // Rows are recycled, so both the label and the radio state are set on every bind.
            holder.label.setText(tags[position]);
            // Only the row at selectedPosition is checked, which keeps one choice at a time after
            // each full refresh.
            holder.radio.setChecked(position == selectedPosition);
            // When the last, free-text entry is selected, the input area is shown and the scroll
            // view is moved to the bottom so it comes into view. Any other selection hides it.
            if (selectedPosition == tagNames.length - 1) {
                otherTagLayout.setVisibility(View.VISIBLE);
                dialogScrollView.post(new Runnable() {
                    @Override
                    public void run() {
                        dialogScrollView.fullScroll(View.FOCUS_DOWN);
                    }
                });
                // Clears the text box on each bind while the free-text entry is selected, and a
                // tap rebinds every row.
                otherTagInput.setText("");
            } else {
                AppUtils.hideProgress(TagCaseListActivity.this);
                otherTagLayout.setVisibility(View.GONE);
            }
        }

        @Override
        public TagViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflates with no parent, so the row's own layout parameters are not taken from the
            // RecyclerView.
            View row = View.inflate(parent.getContext(), R.layout.row_dialog_add_tag, null);
            return new TagViewHolder(row);
        }

        @Override
        public int getItemCount() {
            return tags.length;
        }

        public int getSelectedPosition() {
            return selectedPosition;
        }

        public class TagViewHolder extends RecyclerView.ViewHolder {
            TextView label;
            RadioButton radio;

            public TagViewHolder(View itemView) {
                super(itemView);
                label = itemView.findViewById(R.id.text);
                radio = itemView.findViewById(R.id.ivicon);

                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Stores the tapped row's current adapter position as the selection.
                        selectedPosition = getAdapterPosition();
                        // Rebinds every row so the old radio turns off, the new one turns on and
                        // the free-text area is shown or hidden.
                        getTagAdapter().notifyItemRangeChanged(0, tags.length);
                    }
                });
            }

            /**
             * Returns the enclosing adapter, whose selectedPosition and tags this holder's click
             * handler uses.
             */
            final TagAdapter getTagAdapter() {
                return TagAdapter.this;
            }
        }
    }

}
