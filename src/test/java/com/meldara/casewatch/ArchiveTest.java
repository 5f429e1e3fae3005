/*
 * Tests the archived-cases screen and holds static helpers that AssignTest imports: server calls
 * that add, list and archive cases, a spinner pick that waits for the list to be ready, a toolbar
 * search, RecyclerView row access, and opening a screen through the dashboard drawer. Each test
 * signs in, creates its cases through the server, archives them, and opens the screen from drawer
 * entry 3, so the intent is the one the app itself builds. Court spinners and search then narrow
 * the list, and a row's button deletes an archived case, including one case where the server
 * refuses.
 */
package com.meldara.casewatch;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.meldara.casewatch.activity.ArchiveListActivity;
import com.meldara.casewatch.activity.CaseDetailsActivity;
import com.meldara.casewatch.activity.MainActivity;
import com.meldara.casewatch.model.NavigationItem;

import org.json.JSONArray;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Archived cases (ArchiveListActivity), opened from the dashboard drawer. */
public class ArchiveTest extends ServerTestBase {

    /** A Supreme Court case as AddCaseSCActivity sends it (addCaseWithDetails). */
    static void addScCase(String no) throws Exception {
        // Case type "1" with court "SC"; the tests show such a case listed as SPECIAL LEAVE
        // PETITION (CIVIL) under Supreme Court of India.
        addCase("SC", "1", no);
    }

    private static void addCase(String court, String caseType, String no) throws Exception {
        // The year is fixed at 2024, which is why the expected case numbers end in /2024; the
        // empty fields are sent as the form would send them.
        call("AddCaseCW", "casetype", caseType, "caseno", no, "caseyear", "2024", "diaryno", "", "court", court, "fileno", "",
                "benchid", "", "sideid", "", "courttitle", "", "stampreg", "", "iflag", "0", "districtid", "", "stateId", "");
    }

    static JSONArray myCases() throws Exception {
        return call("MyCases").getJSONArray("data");
    }

    /**
     * Archives each case currently in MyCases by its UserCaseId, so any case added afterwards
     * stays active.
     */
    static void archiveAll() throws Exception {
        JSONArray all = myCases();
        for (int i = 0; i < all.length(); i++) {
            call("AddCasetoArchive", "caseid", all.getJSONObject(i).getString("UserCaseId"));
        }
    }

    /**
     * Picks an entry of a spinner, as a tap in its drop-down does, once its list is shown and the
     * screen's requests so far (such as those the first entry's selection makes) are answered.
     */
    static void pick(Spinner spinner, int position) {
        // Waits until the spinner is visible, has shown its first entry and has more entries than
        // position, since the list is filled after the screen opens.
        waitFor(() -> spinner.getVisibility() == View.VISIBLE && spinner.getSelectedView() != null
                && spinner.getAdapter().getCount() > position);
        quiet();
        // Passing false selects the entry without animation.
        spinner.setSelection(position, false);
    }

    static void search(Activity screen, String text) {
        // The SearchView is the action view of the toolbar's search item; passing true submits the
        // query as a user's search would.
        quiet();
        ((SearchView) ((Toolbar) screen.findViewById(R.id.toolbar)).getMenu().findItem(R.id.action_search).getActionView())
                .setQuery(text, true);
    }

    static RecyclerView.ViewHolder row(RecyclerView list, int position) {
        // Without a measure and layout pass the list binds no rows and
        // findViewHolderForAdapterPosition returns null; a 1080 by 8000 area leaves room for the
        // rows the tests read.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 8000);
        return list.findViewHolderForAdapterPosition(position);
    }

    static String text(RecyclerView list, int position, int id) {
        return ((TextView) row(list, position).itemView.findViewById(id)).getText().toString();
    }

    /** The screen the dashboard's drawer entry with this id starts. */
    static Intent fromDrawer(int id) {
        // Each call builds a new MainActivity and looks up its drawer.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListView drawer = main.findViewById(R.id.left_drawer);
        for (int i = 0; i < drawer.getCount(); i++) {
            // Entries are matched by NavigationItem id, not by list position.
            if (((NavigationItem) drawer.getItemAtPosition(i)).getID() == id) {
                drawer.performItemClick(null, i, i);
                return nextStarted(main);
            }
        }
        // A missing entry fails with the id that was asked for.
        throw new AssertionError("no drawer entry " + id);
    }

