/*
 * Drives the add-case flow end to end against the test server: a chooser screen picks a court type
 * and, where needed, a court name, its Next button starts a per-court form, and that form's Save
 * posts the case. chooser, next and save run in that order, and each builds the next screen from
 * the intent the previous one started, so the tests follow the app's real intents. save reads
 * MyCases back and expects exactly one entry, so each test relies on the sign-in in signedIn to
 * start from an empty case list. Along the way the tests check validation messages, a server
 * refusal, an unpaid plan and the manual-entry form with its date picker.
 */
package com.meldara.casewatch;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.meldara.casewatch.activity.AddCase1Activity;
import com.meldara.casewatch.activity.AddCaseBombayActivity;
import com.meldara.casewatch.activity.AddCaseDCActivity;
import com.meldara.casewatch.activity.AddCaseHCActivity;
import com.meldara.casewatch.activity.AddCaseSCActivity;
import com.meldara.casewatch.activity.AddCaseTB2Activity;
import com.meldara.casewatch.activity.AddCaseTBActivity;
import com.meldara.casewatch.activity.AddCaseTCActivity;
import com.meldara.casewatch.activity.CaseListActivity;
import com.meldara.casewatch.api.SessionStore;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Adding a case from the court chooser, court type by court type. */
public class AddCaseTest extends ServerTestBase {

    /**
     * Runs before every test, so each one starts signed in with the word lists loaded.
     */
    @Before
    public void signedIn() {
        signIn();
        loadWords();
    }

    /**
     * The size check makes a list that is too short, or not filled yet, fail here with an
     * assertion rather than later with a misleading message; quiet runs on both sides of the
     * selection.
     */
    private static void pick(Activity a, int spinnerId, int position) {
        quiet();
        Spinner s = a.findViewById(spinnerId);
        assertTrue(s.getAdapter().getCount() > position);
        s.setSelection(position);
        quiet();
    }

    private static void type(Activity a, int editId, String text) {
        ((EditText) a.findViewById(editId)).setText(text);
    }

    /** The court chooser as the case list's add button opens it (no extras), with court type and court name picked. */
    private static AddCase1Activity chooser(int courtType, int courtName) {
        // An empty intent matches how the case list's add button starts the chooser, with no
        // extras.
        AddCase1Activity chooser = Robolectric.buildActivity(AddCase1Activity.class, new Intent()).setup().get();
        pick(chooser, R.id.spinnerCourt, courtType);
        // A courtName of 0 leaves the court-name spinner as it is, as the Supreme Court tests
        // (court type 1) need.
        if (courtName > 0) pick(chooser, R.id.spinnerCourtHC, courtName);
        return chooser;
    }

    /** Next on the chooser: the per-court screen it starts, built with that intent. */
    private static <T extends Activity> T next(AddCase1Activity chooser, Class<T> screen) {
        chooser.findViewById(R.id.tv_next).performClick();
        Intent intent = nextStarted(chooser);
        // Checks which class the chooser started before building it, so a wrong branch in the
        // chooser fails here by class name rather than later on a missing view.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // The form is built from the chooser's own intent, so it gets whatever extras the chooser
        // put there.
        T form = Robolectric.buildActivity(screen, intent).setup().get();
        quiet();
        return form;
    }

    /** Save on a form: it closes with RESULT_OK; returns the case the server now lists. */
    private static JSONObject save(Activity form) throws Exception {
        form.findViewById(R.id.tv_save).performClick();
        // Save succeeds only when the form finishes; the result code and toast are checked after
        // that.
        waitFor(form::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());
        assertEquals("Case added successfully", ShadowToast.getTextOfLatestToast());
        // The case is read back from the server with the session token, so the assertions check
        // what was stored rather than what the form showed.
        JSONArray cases = post("MyCases", json("accesstoken", SessionStore.getToken())).getJSONArray("data");
        assertEquals(1, cases.length());
        return cases.getJSONObject(0);
    }

    @Test
    public void supremeCourtCaseAddedFromCaseList() throws Exception {
        // Before the chooser itself is tested, this confirms that the case list's add button
        // starts AddCase1Activity.
        CaseListActivity list = Robolectric.buildActivity(CaseListActivity.class).setup().get();
        list.findViewById(R.id.fab_add_case).performClick();
        assertEquals(AddCase1Activity.class.getName(), nextStarted(list).getComponent().getClassName());

        // Court type 1 with no court name leads to AddCaseSCActivity.
        AddCase1Activity chooser = chooser(1, 0);
        AddCaseSCActivity sc = next(chooser, AddCaseSCActivity.class);
        pick(sc, R.id.spinner_case_type, 3);
        pick(sc, R.id.spinner_case_year, 2);
        type(sc, R.id.et_case_number, "1234");
        JSONObject k = save(sc);
        // Year position 1 gives the current year in the other tests, so position 2 is the year
        // before: a current year Y gives "CIVIL APPEAL 1234/(Y-1)".
        assertEquals("CIVIL APPEAL 1234/" + (java.time.Year.now().getValue() - 1), k.getString("Case/Diary"));
        assertEquals("Supreme Court of India", k.getString("Court"));

        // Feeds the form's RESULT_OK back to the chooser as if the form had returned; the chooser
        // then finishes with RESULT_OK itself, passing the result on.
        shadowOf(chooser).receiveResult(shadowOf(chooser).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent());
        assertTrue(chooser.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(chooser).getResultCode());
    }

