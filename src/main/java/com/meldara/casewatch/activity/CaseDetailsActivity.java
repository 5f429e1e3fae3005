package com.meldara.casewatch.activity;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.OpenableColumns;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.meldara.casewatch.FileDownloader;
import com.meldara.casewatch.R;
import com.meldara.casewatch.adapter.OrderDateAdapter;
import com.meldara.casewatch.api.ApiRequests;
import com.meldara.casewatch.api.ResponseParser;
import com.meldara.casewatch.callback.TabListener;
import com.meldara.casewatch.model.ApiResponse;
import com.meldara.casewatch.model.CaseDetails;
import com.meldara.casewatch.model.CaseNote;
import com.meldara.casewatch.model.CaseOrder;
import com.meldara.casewatch.model.OrderItem;
import com.meldara.casewatch.model.StatusResponse;
import com.meldara.casewatch.util.AppUtils;

import cz.msebera.android.httpclient.Header;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

/**
 * One case, read with MyCaseDetails from the "caseId" extra (and the optional "courttype", sent as
 * stateid). Below the case come the sections the reply flags (reports, documents, notes) and the
 * case's orders from ShowCaseDetailsById, each with its document, an e-mail and its notes.
 */
public class CaseDetailsActivity extends BaseActivity {

    static final int REQUEST_ORDER_FILE = 701;