    private static ArchiveListActivity open() {
        Intent intent = fromDrawer(3);
        assertEquals(ArchiveListActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(ArchiveListActivity.class, intent).setup().get();
    }

    @Test
    public void drawerOpensArchivedCasesAndARowIsDeleted() throws Exception {
        loadWords();
        signIn();
        addScCase("7");
        addScCase("8");
        // Cases 7 and 8 are archived, while 9, added afterwards, stays active, so the archived and
        // active lists can be counted separately.
        archiveAll();
        addScCase("9");
        ArchiveListActivity screen = open();
        RecyclerView list = screen.findViewById(R.id.recyclerViewCaseList);
        pick(screen.findViewById(R.id.spinnerCourt), 1);
        // Only the two archived Supreme Court cases appear; the active case 9 does not.
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        // Row 0 is case 8, the later of the two.
        assertEquals("SPECIAL LEAVE PETITION (CIVIL) 8/2024", text(list, 0, R.id.tv_case_no));
        assertEquals("Supreme Court of India", text(list, 0, R.id.tv_district));

        row(list, 1).itemView.performClick();
        Intent details = nextStarted(screen);
        assertEquals(CaseDetailsActivity.class.getName(), details.getComponent().getClassName());
        // Row 1 opens the details of the second archived entry on the server, so the row order
        // follows the server's order.
        assertEquals(myArchived().getJSONObject(1).getString("CaseId"), details.getStringExtra("caseId"));

        View delete = row(list, 0).itemView.findViewById(R.id.card_unarchive);
        // On this screen card_unarchive is labelled "Delete".
        assertTrue(shows(delete, "Delete"));
        delete.performClick();
        confirm();
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("Case deleted successfully", ShadowToast.getTextOfLatestToast());
        assertEquals("SPECIAL LEAVE PETITION (CIVIL) 7/2024", text(list, 0, R.id.tv_case_no));
        // Case 8 is gone from the archive, and the active case 9 is untouched.
        assertEquals(1, myArchived().length());
        assertEquals(1, myCases().length());
    }

    private static JSONArray myArchived() throws Exception {
        return call("MyArchiveCases", "pagesize", "10", "pageindex", "1").getJSONArray("data");
    }

    @Test
    public void courtFiltersAndSearchNarrowTheList() throws Exception {
        loadWords();
        signIn();
        call("AddCNRCase", "cnrno", "DLND010000122024");
        call("AddCNRCase", "cnrno", "DLSE010000052023");
        addScCase("7");
        addCase("DL", "W.P.(C)", "3");
        addCase("TN", "WP", "4");
        // Five cases across district courts, the Supreme Court and two high courts, all of them
        // archived.
        archiveAll();
        ArchiveListActivity screen = open();
        RecyclerView list = screen.findViewById(R.id.recyclerViewCaseList);
        // Court type 3 shows only the two district-court cases added by CNR.
        pick(screen.findViewById(R.id.spinnerCourt), 3);
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        search(screen, "south east");
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("District and Sessions Judge, South East Delhi", text(list, 0, R.id.tv_district));

        // Once a state is picked, both district cases show again even though "south east" was
        // searched.
        pick(screen.findViewById(R.id.spinnerCourtHC), 1);   // Delhi
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        pick(screen.findViewById(R.id.spinnerCourtDC), 1);   // New Delhi
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("District and Sessions Judge, New Delhi", text(list, 0, R.id.tv_district));
        pick(screen.findViewById(R.id.spinnerCourtSTB), 2);  // court establishments
        pick(screen.findViewById(R.id.spinnerCourtSTBByCompEst), 2);  // Chief Metropolitan Magistrate
        waitFor(() -> list.getAdapter().getItemCount() == 0);
        // An empty result also shows a toast.
        assertEquals("No record found", ShadowToast.getTextOfLatestToast());
        pick(screen.findViewById(R.id.spinnerCourtSTBByCompEst), 1);  // District and Sessions Judge
        waitFor(() -> list.getAdapter().getItemCount() == 1);

        // Court type 2 shows the two high-court cases, added for courts DL and TN.
        pick(screen.findViewById(R.id.spinnerCourt), 2);
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        pick(screen.findViewById(R.id.spinnerCourtHC), 2);   // Madras High Court
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("Madras High Court", text(list, 0, R.id.tv_district));
        searchOffline(screen);
    }

    @Test
    public void deleteRefusedByTheServerKeepsTheRow() throws Exception {
        loadWords();
        signIn();
        addScCase("7");
        archiveAll();
        ArchiveListActivity screen = open();
        RecyclerView list = screen.findViewById(R.id.recyclerViewCaseList);
        pick(screen.findViewById(R.id.spinnerCourt), 1);
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        // The case is removed on the server first, so the screen's delete request is refused.
        call("RemoveArchivedCase", "caseid", myArchived().getJSONObject(0).getString("UserCaseId"));

        row(list, 0).itemView.findViewById(R.id.card_unarchive).performClick();
        confirm();
        waitFor(() -> "No such case in your list".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, list.getAdapter().getItemCount());
        // The row and the list area are both still shown after the refusal.
        assertTrue(screen.findViewById(R.id.lin_data).isShown());
    }
}