    @Test
    public void supremeCourtByDiaryNumberNeedsYear() throws Exception {
        AddCaseSCActivity sc = next(chooser(1, 0), AddCaseSCActivity.class);
        // Position 1 of spinner_select_court switches the form to diary-number entry, where a year
        // is still required, so the first save is refused.
        pick(sc, R.id.spinner_select_court, 1);
        type(sc, R.id.et_diary_number, "88");
        sc.findViewById(R.id.tv_save).performClick();
        assertEquals("Please fill in all required fields", ShadowToast.getTextOfLatestToast());
        pick(sc, R.id.spinner_case_year, 1);
        assertEquals("Diary No. 88/" + java.time.Year.now().getValue(), save(sc).getString("Case/Diary"));
    }

    @Test
    public void highCourtFormFollowsAsset() throws Exception {
        // Court type 2 with court name 1 opens the High Court form; the expected text shows that
        // court name 1 is the Delhi High Court and that case type 1 is W.P.(C).
        AddCaseHCActivity hc = next(chooser(2, 1), AddCaseHCActivity.class);
        pick(hc, R.id.spinner_case_type, 1);
        pick(hc, R.id.spinner_case_year, 1);
        // With a type and year but no number, saving gives the number-specific message instead of
        // the generic one.
        hc.findViewById(R.id.tv_save).performClick();
        assertEquals("Please enter case number", ShadowToast.getTextOfLatestToast());
        type(hc, R.id.et_case_number, "77");
        JSONObject k = save(hc);
        assertEquals("W.P.(C) 77/" + java.time.Year.now().getValue(), k.getString("Case/Diary"));
        assertEquals("Delhi High Court", k.getString("Court"));
    }

    @Test
    public void bombayHighCourt() throws Exception {
        // High Court name 4 opens a separate Bombay form, whose side and stamp spinners are set
        // before the case type and year.
        AddCaseBombayActivity bom = next(chooser(2, 4), AddCaseBombayActivity.class);
        pick(bom, R.id.spinner_select_slide, 1);
        pick(bom, R.id.spinner_select_stamp, 0);
        pick(bom, R.id.spinner_case_type, 1);
        pick(bom, R.id.spinner_case_year, 1);
        type(bom, R.id.et_case_number, "55");
        JSONObject k = save(bom);
        assertEquals("WP 55/" + java.time.Year.now().getValue(), k.getString("Case/Diary"));
        assertEquals("Bombay High Court", k.getString("Court"));
    }