    String caseId;
    String courtType;
    CaseDetails details;
    LinearLayout dataLayout;
    ProgressBar progressBar;
    List<OrderItem> orders = new ArrayList<>();
    OrderDateAdapter orderAdapter;
    /** The field of the latest askText dialog. */
    EditText textInput;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_case_details);
        setupToolbar(AppUtils.getLabel("Index-908"), true);
        caseId = getIntent().getStringExtra("caseId");
        courtType = getIntent().hasExtra("courttype") ? getIntent().getStringExtra("courttype") : "";
        if (courtType == null) {
            courtType = "";
        }
        dataLayout = findViewById(R.id.lin_data);
        dataLayout.setVisibility(View.GONE);
        progressBar = findViewById(R.id.progressBar);

        bindReport(R.id.tv_earlier_court, "earliercourt");
        bindReport(R.id.tv_notices, "notices");
        bindReport(R.id.tv_office_reports, "officereports");
        bindReport(R.id.tv_caveat, "caveat");
        bindReport(R.id.tv_other_details, "");
        TextView documentsView = findViewById(R.id.tv_documents);
        documentsView.setText(AppUtils.getLabel("Index-15"));
        documentsView.setOnClickListener(v -> {
            Intent intent = new Intent(this, DocumentDetailsListActivity.class);
            intent.putExtra("Title", AppUtils.getLabel("Index-15"));
            intent.putExtra("docType", "doc");
            intent.putExtra("caseID", caseId);
            open(intent);
        });
        TextView notesView = findViewById(R.id.tv_notes);
        notesView.setText(AppUtils.getLabel("Index-467"));
        notesView.setOnClickListener(v -> showCaseNotes());
        findViewById(R.id.tv_add_order).setOnClickListener(v -> {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT).setType("*/*").addCategory(Intent.CATEGORY_OPENABLE);
            startActivityForResult(intent, REQUEST_ORDER_FILE);
        });

        RecyclerView orderList = findViewById(R.id.recyclerViewOrders);
        orderList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        orderList.setNestedScrollingEnabled(false);
        orderAdapter = new OrderDateAdapter(this, orders, new TabListener() {
            @Override
            public void onTabOne(int position) {
                showEmailDialog(orders.get(position));
            }

            @Override
            public void onTabTwo(int position) {
                downloadOrder(orders.get(position));
            }

            @Override
            public void onTabThree(int position) {
                showOrderNotes(orders.get(position));
            }
        });
        orderList.setAdapter(orderAdapter);

        loadDetails();
        loadOrders();
    }

    /** A report row opens CaseReportDetailsActivity; "Other details" ("" docType) is looked up by user case id. */
    private void bindReport(int viewId, final String docType) {
        final TextView row = findViewById(viewId);
        row.setOnClickListener(v -> {
            Intent intent = new Intent(this, CaseReportDetailsActivity.class);
            intent.putExtra("Title", row.getText().toString());
            intent.putExtra("caseID", docType.isEmpty() ? details.getUserCaseId() : caseId);
            intent.putExtra("docType", docType);
            open(intent);
        });
    }

    private void loadDetails() {
        ApiRequests.getMyCaseDetails(R.string.internet_connection_error_text, this, caseId, courtType, new JsonHttpResponseHandler() {
            @Override
            public void onStart() {
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String res, Throwable t) {
                System.out.println("jsonresponseCaseDetails:" + t);
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                progressBar.setVisibility(View.GONE);
                StatusResponse statusResponse = ResponseParser.parseStatusResponse(response);
                switch (ResponseParser.toSortOrder(statusResponse.getStatus())) {
                    case 0:
                        List<CaseDetails> list = ResponseParser.parseCaseDetailsList(response);
                        if (list == null || list.isEmpty()) {
                            toast(AppUtils.getLabel("Index-1395"));
                            return;
                        }
                        details = list.get(0);
                        dataLayout.setVisibility(View.VISIBLE);
                        AppUtils.setText(details.getCaseName(), findViewById(R.id.tv_case_name));
                        showRow(details.getCaseDiary(), R.id.tv_case_no, R.id.lin_case_no);
                        showRow(details.getCourt(), R.id.tv_court, R.id.lin_court);
                        showRow(details.getCNR_No(), R.id.tv_cnr_no, R.id.lin_cnr_no);
                        showRow(details.getStatus(), R.id.tv_status, R.id.lin_status);
                        showRow(details.getNextHearing(), R.id.tv_next_hearing, R.id.lin_next_hearing);
                        showRow(details.getDisposedDate(), R.id.tv_disposed_date, R.id.lin_disposed_date);
                        showRow(details.getAdvocate(), R.id.tv_advocate, R.id.lin_advocate);
                        // Each section key holds a flag or count; blank or "0" means the case has none.
                        showSection(details.getEarlierCourtDetails(), R.id.tv_earlier_court);
                        showSection(details.getNotices(), R.id.tv_notices);
                        showSection(details.getOfficeReports(), R.id.tv_office_reports);
                        showSection(details.getCaveat(), R.id.tv_caveat);
                        showSection(details.getOtherDetails(), R.id.tv_other_details);
                        showSection(details.getDocs(), R.id.tv_documents);
                        break;
                    case 1:
                        toast(statusResponse.getMessage());
                        AppUtils.showMessage(CaseDetailsActivity.this, statusResponse.getMessage());
                        break;
                }
            }
        });
    }

    private void showRow(String value, int textId, int rowId) {
        AppUtils.setTextOrHide(value, findViewById(textId), findViewById(rowId));
    }

    private void showSection(String flag, int viewId) {
        boolean present = flag != null && !flag.trim().isEmpty() && !flag.trim().equals("0");
        findViewById(viewId).setVisibility(present ? View.VISIBLE : View.GONE);
    }

    private void loadOrders() {
        ApiRequests.showCaseDetailsById(R.string.internet_connection_error_text, this, caseId, new JsonHttpResponseHandler() {
            @Override
            public void onStart() {
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String res, Throwable t) {
                System.out.println("jsonresponseCaseDetails:" + t);
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                progressBar.setVisibility(View.GONE);
                StatusResponse statusResponse = ResponseParser.parseStatusResponse(response);
                switch (ResponseParser.toSortOrder(statusResponse.getStatus())) {
                    case 0:
                        List<OrderItem> list = ResponseParser.parseOrderItemList(response);
                        orders.clear();
                        if (list != null) {
                            orders.addAll(list);
                        }
                        orderAdapter.notifyDataSetChanged();
                        break;
                    case 1:
                        toast(statusResponse.getMessage());
                        AppUtils.showMessage(CaseDetailsActivity.this, statusResponse.getMessage());
                        break;
                }
            }
        });
    }

    /** FilePath gives the order document's URL in "data"; FileDownloader saves it and opens it. */
    private void downloadOrder(final OrderItem order) {
        ApiRequests.getFilePath(R.string.internet_connection_error_text, this, order.getId(), new JsonHttpResponseHandler() {
            @Override
            public void onStart() {
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String res, Throwable t) {
                System.out.println("jsonresponseCaseDetails:" + t);
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                progressBar.setVisibility(View.GONE);
                StatusResponse statusResponse = ResponseParser.parseStatusResponse(response);
                switch (ResponseParser.toSortOrder(statusResponse.getStatus())) {
                    case 0:
                        ApiResponse apiResponse = ResponseParser.parseApiResponse(response);
                        if (apiResponse == null || TextUtils.isEmpty(apiResponse.getData())) {
                            toast(statusResponse.getMessage());
                            return;
                        }
                        ProgressDialog dialog = new ProgressDialog(CaseDetailsActivity.this);
                        dialog.setMessage(AppUtils.getLabel("Index-1394"));
                        dialog.show();
                        new FileDownloader().download(CaseDetailsActivity.this, apiResponse.getData(), order.getFilename(), dialog);
                        break;
                    case 1:
                        toast(statusResponse.getMessage());
                        AppUtils.showMessage(CaseDetailsActivity.this, statusResponse.getMessage());
                        break;
                }
            }
        });
    }

    /** Same dialog as the notes share in NotesListActivity, sending the order with OrderEmail. */
    private void showEmailDialog(final OrderItem order) {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.dialog_share_notes);
        final EditText emailView = dialog.findViewById(R.id.et_email);
        ((TextView) dialog.findViewById(R.id.tv_subject)).setText(AppUtils.getLabel("Index-1458") + " "
                + (details == null ? "" : details.getCaseDiary()) + " " + order.getOrderDate());
        dialog.findViewById(R.id.iv_close).setOnClickListener(v -> dialog.dismiss());
        dialog.findViewById(R.id.tv_save).setOnClickListener(v -> {
            String email = emailView.getText().toString().trim();
            if (!AppUtils.isValidEmail(email)) {
                emailView.setError(AppUtils.getLabel("Index-1428"));
                return;
            }
            AppUtils.hideKeyboard(this, emailView);
            dialog.dismiss();
            sendOrderEmail(email, order);
        });
        dialog.show();
    }

    private void sendOrderEmail(String email, OrderItem order) {
        ApiRequests.sendOrderEmail(R.string.internet_connection_error_text, this, email, caseId, order.getId(), new JsonHttpResponseHandler() {
            @Override
            public void onStart() {
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String res, Throwable t) {
                System.out.println("jsonresponseCaseDetails:" + t);
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                progressBar.setVisibility(View.GONE);
                StatusResponse statusResponse = ResponseParser.parseStatusResponse(response);
                switch (ResponseParser.toSortOrder(statusResponse.getStatus())) {
                    case 0:
                        toast(statusResponse.getMessage());
                        break;
                    case 1:
                        toast(statusResponse.getMessage());
                        AppUtils.showMessage(CaseDetailsActivity.this, statusResponse.getMessage());
                        break;
                }
            }
        });
    }

    private void showCaseNotes() {
        ApiRequests.getAllNotes(R.string.internet_connection_error_text, this, caseId, new JsonHttpResponseHandler() {
            @Override
            public void onStart() {
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String res, Throwable t) {
                System.out.println("jsonresponseCaseDetails:" + t);
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                progressBar.setVisibility(View.GONE);
                StatusResponse statusResponse = ResponseParser.parseStatusResponse(response);
                switch (ResponseParser.toSortOrder(statusResponse.getStatus())) {
                    case 0:
                        List<String> lines = new ArrayList<>();
                        List<CaseNote> notes = ResponseParser.parseCaseNoteList(response);
                        for (CaseNote note : notes == null ? new ArrayList<CaseNote>() : notes) {
                            lines.add(note.getCreateddate() + "\n" + note.getNotes());
                        }
                        showNotes(lines, new Runnable() {
                            @Override
                            public void run() {
                                addCaseNote(textInput.getText().toString().trim());
                            }
                        });
                        break;
                    case 1:
                        toast(statusResponse.getMessage());
                        AppUtils.showMessage(CaseDetailsActivity.this, statusResponse.getMessage());
                        break;
                }
            }
        });
    }

    private void addCaseNote(String text) {
        ApiRequests.uploadNotesByCaseId(R.string.internet_connection_error_text, this, text, caseId, new JsonHttpResponseHandler() {
            @Override
            public void onStart() {
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String res, Throwable t) {
                System.out.println("jsonresponseCaseDetails:" + t);
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                progressBar.setVisibility(View.GONE);
                StatusResponse statusResponse = ResponseParser.parseStatusResponse(response);
                switch (ResponseParser.toSortOrder(statusResponse.getStatus())) {
                    case 0:
                        toast(statusResponse.getMessage());
                        break;
                    case 1:
                        toast(statusResponse.getMessage());
                        AppUtils.showMessage(CaseDetailsActivity.this, statusResponse.getMessage());
                        break;
                }
            }
        });
    }

    private void showOrderNotes(final OrderItem order) {
        ApiRequests.getAllOrderNotesDetailsByOrderId(R.string.internet_connection_error_text, this, order.getId(), new JsonHttpResponseHandler() {
            @Override
            public void onStart() {
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String res, Throwable t) {
                System.out.println("jsonresponseCaseDetails:" + t);
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                progressBar.setVisibility(View.GONE);
                StatusResponse statusResponse = ResponseParser.parseStatusResponse(response);
                switch (ResponseParser.toSortOrder(statusResponse.getStatus())) {
                    case 0:
                        List<String> lines = new ArrayList<>();
                        List<CaseOrder> notes = ResponseParser.parseCaseOrderList(response);
                        for (CaseOrder note : notes == null ? new ArrayList<CaseOrder>() : notes) {
                            lines.add(note.getCreatedDate() + "\n" + note.getNotes());
                        }
                        showNotes(lines, new Runnable() {
                            @Override
                            public void run() {
                                addOrderNote(order, textInput.getText().toString().trim());
                            }
                        });
                        break;
                    case 1:
                        toast(statusResponse.getMessage());
                        AppUtils.showMessage(CaseDetailsActivity.this, statusResponse.getMessage());
                        break;
                }
            }
        });
    }

    private void addOrderNote(OrderItem order, String text) {
        ApiRequests.addOrderNotes(R.string.internet_connection_error_text, this, text, order.getId(), new JsonHttpResponseHandler() {
            @Override
            public void onStart() {
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String res, Throwable t) {
                System.out.println("jsonresponseCaseDetails:" + t);
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                progressBar.setVisibility(View.GONE);
                StatusResponse statusResponse = ResponseParser.parseStatusResponse(response);
                switch (ResponseParser.toSortOrder(statusResponse.getStatus())) {
                    case 0:
                        toast(statusResponse.getMessage());
                        break;
                    case 1:
                        toast(statusResponse.getMessage());
                        AppUtils.showMessage(CaseDetailsActivity.this, statusResponse.getMessage());
                        break;
                }
            }
        });
    }

    /** The notes read so far, and a field whose text is added as a new note. */
    private void showNotes(List<String> lines, Runnable onAdd) {
        askText(AppUtils.getLabel("Index-467"),
                lines.isEmpty() ? AppUtils.getLabel("Index-1395") : TextUtils.join("\n\n", lines), onAdd);
    }

    /** A dialog with a text field (textInput); onText runs when the field is not left empty. */
    private void askText(String title, String message, final Runnable onText) {
        textInput = new EditText(this);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setView(textInput);
        builder.setPositiveButton(AppUtils.getLabel("Index-1202"), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                if (!textInput.getText().toString().trim().isEmpty()) {
                    onText.run();
                }
            }
        });
        builder.setNegativeButton(AppUtils.getLabel("Index-1400"), null);
        builder.create().show();
    }

    /**
     * A picked document becomes a custom order: its date (MM/dd/yyyy) and text are asked for, then
     * AddCustomOrder sends the file. The request puts its 2nd argument under "status" and its 3rd
     * under "corderdate", so the text goes 2nd and the date 3rd.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_ORDER_FILE || resultCode != Activity.RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        final File file = copyToCache(data.getData());
        if (file == null) {
            return;
        }
        Calendar today = Calendar.getInstance();
        new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int day) {
                final String date = String.format(Locale.US, "%02d/%02d/%04d", month + 1, day, year);
                askText(getString(R.string.txt_add_order), file.getName(), new Runnable() {
                    @Override
                    public void run() {
                        addCustomOrder(textInput.getText().toString().trim(), date, file);
                    }
                });
            }
        }, today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH)).show();
    }

    private void addCustomOrder(String text, String date, File file) {
        ApiRequests.addCustomOrder(R.string.internet_connection_error_text, this, caseId, text, date, file.getName(), file, new JsonHttpResponseHandler() {
            @Override
            public void onStart() {
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String res, Throwable t) {
                System.out.println("jsonresponseCaseDetails:" + t);
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                progressBar.setVisibility(View.GONE);
                StatusResponse statusResponse = ResponseParser.parseStatusResponse(response);
                switch (ResponseParser.toSortOrder(statusResponse.getStatus())) {
                    case 0:
                        toast(statusResponse.getMessage());
                        loadOrders();
                        break;
                    case 1:
                        toast(statusResponse.getMessage());
                        AppUtils.showMessage(CaseDetailsActivity.this, statusResponse.getMessage());
                        break;
                }
            }
        });
    }

    private File copyToCache(Uri uri) {
        String name = uri.getLastPathSegment();
        try {
            Cursor cursor = getContentResolver().query(uri, null, null, null, null);
            if (cursor != null) {
                if (cursor.moveToFirst() && cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME) >= 0) {
                    name = cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME));
                }
                cursor.close();
            }
        } catch (Exception e) {
            System.out.println("orderFileName:" + e);
        }
        File file = new File(getCacheDir(), name == null ? "order" : new File(name).getName());
        try {
            InputStream in = getContentResolver().openInputStream(uri);
            OutputStream out = new FileOutputStream(file);
            try {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
            } finally {
                in.close();
                out.close();
            }
            return file;
        } catch (Exception e) {
            toast(e.getMessage());
            return null;
        }
    }

    private void open(Intent intent) {
        startActivity(intent);
        overridePendingTransition(R.anim.anim_enter, R.anim.anim_exit);
    }

    void toast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.anim_back_enter, R.anim.anim_back_exit);
    }
}
