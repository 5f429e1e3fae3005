/*
 * Exercises the contact list and its add/edit form against the test server, and supplies static
 * helpers that other screen tests call. tapTile starts the dashboard and taps tiles in order until
 * one starts the wanted screen, so tests reach screens the way a user does. start, click, fill,
 * text and error wrap the view lookups. The form's result is handed back to the list with
 * receiveResult because the two activities are built separately, and server state is checked
 * through data and call.
 */
package com.meldara.casewatch;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.meldara.casewatch.activity.AddEditContactActivity;
import com.meldara.casewatch.activity.ContactListActivity;
import com.meldara.casewatch.activity.MainActivity;
import com.meldara.casewatch.api.ResponseParser;
import com.meldara.casewatch.model.ContactInfo;
import com.meldara.casewatch.util.AppUtils;

import org.json.JSONArray;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowToast.getTextOfLatestToast;

/** Contacts. Also the helpers the tests of team members, to-dos, notes and the file manager share. */
public class ContactTest extends ServerTestBase {

    /** Taps the signed-in user's dashboard tile that starts the screen (null: no such tile). */
    static Intent tapTile(Class<? extends Activity> screen) {
        // Each tile is tapped in turn and its started intent taken; the first intent naming the
        // wanted class is returned.
        MainActivity main = start(MainActivity.class, new Intent());
        RecyclerView tiles = main.findViewById(R.id.recycle_dashboard);
        for (int i = 0; i < tiles.getAdapter().getItemCount(); i++) {
            row(tiles, i).performClick();
            Intent next = nextStarted(main);
            if (next.getComponent().getClassName().equals(screen.getName())) return next;
        }
        return null;
    }

    static <T extends Activity> T start(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    static void click(Activity a, int id) {
        a.findViewById(id).performClick();
    }

    static void click(Dialog d, int id) {
        d.findViewById(id).performClick();
    }

    /** The row view at a position, after a layout. */
    static View row(RecyclerView list, int pos) {
        list.measure(0, 0);
        // The 20000-pixel height lets every row of a long list get a view holder; without measure
        // and layout, none would exist.
        list.layout(0, 0, 1000, 20000);
        return list.findViewHolderForAdapterPosition(pos).itemView;
    }

    static JSONArray data(String endpoint, Object... keysAndValues) {
        // optJSONArray gives null when the reply has no array under "data".
        return call(endpoint, keysAndValues).optJSONArray("data");
    }

    /**
     * Sets the field's text in one step; no key events are sent.
     */
    static void fill(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    static String error(Activity a, int id) {
        // String.valueOf turns a missing error into the text "null", so a field with no error
        // never equals a label.
        return String.valueOf(((EditText) a.findViewById(id)).getError());
    }

    @Test
    public void addEditAndDeleteAContact() throws Exception {
        signIn();
        loadWords();
        // Reaching the list through its dashboard tile also checks that the tile exists.
        ContactListActivity screen = start(ContactListActivity.class, tapTile(ContactListActivity.class));
        View data = screen.findViewById(R.id.lin_data);
        waitFor(() -> data.getVisibility() == View.VISIBLE);
        RecyclerView rows = screen.findViewById(R.id.recyclerViewCaseList);

        // The add form is built from the intent the list started, so it gets the extras the list
        // set.
        click(screen, R.id.fab_add_member);
        Intent add = nextStarted(screen);
        AddEditContactActivity form = start(AddEditContactActivity.class, add);
        fill(form, R.id.et_user_name, "Asha Rao");
        fill(form, R.id.et_user_mobile_no, "9876501234");
        fill(form, R.id.et_user_email, "asha@example.com");
        fill(form, R.id.et_office, "Rao & Co");
        click(form, R.id.tv_btn);
        waitFor(form::isFinishing);
        // The form's finish is not routed back to the list, so the result is delivered by hand,
        // with the started intent doubling as the result data.
        shadowOf(screen).receiveResult(add, Activity.RESULT_OK, add);
        waitFor(() -> rows.getAdapter().getItemCount() == 1);
        // The server copy is checked as well, because the row count alone would not show that the
        // office field was sent.
        assertEquals("Rao & Co", data("ContactList").getJSONObject(0).getString("Office"));

        row(rows, 0).findViewById(R.id.lin_edit).performClick();
        Intent edit = nextStarted(screen);
        AddEditContactActivity editForm = start(AddEditContactActivity.class, edit);
        fill(editForm, R.id.et_user_name, "Asha R. Rao");
        click(editForm, R.id.tv_btn);
        waitFor(editForm::isFinishing);
        shadowOf(screen).receiveResult(edit, Activity.RESULT_OK, edit);
        // The edit is confirmed from the server's Full Name field rather than from the list row.
        waitFor(() -> data("ContactList").optJSONObject(0).optString("Full Name").equals("Asha R. Rao"));

        // Delete asks for confirmation before the row goes.
        row(rows, 0).findViewById(R.id.lin_delete).performClick();
        confirm();
        waitFor(() -> rows.getAdapter().getItemCount() == 0);
    }

    @Test
    public void formChecksAndServerRefusalStopASave() throws Exception {
        signIn();
        loadWords();
        AddEditContactActivity form = start(AddEditContactActivity.class, new Intent().putExtra("isEdit", false));
        // Each save attempt stops at one field: the name first, then the mobile number, then the
        // email, each showing its own label.
        click(form, R.id.tv_btn);
        assertEquals(AppUtils.getLabel("Index-1435"), error(form, R.id.et_user_name));
        fill(form, R.id.et_user_name, "Asha Rao");
        click(form, R.id.tv_btn);
        assertEquals(AppUtils.getLabel("Index-1429"), error(form, R.id.et_user_mobile_no));
        fill(form, R.id.et_user_mobile_no, "9876501234");
        fill(form, R.id.et_user_email, "asha@example");
        click(form, R.id.tv_btn);
        assertEquals(AppUtils.getLabel("Index-1428"), error(form, R.id.et_user_email));
        // After the failed checks, nothing reaches the server and the form stays open.
        settle(300);
        assertFalse(form.isFinishing());
        assertEquals(0, data("ContactList").length());

        // an edit of a contact deleted on another device meanwhile
        call("AddContactList", "fullname", "Asha Rao", "mobile", "9876501234", "email", "asha@example.com");
        // The contact is parsed as the list would parse it and is deleted only after the edit form
        // opens, so the save targets a contact that no longer exists.
        ContactInfo contact = ResponseParser.parseContactInfoList(call("ContactList")).get(0);
        AddEditContactActivity edit = start(AddEditContactActivity.class, new Intent().putExtra("isEdit", true).putExtra("ContactList", contact));
        call("ContactDelete", "iid", contact.getId());
        click(edit, R.id.tv_btn);
        waitFor(() -> getTextOfLatestToast() != null);
        // The server's refusal text reaches the toast, and the form stays open with its latest
        // dialog still showing.
        assertEquals("No such contact", getTextOfLatestToast());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(edit.isFinishing());
    }
}
