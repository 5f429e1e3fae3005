/*
 * Tests the notes screen against cases and orders that carry notes, set up directly through server
 * calls before the screen opens, because the screen loads its lists only when it starts. The
 * helpers find rows by view id and take each dialog a tap opens from ShadowDialog. Through those
 * dialogs the tests read notes and send them by email. They also open a case's details and delete
 * an order and then a case, checking both the screen and the server.
 */
package com.meldara.casewatch;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.meldara.casewatch.activity.CaseDetailsActivity;
import com.meldara.casewatch.activity.NotesListActivity;
import com.meldara.casewatch.util.AppUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.Base64;

import static com.meldara.casewatch.ContactTest.click;
import static com.meldara.casewatch.ContactTest.data;
import static com.meldara.casewatch.ContactTest.row;
import static com.meldara.casewatch.ContactTest.start;
import static com.meldara.casewatch.ContactTest.tapTile;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.shadows.ShadowToast.getTextOfLatestToast;

/** Cases and orders with notes: view, delete and share a note. */
public class NotesTest extends ServerTestBase {

    /** A case added by hand (Family Court) with one note; returns its case id. */
    private static String caseWithNote(String no) throws Exception {
        // Goes through the server with the signed-in user's session keys, as the app would.
        call("AddCaseCW", "courttype", "5", "court", "FC", "caseno", no, "caseyear", "2024", "casename", "Rao vs Rao");
        // The fresh user has only this case, so the first row of its cases is the one just added.
        String id = data("MyCases").getJSONObject(0).getString("CaseId");
        call("UploadNotesByCaseId", "caseid", id, "notes", "Client to bring the sale deed");
        return id;
    }

    /** An order with a file on the case, with one note. */
    private static void orderWithNote(String caseId) throws Exception {
        call("AddCustomOrder", "caseid", caseId, "status", "Interim order", "corderdate", "03/15/2024",
                "filename", "order.pdf", "fileinbyte", Base64.getEncoder().encodeToString(new byte[]{37, 80, 68, 70}));
        // For a fresh case the only document listed is the order just added; its Iid is the order
        // id that OrderAddNotes takes.
        String id = data("DocNotesDetails", "Caseid", caseId, "Doctype", "doc", "Search", "").getJSONObject(0).getString("Iid");
        call("OrderAddNotes", "orderid", id, "notes", "Reply due in four weeks");
    }

    private static NotesListActivity open(Intent intent) {
        NotesListActivity screen = start(NotesListActivity.class, intent);
        View data = screen.findViewById(R.id.lin_data);
        // lin_data turns visible once the screen's first load has been answered.
        waitFor(() -> data.getVisibility() == View.VISIBLE);
        return screen;
    }

    private static RecyclerView caseRows(NotesListActivity screen) {
        return screen.findViewById(R.id.recyclerViewNotesDetailsList);
    }

    private static RecyclerView orderRows(NotesListActivity screen) {
        return screen.findViewById(R.id.recyclerViewTotalOrderDetailsList);
    }

    /** Taps a row's notes button; returns the notes dialog. */
    private static Dialog viewNotes(RecyclerView rows) {
        row(rows, 0).findViewById(R.id.lin_document).performClick();
        // The dialog opens at once but fills later, so callers wait on notesShown.
        return ShadowDialog.getLatestDialog();
    }

    private static int notesShown(Dialog dialog) {
        RecyclerView list = dialog.findViewById(R.id.recyclerViewOrderNotes);
        // The list has no adapter until the notes arrive; that counts as 0, so waitFor can poll
        // from the start.
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    /** Shares the first case's notes to the address; returns the dialog. */
    private static Dialog share(NotesListActivity screen, String address) {
        row(caseRows(screen), 0).findViewById(R.id.lin_share).performClick();
        Dialog share = ShadowDialog.getLatestDialog();
        EditText email = share.findViewById(R.id.et_email);
        email.requestFocus();
        email.setText(address);
        click(share, R.id.tv_save);
        return share;
    }

    @Test
    public void viewShareAndDeleteCaseAndOrderNotes() throws Exception {
        signIn();
        loadWords();
        String caseId = caseWithNote("101");
        orderWithNote(caseId);
        NotesListActivity screen = open(tapTile(NotesListActivity.class));
        // The orders list shows apart from the cases list, so it is waited for separately.
        waitFor(() -> orderRows(screen).getVisibility() == View.VISIBLE);

        Dialog notes = viewNotes(caseRows(screen));
        waitFor(() -> notesShown(notes) == 1);
        click(notes, R.id.iv_close);
        Dialog orderNotes = viewNotes(orderRows(screen));
        waitFor(() -> notesShown(orderNotes) == 1);
        click(orderNotes, R.id.iv_close);

        Dialog share = share(screen, "client@example.com");
        // The share dialog closes only after the server answers, and the toast then names the
        // address.
        waitFor(() -> !share.isShowing());
        assertTrue(getTextOfLatestToast().startsWith("Notes sent to client@example.com"));

        row(caseRows(screen), 0).performClick();
        Intent details = nextStarted(screen);
        assertEquals(CaseDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals(caseId, details.getStringExtra("caseId"));

        // The order is deleted before its case; each delete asks for confirmation, and confirm
        // taps the positive button. A list is hidden (GONE) once it is empty.
        row(orderRows(screen), 0).findViewById(R.id.lin_delete).performClick();
        confirm();
        waitFor(() -> orderRows(screen).getVisibility() == View.GONE);
        row(caseRows(screen), 0).findViewById(R.id.lin_delete).performClick();
        confirm();
        waitFor(() -> caseRows(screen).getVisibility() == View.GONE);
        // Both server lists being empty proves the deletes reached the server, not only the
        // screen.
        assertEquals(0, data("TotalNotesDetails", "IsAdmin", "0", "Search", "").length());
        assertEquals(0, data("TotalOrderDetails", "IsAdmin", "0", "Search", "").length());
    }

    @Test
    public void shareChecksTheAddressAndShowsTheServerRefusal() throws Exception {
        signIn();
        loadWords();
        caseWithNote("7");
        // An empty intent, not the tile's, still loads the screen.
        NotesListActivity screen = open(new Intent());
        // A blank address ("  ") is stopped on the device: the field shows the label's error and
        // the dialog stays open.
        Dialog blank = share(screen, "  ");
        assertEquals(AppUtils.getLocalizedText("Index-1428"), String.valueOf(((EditText) blank.findViewById(R.id.et_email)).getError()));
        assertTrue(blank.isShowing());
        blank.dismiss();

        // An address the device accepts but the server refuses closes the share dialog, shows the
        // server's message as a toast, and leaves a newer dialog showing.
        Dialog wrong = share(screen, "client@example");
        waitFor(() -> !wrong.isShowing());
        assertEquals("Please enter a valid email", getTextOfLatestToast());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
