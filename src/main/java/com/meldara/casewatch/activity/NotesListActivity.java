/*
 * Shows two server-filled sections on one screen, case notes and order notes, and lets the user
 * delete, open, view or share from each row. onCreate builds both RecyclerViews over the list
 * fields caseNotes and orderNotes, which were handed to the adapters. The load methods refill
 * those lists in place and then call notifyDataSetChanged. A refresh runs as a chain:
 * loadCaseNotes first, then loadOrderNotes from its callback. Deleting a case note reruns the
 * whole chain, while deleting an order note reloads only the order section. Row callbacks open a
 * confirmation dialog, a details dialog that loads its own list, a share dialog that posts an
 * email address, or CaseDetailsActivity with the row's case id.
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.meldara.casewatch.R;
import com.meldara.casewatch.adapter.NoteDetailsAdapter;
import com.meldara.casewatch.adapter.NotesAdapter;
import com.meldara.casewatch.adapter.OrderAdapter;
import com.meldara.casewatch.adapter.TotalOrderDetailsAdapter;
import com.meldara.casewatch.api.ApiRequests;
import com.meldara.casewatch.api.ResponseParser;
import com.meldara.casewatch.callback.SortListener;
import com.meldara.casewatch.callback.ZoomListener;
import com.meldara.casewatch.model.ApiResponse;
import com.meldara.casewatch.model.CaseIdentity;
import com.meldara.casewatch.model.CaseNote;
import com.meldara.casewatch.model.CaseOrder;
import com.meldara.casewatch.model.CaseOrder2;
import com.meldara.casewatch.model.StatusResponse;
import com.meldara.casewatch.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import com.loopj.android.http.JsonHttpResponseHandler;

/**
 * Extends BaseActivity, which supplies setupToolbar. Every network call goes through ApiRequests
 * with a JsonHttpResponseHandler, and those callbacks update the views directly.
 */
public class NotesListActivity extends BaseActivity {
    /**
     * Page-level spinner used by the two section loads and both deletes. The details dialogs show
     * their own bar instead.
     */
    ProgressBar progressBar;
    RecyclerView notesRecyclerView;
    RecyclerView orderNotesRecyclerView;
    NoteDetailsAdapter notesAdapter;
    TotalOrderDetailsAdapter orderNotesAdapter;
    /**
     * Backing list for notesAdapter. It is cleared and refilled in place so the adapter keeps the
     * same list object. Row callbacks index into it by adapter position at click time.
     */
    List<CaseIdentity> caseNotes = new ArrayList<>();
    /**
     * Backing list for orderNotesAdapter, kept in place the same way as caseNotes.
     */
    List<CaseOrder2> orderNotes = new ArrayList<>();
    /**
     * detailsDialog is reused by both details dialogs, and each open replaces the reference. The
     * close handlers read the field at click time.
     */
    Dialog detailsDialog, shareDialog;
    /**
     * Wraps both sections. It is hidden in onCreate and becomes visible only when loadOrderNotes
     * gets status 0.
     */
    LinearLayout dataLayout;
    TextView notesTitle, orderNotesTitle;

    /**
     * Fills a details dialog's list with the notes of one order. The recyclerView and progressBar
     * parameters belong to the dialog and shadow the activity's fields, so the page spinner is
     * left alone. On status 0 a fresh layout manager and NotesAdapter are set only if the parsed
     * list has items. A null or empty list leaves the dialog list blank.
     */
    private void loadOrderDetailNotes(String orderId, RecyclerView recyclerView, ProgressBar progressBar) {

        ApiRequests.getAllOrderNotesDetails(R.string.internet_connection_error_text, NotesListActivity.this, orderId, new JsonHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFailure(int statusCode, cz.msebera.android.httpclient.Header[] headers, String errorResponse, Throwable e) {
                super.onFailure(statusCode, headers, errorResponse, e);
                System.out.println("jsonresponseOrder:" + e);
                AppUtils.hideLoader(NotesListActivity.this);
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onSuccess(int statusCode, cz.msebera.android.httpclient.Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                System.out.println("jsonresponseChangePassword:" + response);
                // The same JSON reply is parsed twice: here for status and message, and again for
                // the list in the status-0 branch.
                StatusResponse statusResponse = ResponseParser.parseStatusResponse(response);

                AppUtils.hideLoader(NotesListActivity.this);
                progressBar.setVisibility(View.GONE);

                // 0 = success, 1 = failure
                switch (ResponseParser.toSortOrder(statusResponse.getStatus())) {
                    // Only mapped values 0 and 1 have a branch. Any other value skips both, so
                    // only the spinners are hidden.
                    case 0:

                        List<CaseOrder> orderList = ResponseParser.parseCaseOrderList(response);

                        if (orderList != null && orderList.size() > 0) {
                            // use a linear layout manager
                            LinearLayoutManager mLayoutManager = new LinearLayoutManager(NotesListActivity.this, LinearLayoutManager.VERTICAL, false);
                            recyclerView.setLayoutManager(mLayoutManager);
                            // specify an adapter
                            NotesAdapter adapter = new NotesAdapter(NotesListActivity.this, orderList);
                            recyclerView.setAdapter(adapter);
                        }
                        break;
                    case 1:
                        Toast.makeText(NotesListActivity.this, statusResponse.getMessage(), Toast.LENGTH_LONG).show();
                        AppUtils.showAlert(NotesListActivity.this, statusResponse.getMessage());
                        // This hides the dialog's list; the activity's main data section is left
                        // as it is.
                        recyclerView.setVisibility(View.GONE);

                        break;
                }
            }
        });
    }