    @Test
    public void districtCourtByStateDistrictAndEstablishment() throws Exception {
        AddCase1Activity chooser = chooser(3, 0);
        // Choosing by state brings up the state, district, establishment-type and establishment
        // spinners; establishment type 2 is the choice that uses the last of these.
        chooser.findViewById(R.id.radioByState).performClick();
        pick(chooser, R.id.spinnerCourtHC, 1);
        pick(chooser, R.id.spinnerCourtDC, 1);
        pick(chooser, R.id.spinnerCourtSTB, 2);
        pick(chooser, R.id.spinnerCourtSTBByCompEst, 1);
        AddCaseDCActivity dc = next(chooser, AddCaseDCActivity.class);
        fillDistrictForm(dc);
        JSONObject k = save(dc);
        assertEquals("Civil Suit 9/" + java.time.Year.now().getValue(), k.getString("Case/Diary"));
        assertEquals("District and Sessions Judge, New Delhi", k.getString("Court"));

        // the same case again: the server's answer is shown and the form stays open
        AddCaseDCActivity again = Robolectric.buildActivity(AddCaseDCActivity.class, dc.getIntent()).setup().get();
        // The duplicate is refilled with exactly the same type, year and number as the saved case.
        fillDistrictForm(again);
        again.findViewById(R.id.tv_save).performClick();
        quiet();
        assertEquals("This case is already in your list", ShadowToast.getTextOfLatestToast());
        // The server's refusal appears both as a toast and in a dialog, and the form stays open so
        // the entry can be changed.
        assertEquals("This case is already in your list",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
        assertFalse(again.isFinishing());
    }

    /**
     * Shared by both saves in the district test, so the second attempt repeats case type 1, year
     * position 1 and number 9.
     */
    private static void fillDistrictForm(AddCaseDCActivity dc) {
        pick(dc, R.id.spinner_case_type, 1);
        pick(dc, R.id.spinner_case_year, 1);
        type(dc, R.id.et_case_number, "9");
    }

    @Test
    public void districtCourtByCnr() throws Exception {
        // Signs in again as a user whose plan is unpaid, replacing the session from signedIn, so
        // the payment check on the CNR path is reached.
        signInUnpaid();
        AddCase1Activity chooser = chooser(3, 0);
        chooser.findViewById(R.id.radioBYCNR).performClick();
        // This value has 11 characters, so the field reports its own error and no request is made.
        type(chooser, R.id.et_cnr_no, "DLND0100123");
        chooser.findViewById(R.id.tv_next).performClick();
        assertEquals("Please enter a valid 16-character CNR number", ((EditText) chooser.findViewById(R.id.et_cnr_no)).getError().toString());

        // This value has 16 characters and passes the length check, but the server finds no court
        // for it.
        type(chooser, R.id.et_cnr_no, "XXND010012342024");
        chooser.findViewById(R.id.tv_next).performClick();
        quiet();
        assertEquals("No court was found for this CNR number", ShadowToast.getTextOfLatestToast());

        // A CNR the server knows then reaches the payment check, which shows a dialog and keeps
        // the chooser open.
        type(chooser, R.id.et_cnr_no, "DLND010012342024");
        chooser.findViewById(R.id.tv_next).performClick();
        quiet();
        assertEquals("Your plan's payment is not complete. Please complete the payment to add cases.", dialogMessage());
        assertFalse(chooser.isFinishing());

        payOrder();
        // After payment the same Next click adds the case straight from the chooser: no per-court
        // form opens, and the chooser finishes with RESULT_OK.
        chooser.findViewById(R.id.tv_next).performClick();
        waitFor(chooser::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(chooser).getResultCode());
        JSONObject k = post("MyCases", json("accesstoken", SessionStore.getToken())).getJSONArray("data").getJSONObject(0);
        assertEquals("DLND010012342024", k.getString("CNR No"));
    }

    @Test
    public void tribunalWithBench() throws Exception {
        // By the expected court text, tribunal court name 3 with bench position 2 is the Income
        // Tax Appellate Tribunal's Mumbai bench.
        AddCaseTBActivity tb = next(chooser(4, 3), AddCaseTBActivity.class);
        pick(tb, R.id.spinner_select_bench, 2);
        pick(tb, R.id.spinner_case_type, 1);
        pick(tb, R.id.spinner_case_year, 1);
        type(tb, R.id.et_case_number, "12");
        assertEquals("Income Tax Appellate Tribunal, Mumbai Bench", save(tb).getString("Court"));
    }

    @Test
    public void tribunalWithoutCourtAsksForIt() {
        // The court name is left unpicked, so Next stops on the chooser with a toast.
        AddCase1Activity chooser = chooser(4, 0);
        chooser.findViewById(R.id.tv_next).performClick();
        assertEquals("Select Court", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void consumerForumDistrictCommission() throws Exception {
        // Court name 1 under tribunals opens AddCaseTB2Activity; bench 3 is the District
        // Commission, which needs the state and district-forum spinners below it.
        AddCaseTB2Activity cf = next(chooser(4, 1), AddCaseTB2Activity.class);
        pick(cf, R.id.spinner_select_bench, 3);
        pick(cf, R.id.spinner_state, 1);
        pick(cf, R.id.spinner_district_forum, 1);
        pick(cf, R.id.spinner_case_type, 1);
        pick(cf, R.id.spinner_case_year, 1);
        type(cf, R.id.et_case_number, "31");
        assertEquals("Consumer Forum, District Commission, New Delhi", save(cf).getString("Court"));
    }

    @Test
    public void otherCourtManualEntry() throws Exception {
        AddCaseTCActivity tc = next(chooser(5, 1), AddCaseTCActivity.class);
        pick(tc, R.id.spinner_case_year, 1);
        // For court type 5 and name 1, the manual form labels its number field "Case no.".
        assertEquals("Case no.", ((TextView) tc.findViewById(R.id.tv_bench_type)).getText().toString());
        type(tc, R.id.et_case_number, "4");
        tc.findViewById(R.id.card_calender).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from zero, so 4 is May: the field shows 05/20/2030, and the
        // server later returns "20 May 2030".
        picker.updateDate(2030, 4, 20);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        quiet();
        assertEquals("05/20/2030", ((TextView) tc.findViewById(R.id.et_date)).getText().toString());
        tc.findViewById(R.id.tv_save).performClick();
        // On this form the case name is required, and saving without it is refused before any
        // request.
        assertEquals("Please enter case name", ShadowToast.getTextOfLatestToast());
        type(tc, R.id.et_case_name, "Rao vs Rao");
        JSONObject k = save(tc);
        assertEquals("Family Court", k.getString("Court"));
        assertEquals("Rao vs Rao", k.getString("Case Name"));
        assertEquals("20 May 2030", k.getString("Next Hearing"));
    }
}
