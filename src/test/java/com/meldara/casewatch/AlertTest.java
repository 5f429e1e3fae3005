/*
 * Exercises the alert settings screen and the alert log against the test server. openAlertDialog
 * signs in, adds one Supreme Court case, opens that case's alert dialog and waits until its three
 * spinners have adapters. The screen and dialog are kept in the two fields, which choose and save
 * then act on. One test saves an alert and then deletes it, one walks through the form's checks
 * until the server refuses, and one sends alerts for two dated cases and searches the log.
 */
package com.meldara.casewatch;

import android.app.Dialog;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.meldara.casewatch.activity.AlertListActivity;
import com.meldara.casewatch.activity.SettingsListActivity;
import com.meldara.casewatch.api.SessionStore;

import org.json.JSONArray;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

import static com.meldara.casewatch.CauseListTest.day;
import static com.meldara.casewatch.CauseListTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Alert settings per case and the alert log. */
public class AlertTest extends ServerTestBase {

    /**
     * Set by openAlertDialog; the tests read its caseList and alertItems to see when server
     * replies have reached the screen.
     */
    private SettingsListActivity activity;
    /**
     * The alert dialog opened by openAlertDialog; spinner, choose and save act on it, and dialogs
     * opened later are fetched separately.
     */
    private Dialog dialog;

    /** A Supreme Court case as AddCaseSCActivity sends it; the court lists its first hearing. */
    private static void addScCase() {
        // Goes straight to the server rather than through the form; the Status check stops the
        // test here if the insert fails.
        assertTrue(post("AddCaseCW", json("accesstoken", SessionStore.getToken(), "userid", SessionStore.getUserId(),
                "casetype", "1", "caseno", "77", "caseyear", "2024", "diaryno", "", "court", "SC", "fileno", "", "benchid", "",
                "sideid", "", "courttitle", "", "stampreg", "", "iflag", "0", "districtid", "", "stateId", "")).optBoolean("Status"));
    }

    private static JSONArray alerts() {
        // The tests use the length of this list to see whether a save or a delete actually reached
        // the server.
        return post("MySettingAlerts", json("accesstoken", SessionStore.getToken(), "caseid", "")).optJSONArray("data");
    }

    /** Alert settings with one case, and its alert dialog open once its lists have loaded. */
    private void openAlertDialog() {
        signIn();
        loadWords();
        addScCase();
        // a user taps, so the screen is in touch mode and an unfocused dialog has no focused view
        ShadowInstrumentation.getInstrumentation().setInTouchMode(true);
        activity = Robolectric.buildActivity(SettingsListActivity.class).setup().get();
        // The row can only be tapped once the single case has loaded into the list.
        waitFor(() -> activity.caseList.size() == 1);
        row(activity.findViewById(R.id.recyclerViewCaseList), 0).findViewById(R.id.card_alert).performClick();
        dialog = ShadowDialog.getLatestDialog();
        // The dialog's spinners are filled after it opens, so a selection made before all three
        // have adapters would have nothing to select.
        waitFor(() -> spinner(R.id.spinner_alert_for).getAdapter() != null && spinner(R.id.spinner_other_day).getAdapter() != null
                && spinner(R.id.spinner_day).getAdapter() != null);
    }

    private Spinner spinner(int id) {
        return dialog.findViewById(id);
    }

    private void choose(int id, int position) {
        spinner(id).setSelection(position);
        // Idles the main looper so the selection's callbacks run before the next step.
        ShadowLooper.idleMainLooper();
    }

    private void save() {
        dialog.findViewById(R.id.tv_save).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void alertSetForACaseIsListedAndDeleted() {
        openAlertDialog();
        // Position 1 of "alert for" is, by the later assertion, "Self".
        choose(R.id.spinner_alert_for, 1);
        choose(R.id.spinner_other_day, 1);
        choose(R.id.spinner_day, 2);
        save();
        waitFor(() -> !dialog.isShowing());
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Alert saved for"));
        assertEquals(1, alerts().length());

        // Reopening the case's dialog and tapping its alert card loads the alerts already saved
        // for that case into alertItems.
        row(activity.findViewById(R.id.recyclerViewCaseList), 0).findViewById(R.id.card_alert).performClick();
        Dialog again = ShadowDialog.getLatestDialog();
        again.findViewById(R.id.card_alert).performClick();
        waitFor(() -> activity.alertItems.size() == 1);
        assertEquals("Self", activity.alertItems.get(0).getAlertFor());
        row(again.findViewById(R.id.recyclerViewAlertList), 0).findViewById(R.id.lin_delete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> activity.alertItems.isEmpty());
        assertEquals("Alert deleted successfully", ShadowToast.getTextOfLatestToast());
        assertEquals(0, alerts().length());
        again.findViewById(R.id.iv_close).performClick();
        assertFalse(again.isShowing());
        searchOffline(activity);
    }

    @Test
    public void alertFormChecksItsChoicesAndShowsTheServersRefusal() {
        openAlertDialog();
        // An empty form is checked for the date first.
        save();
        assertEquals("Select Date", ShadowToast.getTextOfLatestToast());
        choose(R.id.spinner_other_day, 1);
        choose(R.id.spinner_day, 2);
        save();
        assertEquals("Please select who gets the alert", ShadowToast.getTextOfLatestToast());

        // Position 2 of "alert for" needs a mobile number; a two-digit one is rejected on the
        // field itself and the dialog stays open.
        choose(R.id.spinner_alert_for, 2);
        EditText mobile = dialog.findViewById(R.id.et_mobile_no);
        mobile.setText("12");
        save();
        assertEquals("Please enter a valid mobile number", String.valueOf(mobile.getError()));
        assertTrue(dialog.isShowing());

        mobile.setText("9811122233");
        ((EditText) dialog.findViewById(R.id.et_email)).setText("client@example.com");
        // A date one day in the past passes every local check, so the server refuses it: the alert
        // dialog closes, a new dialog carries the refusal, and no alert is stored.
        CauseListTest.pick(dialog.getWindow().getDecorView(), day(-1));
        save();
        waitFor(() -> !dialog.isShowing());
        assertTrue(ShadowToast.getTextOfLatestToast().endsWith("has already passed"));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(0, alerts().length());
    }

    @Test
    public void alertLogListsSentAlertsAndSearches() {
        signIn();
        loadWords();
        // Two cases with hearings two and four days ahead, in courts FC and LC, give the log two
        // distinct rows.
        Calendar first = day(2), second = day(4);
        CauseListTest.addCase("51", "FC", first);
        CauseListTest.addCase("52", "LC", second);
        for (Calendar d : new Calendar[]{first, second}) {
            // One send request per hearing date produces the two log entries that the list waits
            // for.
            post("SendCalendarCaseAlert", json("accesstoken", SessionStore.getToken(), "Nexthearingdate", CauseListTest.mdy(d), "IsAdmin", "1"));
        }
        AlertListActivity activity = Robolectric.buildActivity(AlertListActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerViewCaseList);
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        // "Labour" matches only the LC case's row, which carries 52/2024 and Labour Court.
        CauseListTest.searchView(activity).setQuery("Labour", true);
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        String text = ((android.widget.TextView) row(list, 0).findViewById(R.id.tv_text)).getText().toString();
        assertTrue(text, text.contains("52/2024") && text.contains("Labour Court"));
    }
}
