/*
 * Tests the case details screen and the screens it leads to: notes, order mailing, adding an order
 * file, downloading and viewing order files, document lists and report pages. Static helpers first
 * build state on the server by posting with the session token. They then open CaseDetailsActivity
 * and block in waitFor until the case and a given number of order rows have arrived. Robolectric
 * records the activities a screen starts instead of running them, so each test reads the started
 * Intent with nextStarted and builds the next activity from it by hand. download plays the part of
 * the system download service, and DownloadsProvider answers the type query that follows a
 * finished download.
 */
package com.meldara.casewatch;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.github.barteksc.pdfviewer.PDFView;
import com.meldara.casewatch.activity.CaseDetailsActivity;
import com.meldara.casewatch.activity.CaseListActivity;
import com.meldara.casewatch.activity.CaseReportDetailsActivity;
import com.meldara.casewatch.activity.DocumentDetailsListActivity;
import com.meldara.casewatch.activity.DocumentListActivity;
import com.meldara.casewatch.activity.PdfViewerActivity;
import com.meldara.casewatch.activity.WebActivityActivity;
import com.meldara.casewatch.api.SessionStore;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Base64;

import static com.meldara.casewatch.CaseListTest.addCase;
import static com.meldara.casewatch.CaseListTest.auth;
import static com.meldara.casewatch.CaseListTest.count;
import static com.meldara.casewatch.CaseListTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** A case's details, its documents, its report sections, its order files. */
public class CaseDetailsTest extends ServerTestBase {

    /**
     * The exact bytes uploaded as the order file; the download test compares the saved file
     * against them.
     */
    static final String PDF = "%PDF-1.4 order of the court";

    /** A signed-in user with case 77/2024 holding one order with a file; returns the CaseId. */
    static String caseWithOrder(String fileName) {
        signIn();
        loadWords();
        String caseId = addCase(77);
        // The file travels Base64-encoded in fileinbyte; orderid "0" is sent for a new order, and
        // corderdate is written month/day/year. The test stops here unless Status is true.
        assertTrue(post("AddCustomOrder", json("AccessToken", SessionStore.getToken(), "userid", SessionStore.getUserId(),
                "caseid", caseId, "orderid", "0", "status", "Interim order", "corderdate", "03/14/2025", "filename", fileName,
                "fileinbyte", Base64.getEncoder().encodeToString(PDF.getBytes(StandardCharsets.UTF_8)))).optBoolean("Status"));
        return caseId;
    }