    /**
     * Same flow as loadOrderDetailNotes, but it loads a case's notes of the given type and shows
     * them through OrderAdapter; showCaseNoteDialog passes "doc". On status 1 the dialog list
     * stays visible, unlike the order variant. A failed request only hides the dialog's spinner.
     */
    private void loadDocumentNotes(String caseId, String type, RecyclerView recyclerView, ProgressBar progressBar) {

        ApiRequests.getCaseNotesDetails(R.string.internet_connection_error_text, NotesListActivity.this, caseId, type, new JsonHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFailure(int statusCode, cz.msebera.android.httpclient.Header[] headers, String errorResponse, Throwable e) {
                super.onFailure(statusCode, headers, errorResponse, e);
                System.out.println("jsonresponseOrder:" + e);
                progressBar.setVisibility(View.GONE);

            }

            @Override
            public void onSuccess(int statusCode, cz.msebera.android.httpclient.Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                System.out.println("jsonresponseChangePassword:" + response);
                StatusResponse statusResponse = ResponseParser.parseStatusResponse(response);
                progressBar.setVisibility(View.GONE);
                AppUtils.hideLoader(NotesListActivity.this);

                switch (ResponseParser.toSortOrder(statusResponse.getStatus())) {
                    case 0:

                        // This local caseNotes shadows the activity field, so the page's case
                        // notes list is not changed by the dialog load.
                        List<CaseNote> caseNotes = ResponseParser.parseCaseNoteList(response);

                        if (caseNotes != null && caseNotes.size() > 0) {
                            // use a linear layout manager
                            LinearLayoutManager mLayoutManager = new LinearLayoutManager(NotesListActivity.this, LinearLayoutManager.VERTICAL, false);
                            recyclerView.setLayoutManager(mLayoutManager);
                            // specify an adapter
                            OrderAdapter adapter = new OrderAdapter(NotesListActivity.this, caseNotes);
                            recyclerView.setAdapter(adapter);
                        }
                        break;
                    case 1:
                        Toast.makeText(NotesListActivity.this, statusResponse.getMessage(), Toast.LENGTH_LONG).show();
                        AppUtils.showAlert(NotesListActivity.this, statusResponse.getMessage());

                        break;
                }
            }
        });
    }

    /**
     * Deletes by case id behind the page spinner. On status 0 it shows the server message and
     * calls loadCaseNotes, which refreshes the case section and then the order section. A failed
     * request or status 1 leaves both lists as they were.
     */
    private void deleteCaseNote(String caseId, int position) {
        ApiRequests.removeCaseNote(R.string.internet_connection_error_text, NotesListActivity.this, caseId, new JsonHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();

                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFailure(int statusCode, cz.msebera.android.httpclient.Header[] headers, String errorResponse, Throwable e) {
                super.onFailure(statusCode, headers, errorResponse, e);
                System.out.println("jsonresponseOrder:" + e);
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onSuccess(int statusCode, cz.msebera.android.httpclient.Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                System.out.println("jsonresponseChangePassword:" + response);
                // Delete and share replies are read as ApiResponse rather than StatusResponse.
                // Both give a status that is mapped the same way and a message.
                ApiResponse apiResponse = ResponseParser.parseApiResponse(response);

                progressBar.setVisibility(View.GONE);

                switch (ResponseParser.toSortOrder(apiResponse.getStatus())) {
                    case 0:

                        Toast.makeText(NotesListActivity.this, apiResponse.getMessage(), Toast.LENGTH_LONG).show();

                        loadCaseNotes();

                        break;
                    case 1:
                        Toast.makeText(NotesListActivity.this, apiResponse.getMessage(), Toast.LENGTH_LONG).show();
                        AppUtils.showAlert(NotesListActivity.this, apiResponse.getMessage());

                        break;
                }
            }
        });
    }

    /**
     * Deletes one order note by the id passed in; confirmDeleteOrderNote passes getvOrderDtid
     * here. On status 0 it reloads only the order section through loadOrderNotes, and the case
     * section is not requested again.
     */
    private void deleteOrderNote(String caseId, int position) {
        ApiRequests.removeOrderNote(R.string.internet_connection_error_text, NotesListActivity.this, caseId, new JsonHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();

                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFailure(int statusCode, cz.msebera.android.httpclient.Header[] headers, String errorResponse, Throwable e) {
                super.onFailure(statusCode, headers, errorResponse, e);
                System.out.println("jsonresponseOrder:" + e);
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onSuccess(int statusCode, cz.msebera.android.httpclient.Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                System.out.println("jsonresponseChangePassword:" + response);
                ApiResponse apiResponse = ResponseParser.parseApiResponse(response);

                progressBar.setVisibility(View.GONE);

                switch (ResponseParser.toSortOrder(apiResponse.getStatus())) {
                    case 0:

                        Toast.makeText(NotesListActivity.this, apiResponse.getMessage(), Toast.LENGTH_LONG).show();
                        loadOrderNotes();

                        break;
                    case 1:
                        Toast.makeText(NotesListActivity.this, apiResponse.getMessage(), Toast.LENGTH_LONG).show();
                        AppUtils.showAlert(NotesListActivity.this, apiResponse.getMessage());

                        break;
                }
            }
        });
    }

    /**
     * Refreshes the order section and ends every full refresh. It is the only method that reveals
     * dataLayout. On status 0 with items, orderNotes is replaced in place and the title and list
     * are shown. A null or empty list hides them, but dataLayout still appears. Status 1 hides the
     * section. A failed request changes no visibility, so dataLayout stays hidden if it had not
     * been shown yet.
     */
    private void loadOrderNotes() {
        ApiRequests.getTotalOrderDetails(R.string.internet_connection_error_text, NotesListActivity.this, new JsonHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFailure(int statusCode, cz.msebera.android.httpclient.Header[] headers, String errorResponse, Throwable e) {
                super.onFailure(statusCode, headers, errorResponse, e);
                System.out.println("jsonresponseOrder:" + e);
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
                        dataLayout.setVisibility(View.VISIBLE);
                        List<CaseOrder2> orderNotesList = ResponseParser.parseCaseOrder2List(response);

                        if (orderNotesList != null && orderNotesList.size() != 0) {
                            // Clearing and refilling mutates the same list object given to the
                            // adapter in onCreate, and notifyDataSetChanged then redraws from it.
                            orderNotes.clear();
                            orderNotes.addAll(orderNotesList);
                            orderNotesAdapter.notifyDataSetChanged();
                            orderNotesTitle.setVisibility(View.VISIBLE);
                            orderNotesRecyclerView.setVisibility(View.VISIBLE);
                        } else {
                            orderNotesTitle.setVisibility(View.GONE);
                            orderNotesRecyclerView.setVisibility(View.GONE);
                        }
                        break;
                    case 1:
                        orderNotesTitle.setVisibility(View.GONE);
                        orderNotesRecyclerView.setVisibility(View.GONE);
                        Toast.makeText(NotesListActivity.this, statusResponse.getMessage(), Toast.LENGTH_LONG).show();
                        AppUtils.showAlert(NotesListActivity.this, statusResponse.getMessage());
                        break;
                }
            }
        });
    }

    /**
     * Entry point for a full refresh. On status 0 it fills the case notes section and then always
     * calls loadOrderNotes. On status 1 or a request failure, the order notes are still requested.
     */
    private void loadCaseNotes() {
        ApiRequests.getTotalNotesDetails(R.string.internet_connection_error_text, this, new JsonHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFailure(int statusCode, cz.msebera.android.httpclient.Header[] headers, String errorResponse, Throwable e) {
                super.onFailure(statusCode, headers, errorResponse, e);
                System.out.println("jsonresponseOrder:" + e);
                progressBar.setVisibility(View.GONE);
                loadOrderNotes();

            }

            @Override
            public void onSuccess(int statusCode, cz.msebera.android.httpclient.Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                System.out.println("jsonresponseChangePassword:" + response);
                StatusResponse statusResponse = ResponseParser.parseStatusResponse(response);
                // This success path never touches dataLayout. The case section becomes visible on
                // screen only after the following loadOrderNotes call gets status 0.
                progressBar.setVisibility(View.GONE);

                switch (ResponseParser.toSortOrder(statusResponse.getStatus())) {
                    case 0:
                        List<CaseIdentity> caseIdentities = ResponseParser.parseCaseIdentityList(response);

                        // An empty or null reply hides the section instead of showing an empty
                        // list. The earlier caseNotes contents are not cleared in that case, only
                        // hidden.
                        if (caseIdentities != null && caseIdentities.size() != 0) {
                            caseNotes.clear();
                            caseNotes.addAll(caseIdentities);
                            notesAdapter.notifyDataSetChanged();
                            notesTitle.setVisibility(View.VISIBLE);
                            notesRecyclerView.setVisibility(View.VISIBLE);
                        } else {
                            notesTitle.setVisibility(View.GONE);
                            notesRecyclerView.setVisibility(View.GONE);
                        }
                        loadOrderNotes();
                        break;
                    case 1:
                        Toast.makeText(NotesListActivity.this, statusResponse.getMessage(), Toast.LENGTH_LONG).show();
                        notesTitle.setVisibility(View.GONE);
                        notesRecyclerView.setVisibility(View.GONE);
                        AppUtils.showAlert(NotesListActivity.this, statusResponse.getMessage());
                        loadOrderNotes();
                        break;
                }
            }
        });
    }

    /**
     * Posts the email address and case id to share the notes, with no spinner shown. On both
     * success and failure the share dialog is dismissed and the keyboard hidden. A failed request
     * therefore closes the dialog with no toast or alert. On status 0 the toast shows getData()
     * from the reply, and on status 1 it shows getMessage().
     */
    private void sendNotesEmail(String email, String caseId, Dialog dialog) {
        ApiRequests.shareNotes(R.string.internet_connection_error_text, NotesListActivity.this, email, caseId, new JsonHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();

            }

            @Override
            public void onFailure(int statusCode, cz.msebera.android.httpclient.Header[] headers, String errorResponse, Throwable e) {
                super.onFailure(statusCode, headers, errorResponse, e);
                System.out.println("jsonresponseOrder:" + e);

                if (dialog != null && dialog.isShowing())
                    dialog.dismiss();

                AppUtils.hideKeyboard(NotesListActivity.this, dialog.getCurrentFocus());
            }

            @Override
            public void onSuccess(int statusCode, cz.msebera.android.httpclient.Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                System.out.println("jsonresponseChangePassword:" + response);
                ApiResponse apiResponse = ResponseParser.parseApiResponse(response);

                // The focused view is read here before dismiss, while the dialog is still showing.
                AppUtils.hideKeyboard(NotesListActivity.this, dialog.getCurrentFocus());
                if (dialog != null && dialog.isShowing())
                    dialog.dismiss();


                switch (ResponseParser.toSortOrder(apiResponse.getStatus())) {
                    case 0:

                        Toast.makeText(NotesListActivity.this, apiResponse.getData(), Toast.LENGTH_LONG).show();

                        break;
                    case 1:
                        Toast.makeText(NotesListActivity.this, apiResponse.getMessage(), Toast.LENGTH_LONG).show();
                        AppUtils.showAlert(NotesListActivity.this, apiResponse.getMessage());

                        break;
                }
            }
        });
    }

    /**
     * Opens a title-less dialog with a transparent background and starts loading the order's notes
     * into it before showing it. setCancelable(false) blocks the back key and outside taps, so
     * only the close icon dismisses it.
     */
    public void showOrderNoteDialog(CaseOrder2 caseOrder) {
        detailsDialog = new Dialog(this);
        detailsDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        detailsDialog.setCancelable(false);
        detailsDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        detailsDialog.setContentView(R.layout.dialog_case_notes_details);
        ImageView closeImageView = detailsDialog.findViewById(R.id.iv_close);
        RecyclerView recyclerView = detailsDialog.findViewById(R.id.recyclerViewOrderNotes);
        ProgressBar progressBar = detailsDialog.findViewById(R.id.progressBar);

        // The load starts before show(). Its callbacks write to this dialog's list and bar, which
        // are captured through the parameters, even if detailsDialog is reassigned later.
        loadOrderDetailNotes(caseOrder.getvOrderDtid(), recyclerView, progressBar);

        closeImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (detailsDialog != null && detailsDialog.isShowing())
                    detailsDialog.dismiss();
            }
        });

        if (detailsDialog != null && !detailsDialog.isShowing())
            detailsDialog.show();
    }

    /**
     * Uses the same layout and behaviour as showOrderNoteDialog, but the list is filled with the
     * case's "doc" notes through loadDocumentNotes, keyed by case id.
     */
    public void showCaseNoteDialog(CaseIdentity identity) {
        detailsDialog = new Dialog(this);
        detailsDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        detailsDialog.setCancelable(false);
        detailsDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        detailsDialog.setContentView(R.layout.dialog_case_notes_details);
        ImageView closeImageView = detailsDialog.findViewById(R.id.iv_close);
        RecyclerView recyclerView = detailsDialog.findViewById(R.id.recyclerViewOrderNotes);
        ProgressBar progressBar = detailsDialog.findViewById(R.id.progressBar);

        loadDocumentNotes(identity.getCaseid(), "doc", recyclerView, progressBar);

        closeImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (detailsDialog != null && detailsDialog.isShowing())
                    detailsDialog.dismiss();
            }
        });

        if (detailsDialog != null && !detailsDialog.isShowing())
            detailsDialog.show();
    }

    /**
     * Asks for confirmation using localized title, message and button texts. Only the positive
     * button calls deleteOrderNote; the negative button just cancels. The dialog is not
     * cancelable, so one of the two buttons must be chosen.
     */
    public void confirmDeleteOrderNote(CaseOrder2 order, int position) {
        AlertDialog.Builder builder = new AlertDialog.Builder(NotesListActivity.this);
        builder.setTitle(AppUtils.getLocalizedText("Index-42"));
        builder.setMessage(AppUtils.getLocalizedText("Index-2285"));
        builder.setCancelable(false);
        builder.setPositiveButton(AppUtils.getLocalizedText("Index-1399"), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                deleteOrderNote(order.getvOrderDtid(), position);
            }
        });

        builder.setNegativeButton(AppUtils.getLocalizedText("Index-1400"), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
            }
        });

        AlertDialog alert11 = builder.create();
        alert11.show();

    }

    /**
     * Same confirmation as confirmDeleteOrderNote, but the positive button deletes by case id
     * through deleteCaseNote.
     */
    public void confirmDeleteCaseNote(CaseIdentity caseIdentity, int position) {
        AlertDialog.Builder builder = new AlertDialog.Builder(NotesListActivity.this);
        builder.setTitle(AppUtils.getLocalizedText("Index-42"));
        builder.setMessage(AppUtils.getLocalizedText("Index-2285"));
        builder.setCancelable(false);
        builder.setPositiveButton(AppUtils.getLocalizedText("Index-1399"), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                deleteCaseNote(caseIdentity.getCaseid(), position);
            }
        });

        builder.setNegativeButton(AppUtils.getLocalizedText("Index-1400"), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
            }
        });

        AlertDialog alert11 = builder.create();
        alert11.show();

    }

    /**
     * Builds the share dialog. The subject line shows a localized prefix, a space and the case
     * number. The save text sends only a non-blank address. The dialog stays open while the
     * request runs, and sendNotesEmail dismisses it.
     */
    public void showShareDialog(CaseIdentity caseIdentity) {
        shareDialog = new Dialog(this);
        shareDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        shareDialog.setCancelable(false);
        shareDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        shareDialog.setContentView(R.layout.dialog_share_notes);
        EditText recipientNameEditText = shareDialog.findViewById(R.id.et_email);
        TextView saveText = shareDialog.findViewById(R.id.tv_save);
        TextView subjectText = shareDialog.findViewById(R.id.tv_subject);
        ImageView closeImageView = shareDialog.findViewById(R.id.iv_close);

        closeImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppUtils.hideKeyboard(NotesListActivity.this, shareDialog.getCurrentFocus());
                shareDialog.dismiss();
            }
        });

        saveText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Input is trimmed before both the emptiness test and the send, so a value of
                // three spaces counts as empty and gets a field error instead of a request.
                if (!recipientNameEditText.getText().toString().trim().isEmpty()) {

                    AppUtils.hideKeyboard(NotesListActivity.this, shareDialog.getCurrentFocus());
                    sendNotesEmail(recipientNameEditText.getText().toString().trim(), caseIdentity.getCaseid(), shareDialog);
                } else {
                    recipientNameEditText.setError(AppUtils.getLocalizedText("Index-1428"));
                }
            }
        });
        String caseNo = AppUtils.getLocalizedText("Index-1458") + " " + caseIdentity.getCaseno();
        subjectText.setText(caseNo);

        if (shareDialog != null && !shareDialog.isShowing())
            shareDialog.show();
    }

    /**
     * Runs the back transition animations after super finishes the activity. The toolbar home
     * button is routed here as well.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.anim_back_enter, R.anim.anim_back_exit);
    }

    /**
     * Wires both lists before any data arrives: each RecyclerView gets a vertical layout manager
     * and an adapter over its list field. All sections start hidden, and loadCaseNotes starts the
     * chained refresh.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notes_list);
        setupToolbar(AppUtils.getLocalizedText("Index-467"), true);
        dataLayout = findViewById(R.id.lin_data);
        dataLayout.setVisibility(View.GONE);
        progressBar = findViewById(R.id.progressBar);
        notesRecyclerView = findViewById(R.id.recyclerViewNotesDetailsList);
        notesTitle = findViewById(R.id.tv_notes_details);

        orderNotesRecyclerView = findViewById(R.id.recyclerViewTotalOrderDetailsList);
        orderNotesTitle = findViewById(R.id.tv_order_details);

        notesRecyclerView.setLayoutManager(new LinearLayoutManager(NotesListActivity.this, LinearLayoutManager.VERTICAL, false));
        notesRecyclerView.setItemAnimator(new DefaultItemAnimator());
        // ZoomListener's four callbacks serve as row actions. onZoomIn asks to delete, onZoomOut
        // opens CaseDetailsActivity, onZoomReset opens the notes dialog and onZoomFit opens the
        // share dialog.
        notesAdapter = new NoteDetailsAdapter(NotesListActivity.this, caseNotes, new ZoomListener() {
            @Override
            public void onZoomIn(final int position) {
                confirmDeleteCaseNote(caseNotes.get(position), position);
            }

            @Override
            public void onZoomOut(int position) {
                Intent intent = new Intent(NotesListActivity.this, CaseDetailsActivity.class);
                // CaseDetailsActivity gets the case id under the extra key "caseId". Order rows
                // use the same key below.
                intent.putExtra("caseId", caseNotes.get(position).getCaseid());
                startActivity(intent);
            }

            @Override
            public void onZoomReset(int position) {
                showCaseNoteDialog(caseNotes.get(position));
            }

            @Override
            public void onZoomFit(int position) {
                showShareDialog(caseNotes.get(position));
            }
        });
        notesRecyclerView.setAdapter(notesAdapter);

        orderNotesRecyclerView.setLayoutManager(new LinearLayoutManager(NotesListActivity.this, LinearLayoutManager.VERTICAL, false));
        orderNotesRecyclerView.setItemAnimator(new DefaultItemAnimator());
        // SortListener is used the same way for order rows. onSortOne asks to delete, onSortTwo
        // opens the case and onSortThree shows the order's notes dialog. Order rows have no share
        // action.
        orderNotesAdapter = new TotalOrderDetailsAdapter(NotesListActivity.this, orderNotes, new SortListener() {
            @Override
            public void onSortOne(final int position) {
                confirmDeleteOrderNote(orderNotes.get(position), position);
            }

            @Override
            public void onSortTwo(int position) {
                Intent intent = new Intent(NotesListActivity.this, CaseDetailsActivity.class);
                intent.putExtra("caseId", orderNotes.get(position).getCaseid());
                startActivity(intent);
            }

            @Override
            public void onSortThree(int position) {
                showOrderNoteDialog(orderNotes.get(position));

            }
        });
        orderNotesRecyclerView.setAdapter(orderNotesAdapter);

        // All four views start hidden, so nothing shows until the load replies decide visibility.
        notesTitle.setVisibility(View.GONE);
        notesRecyclerView.setVisibility(View.GONE);
        orderNotesTitle.setVisibility(View.GONE);
        orderNotesRecyclerView.setVisibility(View.GONE);
        loadCaseNotes();
    }

    /**
     * The toolbar home button goes through onBackPressed so it gets the same exit animation. Other
     * items go to the superclass.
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
}
