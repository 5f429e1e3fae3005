package com.meldara.casewatch;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.meldara.casewatch.activity.AddEditContactActivity;
import com.meldara.casewatch.activity.ContactListActivity;
import com.meldara.casewatch.activity.MainActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 29: contacts. */
public class ContactTest extends ServerTestBase {

    /** Opens the dashboard as a signed-in user and taps the tile that starts the given screen. */
    static Intent tapTile(Class<? extends Activity> screen) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView tiles = main.findViewById(R.id.recycle_dashboard);
        tiles.measure(0, 0);
        tiles.layout(0, 0, 1000, 4000);
        for (int i = 0; i < tiles.getAdapter().getItemCount(); i++) {
            tiles.findViewHolderForAdapterPosition(i).itemView.performClick();
            Intent next = nextStarted(main);
            if (next.getComponent().getClassName().equals(screen.getName())) return next;
        }
        return null;
    }

    /** Runs the adapter row's view at a position through a layout and returns it. */
    static View row(RecyclerView list, int pos) {
        list.measure(0, 0);
        list.layout(0, 0, 1000, 20000);
        return list.findViewHolderForAdapterPosition(pos).itemView;
    }

    static JSONArray list(String endpoint) {
        try {
            return post(endpoint, json("accesstoken", com.meldara.casewatch.api.SessionStore.getToken(),
                    "userid", com.meldara.casewatch.api.SessionStore.getUserId())).getJSONArray("data");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    private static void fill(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    @Test
    public void addEditAndDeleteAContact() throws Exception {
        signIn();
        loadWords();
        Intent open = tapTile(ContactListActivity.class);
        assertNotNull(open);
        ContactListActivity screen = Robolectric.buildActivity(ContactListActivity.class, open).setup().get();
        View data = screen.findViewById(R.id.lin_data);
        waitFor(() -> data.getVisibility() == View.VISIBLE);
        RecyclerView rows = screen.findViewById(R.id.recyclerViewCaseList);
        assertEquals(0, rows.getAdapter().getItemCount());

        screen.findViewById(R.id.fab_add_member).performClick();
        Intent add = nextStarted(screen);
        AddEditContactActivity form = Robolectric.buildActivity(AddEditContactActivity.class, add).setup().get();
        fill(form, R.id.et_user_name, "Asha Rao");
        fill(form, R.id.et_user_mobile_no, "9876501234");
        fill(form, R.id.et_user_email, "asha@example.com");
        fill(form, R.id.et_office, "Rao & Co");
        form.findViewById(R.id.tv_btn).performClick();
        waitFor(form::isFinishing);
        shadowOf(screen).receiveResult(add, Activity.RESULT_OK, add);
        waitFor(() -> rows.getAdapter().getItemCount() == 1);
        JSONObject stored = list("ContactList").getJSONObject(0);
        assertEquals("Rao & Co", stored.getString("Office"));

        row(rows, 0).findViewById(R.id.lin_edit).performClick();
        Intent edit = nextStarted(screen);
        AddEditContactActivity editForm = Robolectric.buildActivity(AddEditContactActivity.class, edit).setup().get();
        assertEquals("Asha Rao", ((EditText) editForm.findViewById(R.id.et_user_name)).getText().toString());
        fill(editForm, R.id.et_user_name, "Asha R. Rao");
        editForm.findViewById(R.id.tv_btn).performClick();
        waitFor(editForm::isFinishing);
        shadowOf(screen).receiveResult(edit, Activity.RESULT_OK, edit);
        waitFor(() -> list("ContactList").optJSONObject(0).optString("Full Name").equals("Asha R. Rao"));

        row(rows, 0).findViewById(R.id.lin_delete).performClick();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> rows.getAdapter().getItemCount() == 0);
        assertEquals(0, list("ContactList").length());
    }
}
