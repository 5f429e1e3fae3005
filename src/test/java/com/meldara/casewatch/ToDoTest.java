package com.meldara.casewatch;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import com.meldara.casewatch.activity.AddDosActivity;
import com.meldara.casewatch.activity.ToDosListActivity;
import com.meldara.casewatch.util.AppUtils;

import org.json.JSONArray;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import static com.meldara.casewatch.ContactTest.click;
import static com.meldara.casewatch.ContactTest.data;
import static com.meldara.casewatch.ContactTest.error;
import static com.meldara.casewatch.ContactTest.fill;
import static com.meldara.casewatch.ContactTest.row;
import static com.meldara.casewatch.ContactTest.start;
import static com.meldara.casewatch.ContactTest.tapTile;
import static com.meldara.casewatch.ContactTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowToast.getTextOfLatestToast;

/** To-dos. */
public class ToDoTest extends ServerTestBase {

    private static RecyclerView rows(ToDosListActivity screen) {
        return screen.findViewById(R.id.recyclerViewCaseList);
    }

    private static JSONArray stored() {
        return data("ToDosDetails");
    }

    /** Opens the status dialog of the first row and picks an entry (0 = the placeholder). */
    private static Dialog pickStatus(ToDosListActivity screen, int entry) {
        row(rows(screen), 0).findViewById(R.id.lin_edit).performClick();
        Dialog status = ShadowDialog.getLatestDialog();
        ((Spinner) status.findViewById(R.id.spinnerCourt)).setSelection(entry);
        // Runs the posted spinner selection callback so the chosen entry is in effect before
        // update is tapped.
        ShadowLooper.idleMainLooper();
        click(status, R.id.tv_update);
        return status;
    }

    @Test
    public void addChangeStatusAndDeleteAToDo() throws Exception {
        signIn();
        loadWords();
        ToDosListActivity screen = start(ToDosListActivity.class, tapTile(ToDosListActivity.class));
        // Waits for this label's toast so the first, empty load has finished before the count is
        // checked.
        waitFor(() -> AppUtils.getLabel("Index-1395").equals(getTextOfLatestToast()));
        assertEquals(0, rows(screen).getAdapter().getItemCount());

        click(screen, R.id.fab_add_member);
        // Keeps the form's intent, because receiveResult below must be given the same intent.
        Intent add = nextStarted(screen);
        AddDosActivity form = start(AddDosActivity.class, add);
        ((EditText) form.findViewById(R.id.et_title)).setText("File rejoinder");
        click(form, R.id.card_calender);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // The month is zero-based: 2 is March, so the stored due date reads 2030-03-05.
        picker.updateDate(2030, 2, 5);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        click(form, R.id.tv_btn);
        waitFor(form::isFinishing);
        // Hands RESULT_OK back to the list screen, as if the form had returned; the list is then
        // expected to show one row.
        shadowOf(screen).receiveResult(add, Activity.RESULT_OK, new Intent());
        waitFor(() -> rows(screen).getAdapter().getItemCount() == 1);
        assertEquals("2030-03-05", stored().getJSONObject(0).getString("vDueDate"));

        pickStatus(screen, 2);
        // Spinner entry 2 is expected to appear on the row as "Done".
        waitFor(() -> "Done".equals(text(row(rows(screen), 0), R.id.tv_status)));

        row(rows(screen), 0).findViewById(R.id.lin_delete).performClick();
        confirm();
        // Both the stored data and the list must empty after the confirmed delete.
        waitFor(() -> stored().length() == 0);
        waitFor(() -> rows(screen).getAdapter().getItemCount() == 0);
    }

    @Test
    public void scrollingToTheEndLoadsTheNextPage() {
        signIn();
        // Day numbers are padded to two digits, giving 2030-01-01 through 2030-01-12.
        for (int i = 1; i <= 12; i++) call("InsertToDosDetail", "notes", "Task " + i, "date", String.format("2030-01-%02d", i));
        ToDosListActivity screen = start(ToDosListActivity.class, new Intent());
        RecyclerView list = rows(screen);
        // Only the first 10 of the 12 to-dos arrive on the first load.
        waitFor(() -> list.getAdapter().getItemCount() == 10);
        // Gives the list a size and lays out its children; without this, scrollBy has nothing to
        // move and never reaches the end.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 600);
        list.scrollBy(0, 100000);
        waitFor(() -> list.getAdapter().getItemCount() == 12);
    }

    @Test
    public void formChecksAndStatusRefusals() throws Exception {
        signIn();
        loadWords();
        AddDosActivity form = start(AddDosActivity.class, new Intent().putExtra("isEdit", false));
        // Submitting an empty form flags the title first; the date error appears only once a title
        // is filled.
        click(form, R.id.tv_btn);
        assertEquals(AppUtils.getLabel("Index-1456"), error(form, R.id.et_title));
        fill(form, R.id.et_title, "File rejoinder");
        click(form, R.id.tv_btn);
        assertEquals(AppUtils.getLabel("Index-1457"), error(form, R.id.et_date));
        assertFalse(form.isFinishing());

        call("InsertToDosDetail", "notes", "Call client", "date", "2030-01-01");
        ToDosListActivity screen = start(ToDosListActivity.class, new Intent());
        waitFor(() -> rows(screen).getAdapter().getItemCount() == 1);
        // Entry 0 is the placeholder: it is refused with a toast, and after a settle the stored
        // status is still Pending.
        pickStatus(screen, 0);
        assertEquals(AppUtils.getLabel("Index-1451"), getTextOfLatestToast());
        settle(300);
        assertEquals("Pending", stored().getJSONObject(0).getString("vStatus"));

        // Deletes the to-do on the server, so the next status update refers to a to-do that no
        // longer exists.
        call("ToDosDelete", "id", stored().getJSONObject(0).getInt("iid"));
        Dialog status = pickStatus(screen, 2);
        waitFor(() -> !status.isShowing());
        assertEquals("No such to-do", getTextOfLatestToast());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
