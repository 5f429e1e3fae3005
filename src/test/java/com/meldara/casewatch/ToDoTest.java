package com.meldara.casewatch;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.meldara.casewatch.activity.AddDosActivity;
import com.meldara.casewatch.activity.ToDosListActivity;
import com.meldara.casewatch.api.SessionStore;

import org.json.JSONArray;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Job 31: to-dos. */
public class ToDoTest extends ServerTestBase {

    private static RecyclerView rows(ToDosListActivity screen) {
        return screen.findViewById(R.id.recyclerViewCaseList);
    }

    private static JSONArray stored() {
        try {
            return post("ToDosDetails", json("accesstoken", SessionStore.getToken(), "userid", SessionStore.getUserId()))
                    .getJSONArray("data");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    private static String text(android.view.View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void addChangeStatusAndDeleteAToDo() throws Exception {
        signIn();
        loadWords();
        ToDosListActivity screen = Robolectric.buildActivity(ToDosListActivity.class, ContactTest.tapTile(ToDosListActivity.class)).setup().get();
        settle(500);
        assertEquals(0, rows(screen).getAdapter().getItemCount());

        screen.findViewById(R.id.fab_add_member).performClick();
        Intent add = nextStarted(screen);
        AddDosActivity form = Robolectric.buildActivity(AddDosActivity.class, add).setup().get();
        ((EditText) form.findViewById(R.id.et_title)).setText("File rejoinder");
        form.findViewById(R.id.card_calender).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(2030, 2, 5);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("Mar 05, 2030", ((EditText) form.findViewById(R.id.et_date)).getText().toString());
        form.findViewById(R.id.tv_btn).performClick();
        waitFor(form::isFinishing);
        shadowOf(screen).receiveResult(add, Activity.RESULT_OK, new Intent());
        waitFor(() -> rows(screen).getAdapter().getItemCount() == 1);
        assertEquals("2030-03-05", stored().getJSONObject(0).getString("vDueDate"));

        ContactTest.row(rows(screen), 0).findViewById(R.id.lin_edit).performClick();
        Dialog status = ShadowDialog.getLatestDialog();
        ((Spinner) status.findViewById(R.id.spinnerCourt)).setSelection(2);
        ShadowLooper.idleMainLooper();
        status.findViewById(R.id.tv_update).performClick();
        waitFor(() -> "Done".equals(text(ContactTest.row(rows(screen), 0), R.id.tv_status)));

        ContactTest.row(rows(screen), 0).findViewById(R.id.lin_delete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> stored().length() == 0);
        settle(300);
        assertEquals(0, rows(screen).getAdapter().getItemCount());
    }
}
