package com.meldara.casewatch.activity;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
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

    interface TextEntered {
        void onText(String text);
    }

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
        ApiRequests.getMyCaseDetails(R.string.internet_connection_error_text, this, caseId, courtType, new Reply() {
            @Override
            void done(JSONObject response, StatusResponse status) {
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
        ApiRequests.showCaseDetailsById(R.string.internet_connection_error_text, this, caseId, new Reply() {
            @Override
            void done(JSONObject response, StatusResponse status) {
                List<OrderItem> list = ResponseParser.parseOrderItemList(response);
                orders.clear();
                if (list != null) {
                    orders.addAll(list);
                }
                orderAdapter.notifyDataSetChanged();
            }
        });
    }

    /** FilePath gives the order document's URL in "data"; FileDownloader saves it and opens it. */
    private void downloadOrder(final OrderItem order) {
        ApiRequests.getFilePath(R.string.internet_connection_error_text, this, order.getId(), new Reply() {
            @Override
            void done(JSONObject response, StatusResponse status) {
                ApiResponse apiResponse = ResponseParser.parseApiResponse(response);
                if (apiResponse == null || TextUtils.isEmpty(apiResponse.getData())) {
                    toast(status.getMessage());
                    return;
                }
                ProgressDialog dialog = new ProgressDialog(CaseDetailsActivity.this);
                dialog.setMessage(AppUtils.getLabel("Index-1394"));
                dialog.show();
                new FileDownloader().download(CaseDetailsActivity.this, apiResponse.getData(), order.getFilename(), dialog);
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
            ApiRequests.sendOrderEmail(R.string.internet_connection_error_text, this, email, caseId, order.getId(), new Reply() {
                @Override
                void done(JSONObject response, StatusResponse status) {
                    toast(status.getMessage());
                }
            });
        });
        dialog.show();
    }

    private void showCaseNotes() {
        ApiRequests.getAllNotes(R.string.internet_connection_error_text, this, caseId, new Reply() {
            @Override
            void done(JSONObject response, StatusResponse status) {
                List<String> lines = new ArrayList<>();
                List<CaseNote> notes = ResponseParser.parseCaseNoteList(response);
                for (CaseNote note : notes == null ? new ArrayList<CaseNote>() : notes) {
                    lines.add(note.getCreateddate() + "\n" + note.getNotes());
                }
                showNotes(lines, text -> ApiRequests.uploadNotesByCaseId(R.string.internet_connection_error_text,
                        CaseDetailsActivity.this, text, caseId, new Reply() {
                            @Override
                            void done(JSONObject response, StatusResponse status) {
                                toast(status.getMessage());
                            }
                        }));
            }
        });
    }

    private void showOrderNotes(final OrderItem order) {
        ApiRequests.getAllOrderNotesDetailsByOrderId(R.string.internet_connection_error_text, this, order.getId(), new Reply() {
            @Override
            void done(JSONObject response, StatusResponse status) {
                List<String> lines = new ArrayList<>();
                List<CaseOrder> notes = ResponseParser.parseCaseOrderList(response);
                for (CaseOrder note : notes == null ? new ArrayList<CaseOrder>() : notes) {
                    lines.add(note.getCreatedDate() + "\n" + note.getNotes());
                }
                showNotes(lines, text -> ApiRequests.addOrderNotes(R.string.internet_connection_error_text,
                        CaseDetailsActivity.this, text, order.getId(), new Reply() {
                            @Override
                            void done(JSONObject response, StatusResponse status) {
                                toast(status.getMessage());
                            }
                        }));
            }
        });
    }

    /** The notes read so far, and a field whose text is added as a new note. */
    private void showNotes(List<String> lines, TextEntered onAdd) {
        askText(AppUtils.getLabel("Index-467"),
                lines.isEmpty() ? AppUtils.getLabel("Index-1395") : TextUtils.join("\n\n", lines), onAdd);
    }

    private void askText(String title, String message, final TextEntered onText) {
        final EditText input = new EditText(this);
        new AlertDialog.Builder(this)
                .setTitle(title)
                .setMessage(message)
                .setView(input)
                .setPositiveButton(AppUtils.getLabel("Index-1202"), (dialog, which) -> {
                    String text = input.getText().toString().trim();
                    if (!text.isEmpty()) {
                        onText.onText(text);
                    }
                })
                .setNegativeButton(AppUtils.getLabel("Index-1400"), null)
                .show();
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
        new DatePickerDialog(this, (view, year, month, day) -> {
            final String date = String.format(Locale.US, "%02d/%02d/%04d", month + 1, day, year);
            askText(getString(R.string.txt_add_order), file.getName(), text ->
                    ApiRequests.addCustomOrder(R.string.internet_connection_error_text, this, caseId, text, date,
                            file.getName(), file, new Reply() {
                                @Override
                                void done(JSONObject response, StatusResponse status) {
                                    toast(status.getMessage());
                                    loadOrders();
                                }
                            }));
        }, today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH)).show();
    }

    private File copyToCache(Uri uri) {
        String name = uri.getLastPathSegment();
        try (Cursor cursor = getContentResolver().query(uri, null, null, null, null)) {
            if (cursor != null && cursor.moveToFirst() && cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME) >= 0) {
                name = cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME));
            }
        } catch (Exception e) {
            System.out.println("orderFileName:" + e);
        }
        File file = new File(getCacheDir(), name == null ? "order" : new File(name).getName());
        try (InputStream in = getContentResolver().openInputStream(uri); OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            for (int read; (read = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, read);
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

    /**
     * Shows the progress bar while a request runs. A reply whose Status maps to 0 goes to done();
     * one that maps to 1 shows its Message, as a toast and a dialog.
     */
    abstract class Reply extends JsonHttpResponseHandler {
        @Override
        public void onStart() {
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
            System.out.println("jsonresponseCaseDetails:" + throwable);
            progressBar.setVisibility(View.GONE);
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
            progressBar.setVisibility(View.GONE);
            StatusResponse status = ResponseParser.parseStatusResponse(response);
            switch (ResponseParser.toSortOrder(status.getStatus())) {
                case 0:
                    done(response, status);
                    break;
                case 1:
                    toast(status.getMessage());
                    AppUtils.showMessage(CaseDetailsActivity.this, status.getMessage());
                    break;
            }
        }

        abstract void done(JSONObject response, StatusResponse status);
    }
}