    static CaseDetailsActivity details(String caseId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CaseDetailsActivity.class).putExtra("caseId", caseId);
        // A case made by caseWithOrder holds one order, so the screen is awaited with one order
        // row.
        return shown(Robolectric.buildActivity(CaseDetailsActivity.class, intent).setup().get(), 1);
    }

    /** The details screen once the case and this many orders have come. */
    static CaseDetailsActivity shown(CaseDetailsActivity screen, int orders) {
        // Both conditions must hold. With orders 0 the count alone may already be met by an empty
        // list, so the non-empty case name is what makes shown(…, 0) wait for the answer.
        waitFor(() -> orderCount(screen) == orders && text(screen, R.id.tv_case_name).length() > 0);
        return screen;
    }

    static int orderCount(CaseDetailsActivity screen) {
        return ((androidx.recyclerview.widget.RecyclerView) screen.findViewById(R.id.recyclerViewOrders)).getAdapter().getItemCount();
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static View order(CaseDetailsActivity screen, int action) {
        // Always the first order row; the tests here hold at most one order before reading it.
        return row(screen, R.id.recyclerViewOrders, 0).findViewById(action);
    }

    /** Types into the latest text dialog and confirms it. */
    static void answer(String text) {
        // The dialog must be an AppCompat AlertDialog and showing; a plain Dialog or a dismissed
        // one keeps the wait going.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The dialog's field is found by walking its decor view, so the helper does not depend on
        // the field's id.
        editText(dialog.getWindow().getDecorView()).setText(text);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    }

    static EditText editText(View v) {
        // Depth-first: a group's children are searched before the group itself is tested. The
        // first EditText found wins, and null comes back when there is none.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            EditText found = editText(((ViewGroup) v).getChildAt(i));
            if (found != null) return found;
        }
        return v instanceof EditText ? (EditText) v : null;
    }

    static void waitForToast(String text) {
        // Needs an exact match with the latest toast. If an earlier step left the same text there,
        // the wait passes at once, which is why the notes test resets the toasts before its second
        // wait.
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void caseRowOpensItsDetailsSectionsAndOrders() {
        String caseId = caseWithOrder("order.pdf");
        CaseListActivity list = Robolectric.buildActivity(CaseListActivity.class).setup().get();
        waitFor(() -> count(list) == 1);
        row(list, R.id.recyclerViewCaseList, 0).performClick();
        // The row tap starts the details screen with the case's id under the extra key "caseId".
        Intent started = nextStarted(list);
        assertEquals(caseId, started.getStringExtra("caseId"));

        CaseDetailsActivity screen = shown(Robolectric.buildActivity(CaseDetailsActivity.class, started).setup().get(), 1);
        assertEquals("CIVIL APPEAL 77/2024", text(screen, R.id.tv_case_no));
        assertEquals("Supreme Court of India", text(screen, R.id.tv_court));
        assertEquals("Pending", text(screen, R.id.tv_status));
        // A case with an order file shows the documents and other-details rows; the notices row
        // stays hidden.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.tv_documents).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.tv_other_details).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.tv_notices).getVisibility());
        assertEquals("Interim order", ((TextView) order(screen, R.id.tv_status)).getText().toString());
        // lin_order is the row's file link, shown here because the order carries a file.
        assertEquals(View.VISIBLE, order(screen, R.id.lin_order).getVisibility());
    }

    @Test
    public void notesOfTheCaseAndOfItsOrderAreReadAndAdded() throws Exception {
        String caseId = caseWithOrder("order.pdf");
        // One case note is stored on the server before the screen opens, so the notes dialog has
        // it to show.
        post("UploadNotesByCaseId", auth("caseid", caseId, "notes", "Client called"));
        CaseDetailsActivity screen = details(caseId);

        screen.findViewById(R.id.tv_notes).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        assertTrue(dialogMessage().contains("Client called"));
        answer("File reply by Monday");
        waitForToast("Note saved successfully");
        // The stored note plus the one just typed make two.
        assertEquals(2, post("AllNotes", auth("CaseId", caseId)).getJSONArray("data").length());

        order(screen, R.id.lin_notes).performClick();
        // The order has no notes yet, so its dialog opens with "No record found".
        waitFor(() -> ShadowDialog.getLatestDialog().isShowing() && dialogMessage().equals("No record found"));
        answer("Comply within 2 weeks");
        // The case note already left the same toast text, so the toasts are reset to make the next
        // wait see a new one.
        ShadowToast.reset();
        waitForToast("Note saved successfully");
        // The order's Id is read from the first entry of the case details answer, because order
        // notes are fetched by order id.
        String orderId = post("ShowCaseDetailsById", auth("caseid", caseId)).getJSONArray("data").getJSONObject(0).getString("Id");
        assertEquals("Comply within 2 weeks", post("AllOrderNotesDetails", auth("orderid", orderId, "search", ""))
                .getJSONArray("data").getJSONObject(0).getString("Notes"));
    }

    @Test
    public void orderIsMailedOnlyToAValidAddress() {
        CaseDetailsActivity screen = details(caseWithOrder("order.pdf"));
        order(screen, R.id.lin_email).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText email = dialog.findViewById(R.id.et_email);
        email.setText("not-an-address");
        dialog.findViewById(R.id.tv_save).performClick();
        // An invalid address sets an error on the field and keeps the dialog open; nothing is
        // sent.
        assertNotNull(email.getError());
        assertTrue(dialog.isShowing());

        email.setText("clerk@example.com");
        dialog.findViewById(R.id.tv_save).performClick();
        // With a valid address the save goes through and the wait is for the server's confirmation
        // toast.
        waitForToast("Order sent to clerk@example.com (stand-in server: no e-mail is sent)");
    }

    @Test
    public void pickedFileBecomesAnOrderOfTheCase() throws Exception {
        String caseId = caseWithOrder("order.pdf");
        CaseDetailsActivity screen = details(caseId);
        screen.findViewById(R.id.tv_add_order).performClick();
        Intent pick = nextStarted(screen);
        // Adding an order first asks for a file with ACTION_GET_CONTENT.
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        File picked = new File(screen.getCacheDir(), "picked.pdf");
        Files.write(picked.toPath(), PDF.getBytes(StandardCharsets.UTF_8));
        // The pick result is delivered by hand as a file URI pointing to a PDF written into the
        // screen's cache directory.
        Shadows.shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));

        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from zero, so month 3 is saved as "Apr" in the order date
        // checked below.
        picker.updateDate(2025, 3, 2);
        picker.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
        // After the date comes a text dialog for the order's status.
        answer("Stay granted");
        // The new order makes two rows, and the screen is awaited until it shows both.
        shown(screen, 2);
        String added = post("ShowCaseDetailsById", auth("caseid", caseId)).getJSONArray("data").getJSONObject(0).toString();
        // The JSON is the assertion message, so a failure shows what the server holds.
        assertTrue(added, added.contains("\"Filename\":\"picked.pdf\"") && added.contains("\"Order Date\":\"02 Apr 2025\"")
                && added.contains("\"Status\":\"Stay granted\""));
    }

    // ---- An order's file, downloaded from the server and shown

    /**
     * Taps the order's file, then does what the device's download service does: fetches the
     * request's address into its destination in the public Downloads folder (on a device under the
     * external storage root) and reports the download done.
     */
    static void download(CaseDetailsActivity screen) throws Exception {
        // The public Downloads directory is put under the external storage root, so the request's
        // destination and the file read back later share a path.
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
        order(screen, R.id.lin_order).performClick();
        ShadowDownloadManager downloads = Shadows.shadowOf((DownloadManager) screen.getSystemService(Context.DOWNLOAD_SERVICE));
        // Exactly one enqueued request is expected from the tap.
        waitFor(() -> downloads.getRequestCount() == 1);
        ShadowDownloadManager.ShadowRequest request = Shadows.shadowOf(downloads.getRequest(0));
        // The request's address is fetched over HTTP, and the response's Content-Type is kept for
        // the provider below.
        HttpURLConnection http = (HttpURLConnection) new URL(request.getUri().toString()).openConnection();
        try (InputStream in = http.getInputStream()) {
            File file = new File(request.getDestination().getPath());
            // The destination's parent folders may not exist in the test file system, so they are
            // created first.
            file.getParentFile().mkdirs();
            Files.write(file.toPath(), in.readAllBytes());
        }
        // The request is marked successful before the broadcast, so the screen's completion
        // handling finds a finished download.
        request.setStatus(DownloadManager.STATUS_SUCCESSFUL);
        // Registered under the "downloads" authority, so a type query about the download returns
        // the server's Content-Type.
        ShadowContentResolver.registerProviderInternal("downloads", new DownloadsProvider(http.getContentType()));
        // Announces completion for download id 0; the screen reacts to this broadcast rather than
        // to the write above.
        screen.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0L));
        settle(100);
    }

    /** What the device's downloads provider tells of a finished download: its type. */
    public static class DownloadsProvider extends ContentProvider {
        /**
         * Returned by getType for every URI; the other operations do nothing and return null or 0.
         */
        final String type;

        public DownloadsProvider(String type) {
            this.type = type;
        }

        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return type; }
        @Override public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
        @Override public Uri insert(Uri u, ContentValues v) { return null; }
        @Override public int delete(Uri u, String s, String[] a) { return 0; }
        @Override public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
    }

    @Test
    public void orderFileIsDownloadedAndShownInThePdfViewer() throws Exception {
        CaseDetailsActivity screen = details(caseWithOrder("order.pdf"));
        download(screen);

        Intent viewer = nextStarted(screen);
        // A PDF opens in PdfViewerActivity, whose PDFView loads a content URI for the file in
        // Download rather than the file path.
        assertEquals(PdfViewerActivity.class.getName(), viewer.getComponent().getClassName());
        PdfViewerActivity pdf = Robolectric.buildActivity(PdfViewerActivity.class, viewer).setup().get();
        assertEquals("content://com.meldara.casewatch.provider/external_files/Download/order.pdf",
                ((PDFView) pdf.findViewById(R.id.pdfView)).getLoadedUri().toString());
        File saved = new File(Environment.getExternalStorageDirectory(), "Download/order.pdf");
        // The saved file holds exactly the uploaded bytes.
        assertEquals(PDF, new String(Files.readAllBytes(saved.toPath()), StandardCharsets.UTF_8));
    }

    @Test
    public void nonPdfFileOpensInTheWebScreen() throws Exception {
        CaseDetailsActivity screen = details(caseWithOrder("order.htm"));
        download(screen);

        Intent web = nextStarted(screen);
        assertEquals(WebActivityActivity.class.getName(), web.getComponent().getClassName());
        assertTrue(web.getStringExtra("url").startsWith("file:///") && web.getStringExtra("url").endsWith("/Download/order.htm"));
    }

    @Test
    public void aFileNoLongerOnTheServerIsReported() {
        String caseId = caseWithOrder("order.pdf");
        CaseDetailsActivity screen = details(caseId);
        // The order's file is also listed as a document of type "doc"; its Iid is read so it can
        // be removed.
        String docId = post("DocNotesDetails", auth("Caseid", caseId, "Doctype", "doc", "Search", ""))
                .optJSONArray("data").optJSONObject(0).optString("Iid");
        // The file is removed on the server after the screen has loaded, so the row still offers
        // it.
        post("RemoveDocNotes", auth("iid", docId));
        order(screen, R.id.lin_order).performClick();
        waitForToast("No such document");
        // A refused file must not reach the download manager.
        assertEquals(0, Shadows.shadowOf((DownloadManager) screen.getSystemService(Context.DOWNLOAD_SERVICE)).getRequestCount());
    }

    // ---- Documents of a case

    @Test
    public void documentsOfACaseAreListedAndDeleted() throws Exception {
        String caseId = caseWithOrder("order.pdf");
        CaseListActivity list = Robolectric.buildActivity(CaseListActivity.class).setup().get();
        Shadows.shadowOf(list).clickMenuItem(R.id.action_documents);
        DocumentListActivity cases = Robolectric.buildActivity(DocumentListActivity.class, nextStarted(list)).setup().get();
        waitFor(() -> count(cases) == 1);
        row(cases, R.id.recyclerViewCaseList, 0).findViewById(R.id.lin_document).performClick();
        Intent started = nextStarted(cases);
        // This screen passes the id under "caseID", not the "caseId" the details screen uses.
        assertEquals(caseId, started.getStringExtra("caseID"));

        DocumentDetailsListActivity documents = Robolectric.buildActivity(DocumentDetailsListActivity.class, started).setup().get();
        waitFor(() -> count(documents) == 1);
        View doc = row(documents, R.id.recyclerViewCaseList, 0);
        assertEquals("order.pdf", ((TextView) doc.findViewById(R.id.tv_document)).getText().toString());
        // Here the row's download slot is labelled and acts as Delete.
        assertTrue(shows(doc.findViewById(R.id.lin_download), "Delete"));
        doc.findViewById(R.id.lin_download).performClick();
        waitForToast("Document deleted successfully");
        // After the delete the user has no documents left on the server.
        assertEquals(0, post("TotalDocDetails", auth()).getJSONArray("data").length());

        // a second delete of the same document is refused, and the refusal shown
        doc.findViewById(R.id.lin_download).performClick();
        waitForToast("No such document");
    }

    // ---- Report sections

    /** Taps a report row of the case screen; returns the page CaseReportDetailsActivity shows for it. */
    static String reportPage(CaseDetailsActivity screen, int rowId, String docType) {
        // The row must be visible before it is tapped, so a hidden section fails here rather than
        // later.
        assertEquals(View.VISIBLE, screen.findViewById(rowId).getVisibility());
        screen.findViewById(rowId).performClick();
        Intent started = nextStarted(screen);
        // docType selects the report section; the other-details row passes an empty string.
        assertEquals(docType, started.getStringExtra("docType"));

        CaseReportDetailsActivity report = Robolectric.buildActivity(CaseReportDetailsActivity.class, started).setup().get();
        WebView page = report.findViewById(R.id.webview);
        // The page is written with loadDataWithBaseURL, so the test waits for that call and
        // returns its HTML.
        waitFor(() -> Shadows.shadowOf(page).getLastLoadDataWithBaseURL() != null);
        return Shadows.shadowOf(page).getLastLoadDataWithBaseURL().data;
    }

    @Test
    public void reportSectionsOfAListedCaseAreShownAsPages() {
        signIn();
        loadWords();
        // civil appeal 4512/2024 is one of the cases stubs/data/reports.json lists
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CaseDetailsActivity.class).putExtra("caseId", addCase(4512));
        // Zero orders here; the name check in shown is what waits for the case.
        CaseDetailsActivity screen = shown(Robolectric.buildActivity(CaseDetailsActivity.class, intent).setup().get(), 0);
        // Each section comes back as HTML with bold labels.
        assertTrue(reportPage(screen, R.id.tv_other_details, "").contains("<b>Court:</b> Supreme Court of India"));
        assertTrue(reportPage(screen, R.id.tv_caveat, "caveat").contains("<b>Caveat No:</b> 1187/2024"));
    }

    @Test
    public void reportsTheServerDoesNotHoldAreReported() {
        String caseId = caseWithOrder("order.pdf");
        Intent notices = new Intent(RuntimeEnvironment.getApplication(), CaseReportDetailsActivity.class)
                .putExtra("Title", "Notices").putExtra("caseID", caseId).putExtra("docType", "notices");
        Robolectric.buildActivity(CaseReportDetailsActivity.class, notices).setup();
        waitForToast("No record found");
        // The same text shows both in a toast and in a dialog.
        assertEquals("No record found", dialogMessage());

        // Copies the notices intent with its title, then swaps in a case id the server does not
        // know and the empty section type.
        Intent other = new Intent(notices).putExtra("caseID", "no-such-case").putExtra("docType", "");
        CaseReportDetailsActivity report = Robolectric.buildActivity(CaseReportDetailsActivity.class, other).setup().get();
        // An unknown case gets the screen's no-record view instead of a dialog.
        waitFor(() -> report.findViewById(R.id.tv_no_record_found).getVisibility() == View.VISIBLE);
    }
}
