/*
 * Tests the list of the user's cases: paging, search, server-given sort and status choices, the
 * offline copy and disposal of a hand-kept case. Each test signs in, adds cases through AddCaseCW,
 * opens CaseListActivity and waits for the list to reach a count. The static helpers also serve
 * CaseDetailsTest: auth builds a request carrying the session, addCase adds a case and returns its
 * id, and row lays out a RecyclerView so a position can be tapped. The dialog helper choose needs
 * an AppCompat list dialog of ParamItem entries to be showing.
 */
package com.meldara.casewatch;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.meldara.casewatch.activity.CaseListActivity;
import com.meldara.casewatch.activity.MainActivity;
import com.meldara.casewatch.api.SessionStore;
import com.meldara.casewatch.database.CaseWatchDatabase;
import com.meldara.casewatch.model.ParamItem;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The list of my cases (MyCases, MyCasesSearchCW, SortingData, DisposedPending, offline copy). */
public class CaseListTest extends ServerTestBase {

    /** A request body carrying the session the app holds. */
    static JSONObject auth(Object... keysAndValues) {
        // The session keys are added after the caller's pairs, so they replace any accesstoken or
        // userid the caller gave. The checked JSON exception is rethrown unchecked so helpers can
        // be used in lambdas and expressions.
        JSONObject o = json(keysAndValues);
        try {
            o.put("accesstoken", SessionStore.getToken()).put("userid", SessionStore.getUserId());
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        return o;
    }

    /** A Supreme Court case as AddCaseSCActivity sends it (civil appeal no/2024); returns its CaseId. */
    static String addCase(int no) {
        // casetype 3 with court SC gives the civil appeal case number/2024; all other fields are
        // sent empty, and the call must report Status true.
        assertTrue(post("AddCaseCW", auth("casetype", "3", "caseno", "" + no, "caseyear", "2024", "diaryno", "", "court", "SC",
                "fileno", "", "benchid", "", "sideid", "", "courttitle", "", "stampreg", "", "iflag", "0",
                "districtid", "", "stateId", "")).optBoolean("Status"));
        // The id is found by searching " 101/" for case 101, for example. Bounding the number by a
        // space and a slash keeps it from matching 1101/2024 in a substring search, so the first
        // hit is the case just added.
        return post("MyCasesSearchCW", auth("SearchText", " " + no + "/")).optJSONArray("data").optJSONObject(0).optString("CaseId");
    }

    static CaseListActivity open() {
        return Robolectric.buildActivity(CaseListActivity.class).setup().get();
    }

    static int count(Activity a) {
        return ((RecyclerView) a.findViewById(R.id.recyclerViewCaseList)).getAdapter().getItemCount();
    }

    /** A row of the screen's list, laid out. */
    static View row(Activity a, int listId, int position) {
        RecyclerView list = a.findViewById(listId);
        // A RecyclerView makes view holders only in a layout pass. measure(0, 0) uses the
        // UNSPECIFIED spec, and the 1000 by 4000 layout is tall enough for all twelve rows that
        // the paging test reads.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 4000);
        // findViewHolderForAdapterPosition returns null for a position that was not laid out, so
        // an out-of-range position fails here.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static String caseNo(Activity a, int position) {
        return ((TextView) row(a, R.id.recyclerViewCaseList, position).findViewById(R.id.tv_case_no)).getText().toString();
    }

    static SearchView search(CaseListActivity list) {
        MenuItem search = ((Toolbar) list.findViewById(R.id.toolbar)).getMenu().findItem(R.id.action_search);
        // The search item is expanded first so its SearchView is active before a query is set.
        search.expandActionView();
        return (SearchView) search.getActionView();
    }

    /** Taps the entry of the SortingData / DisposedPending choice dialog with this name. */
    static void choose(String name) {
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        for (int i = 0; i < dialog.getListView().getCount(); i++) {
            // Entries are compared by ParamItem name, so the choices must come from the server's
            // list and not from fixed strings.
            if (((ParamItem) dialog.getListView().getAdapter().getItem(i)).getName().equals(name)) {
                // The view argument is null; only the position and id are passed to the list's
                // click handling.
                dialog.getListView().performItemClick(null, i, i);
                return;
            }
        }
        // An unknown name fails the test instead of silently choosing nothing.
        throw new AssertionError("no choice " + name);
    }

    @Test
    public void myCasesTileListsTenCasesAPageNewestFirst() throws Exception {
        signIn();
        loadWords();
        // Twelve cases, 101 to 112, fill one page of ten with two left for the next page.
        for (int no = 101; no <= 112; no++) {
            addCase(no);
        }
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The first dashboard tile opens the case list.
        row(main, R.id.recycle_dashboard, 0).performClick();
        Intent started = nextStarted(main);
        assertEquals(CaseListActivity.class.getName(), started.getComponent().getClassName());

        CaseListActivity list = Robolectric.buildActivity(CaseListActivity.class, started).setup().get();
        waitFor(() -> count(list) == 10);
        ((RecyclerView) list.findViewById(R.id.recyclerViewCaseList)).scrollBy(0, 10000);
        waitFor(() -> count(list) == 12);
        assertEquals("CIVIL APPEAL 112/2024", caseNo(list, 0));
        // Newest first: 112 at position 0 and 101 last at position 11.
        assertEquals("CIVIL APPEAL 101/2024", caseNo(list, 11));
    }

    @Test
    public void searchNarrowsTheListAndClosingItListsAllAgain() {
        signIn();
        loadWords();
        addCase(201);
        addCase(303);
        CaseListActivity list = open();
        waitFor(() -> count(list) == 2);
        search(list).setQuery("303", true);
        waitFor(() -> count(list) == 1);
        assertEquals("CIVIL APPEAL 303/2024", caseNo(list, 0));

        ((Toolbar) list.findViewById(R.id.toolbar)).getMenu().findItem(R.id.action_search).collapseActionView();
        waitFor(() -> count(list) == 2);
    }

    @Test
    public void sortAndStatusChoicesComeFromTheServer() {
        signIn();
        loadWords();
        addCase(401);
        addCase(402);
        String disposed = addCase(403);
        // Case 403 is marked disposed on the server directly, so it has no next hearing.
        post("SetDisposeDate", json("AccessToken", SessionStore.getToken(), "userid", SessionStore.getUserId(),
                "caseid", disposed, "disposedate", "01/15/2025", "Status", "Disposed"));
        CaseListActivity list = open();
        waitFor(() -> count(list) == 3);
        // As the newest case, 403 heads the default order.
        assertEquals("CIVIL APPEAL 403/2024", caseNo(list, 0));

        // latest hearing first: the disposed case has none and goes last
        Shadows.shadowOf(list).clickMenuItem(R.id.action_sort_cases);
        choose("Next hearing, latest first");
        waitFor(() -> "CIVIL APPEAL 403/2024".equals(caseNo(list, 2)));

        Shadows.shadowOf(list).clickMenuItem(R.id.action_case_status);
        choose("Pending");
        // Filtering on Pending drops the disposed case, leaving 401 and 402.
        waitFor(() -> count(list) == 2);
    }

    @Test
    public void withoutNetworkTheCopyMainActivityStoredIsListedAndSearched() {
        signIn();
        loadWords();
        addCase(501);
        addCase(502);
        CaseWatchDatabase db = new CaseWatchDatabase(RuntimeEnvironment.getApplication());
        // Opening MainActivity stores the offline copy; the wait until it holds two cases comes
        // before 503 is added.
        Robolectric.buildActivity(MainActivity.class).setup();
        waitFor(() -> db.getAllOfflineCases().size() == 2);
        addCase(503);
        CaseListActivity list = open();
        // Online, the list has all three cases, including 503, which the offline copy lacks.
        waitFor(() -> count(list) == 3);
        goOffline();

        search(list).setQuery("502", true);
        // Offline, the search runs on the stored copy with no dialog left showing.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(1, count(list));
        assertEquals("CIVIL APPEAL 502/2024", caseNo(list, 0));
        search(list).setQuery("999", true);
        assertEquals(0, count(list));
        // No match empties the list and shows the no-record toast.
        assertEquals("No record found", ShadowToast.getTextOfLatestToast());
        ((Toolbar) list.findViewById(R.id.toolbar)).getMenu().findItem(R.id.action_search).collapseActionView();
        // Closing the search lists the stored copy, so two cases, not the three seen online.
        assertEquals(2, count(list));
    }

    @Test
    public void aRefusedListIsShownToTheUser() {
        signIn();
        loadWords();
        // A token the server does not accept makes the list request fail; its message must reach
        // both a toast and a dialog.
        SessionStore.setToken("stale");
        open();
        String message = "Your session has expired. Please log in again.";
        waitFor(() -> message.equals(ShadowToast.getTextOfLatestToast()));
        TextView shown = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals(message, shown.getText().toString());
    }

    @Test
    public void handKeptCaseGetsItsDisposalDateAndStatus() throws Exception {
        signIn();
        loadWords();
        // courttype 5 adds a case kept by hand with an empty hearing date, so its row offers the
        // set-date action.
        post("AddCaseCW", auth("courttype", "5", "caseno", "7", "caseyear", "2023", "court", "FC", "casename", "Rao vs Rao",
                "mhearingdate", "", "madvocatename", "A. Rao", "mstatus", "Pending"));
        CaseListActivity list = open();
        waitFor(() -> count(list) == 1);
        row(list, R.id.recyclerViewCaseList, 0).findViewById(R.id.tv_set_date).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Month 0 is January, since DatePicker months count from zero; the toast and the saved
        // date show the day in "dd MMM yyyy" form.
        picker.updateDate(2025, 0, 15);
        picker.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
        choose("Disposed");
        waitFor(() -> "Case marked as disposed on 15 Jan 2025".equals(ShadowToast.getTextOfLatestToast()));

        // The first page of MyCases holds the single case, now stored with its status and disposal
        // date.
        JSONObject saved = post("MyCases", auth("pagesize", "10", "pageindex", "1")).getJSONArray("data").getJSONObject(0);
        assertEquals("Disposed", saved.getString("Status"));
        assertEquals("15 Jan 2025", saved.getString("Disposed Date"));
    }
}
