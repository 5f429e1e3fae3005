package com.meldara.casewatch;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.meldara.casewatch.activity.CaseDetailsActivity;
import com.meldara.casewatch.activity.NotesListActivity;
import com.meldara.casewatch.api.SessionStore;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Base64;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Job 32: cases and orders with notes: view, delete and share a note. */
public class NotesTest extends ServerTestBase {

    private static JSONObject call(String endpoint, Object... keysAndValues) {
        JSONObject body = json(keysAndValues);
        try {
            body.put("accesstoken", SessionStore.getToken());
            body.put("userid", SessionStore.getUserId());
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        JSONObject reply = post(endpoint, body);
        assertTrue(endpoint + ": " + reply, reply.optBoolean("Status"));
        return reply;
    }

    /** A case added by hand (Family Court) with one note; returns its case id. */
    static String caseWithNote(String no, String note) throws Exception {
        call("AddCaseCW", "courttype", "5", "court", "FC", "caseno", no, "caseyear", "2024", "casename", "Rao vs Rao " + no);
        String id = call("MyCases").getJSONArray("data").getJSONObject(0).getString("CaseId");
        call("UploadNotesByCaseId", "caseid", id, "notes", note);
        return id;
    }

    /** An order with a file on the case, with one note; returns the order id. */
    static String orderWithNote(String caseId, String note) throws Exception {
        call("AddCustomOrder", "caseid", caseId, "corderdate", "Interim order", "status", "03/15/2024", "filename", "order.pdf",
                "fileinbyte", Base64.getEncoder().encodeToString(new byte[]{37, 80, 68, 70}));
        String id = call("DocNotesDetails", "Caseid", caseId, "Doctype", "doc", "Search", "").getJSONArray("data").getJSONObject(0).getString("Iid");
        call("OrderAddNotes", "orderid", id, "notes", note);
        return id;
    }

    private static NotesListActivity open(Intent intent) {
        NotesListActivity screen = Robolectric.buildActivity(NotesListActivity.class, intent).setup().get();
        View data = screen.findViewById(R.id.lin_data);
        waitFor(() -> data.getVisibility() == View.VISIBLE);
        return screen;
    }

    private static RecyclerView caseRows(NotesListActivity screen) {
        return screen.findViewById(R.id.recyclerViewNotesDetailsList);
    }

    private static RecyclerView orderRows(NotesListActivity screen) {
        return screen.findViewById(R.id.recyclerViewTotalOrderDetailsList);
    }

    private static void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    private static int notesShown(Dialog dialog) {
        RecyclerView list = dialog.findViewById(R.id.recyclerViewOrderNotes);
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    @Test
    public void viewShareAndDeleteCaseAndOrderNotes() throws Exception {
        signIn();
        loadWords();
        String caseId = caseWithNote("101", "Client to bring the sale deed");
        orderWithNote(caseId, "Reply due in four weeks");
        NotesListActivity screen = open(ContactTest.tapTile(NotesListActivity.class));
        assertEquals(View.VISIBLE, caseRows(screen).getVisibility());
        waitFor(() -> orderRows(screen).getVisibility() == View.VISIBLE);
        assertEquals(1, caseRows(screen).getAdapter().getItemCount());
        assertEquals(1, orderRows(screen).getAdapter().getItemCount());

        ContactTest.row(caseRows(screen), 0).findViewById(R.id.lin_document).performClick();
        Dialog notes = ShadowDialog.getLatestDialog();
        waitFor(() -> notesShown(notes) == 1);
        notes.findViewById(R.id.iv_close).performClick();

        ContactTest.row(orderRows(screen), 0).findViewById(R.id.lin_document).performClick();
        Dialog orderNotes = ShadowDialog.getLatestDialog();
        waitFor(() -> notesShown(orderNotes) == 1);
        orderNotes.findViewById(R.id.iv_close).performClick();

        ContactTest.row(caseRows(screen), 0).findViewById(R.id.lin_share).performClick();
        Dialog share = ShadowDialog.getLatestDialog();
        assertEquals(com.meldara.casewatch.util.AppUtils.getLocalizedText("Index-1458") + " Case No. 101/2024", ((TextView) share.findViewById(R.id.tv_subject)).getText().toString());
        EditText email = share.findViewById(R.id.et_email);
        email.requestFocus();
        email.setText("client@example.com");
        share.findViewById(R.id.tv_save).performClick();
        waitFor(() -> !share.isShowing());
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Notes sent to client@example.com"));

        ContactTest.row(orderRows(screen), 0).findViewById(R.id.lin_delete).performClick();
        confirm();
        waitFor(() -> orderRows(screen).getVisibility() == View.GONE);

        ContactTest.row(caseRows(screen), 0).findViewById(R.id.lin_delete).performClick();
        confirm();
        waitFor(() -> caseRows(screen).getVisibility() == View.GONE);
        assertEquals(0, call("TotalNotesDetails", "IsAdmin", "0", "Search", "").getJSONArray("data").length());
        assertEquals(0, call("TotalOrderDetails", "IsAdmin", "0", "Search", "").getJSONArray("data").length());
    }
}
