/*
 * Tests assigning cases to team members through AssignListActivity, which is opened from drawer
 * entry 4, using ArchiveTest's helpers. A member is created through the server, the court spinner
 * loads the cases, and picking a member in spinnerAssign makes the row's assign button appear.
 * Assign and unassign are checked on screen, in the case's Assigned Userid, and in the member's
 * own case list, read back by signing in as that member. A second test has the server refuse an
 * unassign, and a third narrows the list by court and search.
 */
package com.meldara.casewatch;

import android.content.Intent;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.meldara.casewatch.activity.AssignListActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static com.meldara.casewatch.ArchiveTest.addScCase;
import static com.meldara.casewatch.ArchiveTest.fromDrawer;
import static com.meldara.casewatch.ArchiveTest.myCases;
import static com.meldara.casewatch.ArchiveTest.pick;
import static com.meldara.casewatch.ArchiveTest.row;
import static com.meldara.casewatch.ArchiveTest.search;
import static com.meldara.casewatch.ArchiveTest.text;
import static org.junit.Assert.assertEquals;

/** Assigning cases to team members and unassigning them (AssignListActivity). */
public class AssignTest extends ServerTestBase {

    /** A team member added by the signed-in admin, as AddEditMemberActivity sends it; returns its user id. */
    private static String addMember(String name) throws Exception {
        // The id is "m" and the last six digits of nanoTime, so a nanoTime ending in 123456789
        // gives "m456789"; calls at different times get different ids and emails.
        String id = "m" + System.nanoTime() % 1000000;
        call("AddClientMember", "loggedInemail", "", "email", id + "@example.com", "memberuserid", id,
                "password", "Secret@1", "mobile", "9876500000", "dispname", name);
        // The returned id is what the server later reports in Assigned Userid.
        return id;
    }

    private static AssignListActivity open() {
        Intent intent = fromDrawer(4);
        assertEquals(AssignListActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(AssignListActivity.class, intent).setup().get();
    }

    private static JSONObject firstCase() throws Exception {
        // The tests add a single case, so entry 0 is that case.
        return myCases().getJSONObject(0);
    }

    private static int visibility(RecyclerView list, int id) {
        // Reads a view's visibility from the first row only.
        return row(list, 0).itemView.findViewById(id).getVisibility();
    }

    @Test
    public void drawerOpensAssignmentAndACaseIsAssignedThenUnassigned() throws Exception {
        loadWords();
        signIn();
        String member = addMember("Asha Rao");
        addScCase("7");
        AssignListActivity screen = open();
        RecyclerView list = screen.findViewById(R.id.recyclerViewCaseList);
        pick(screen.findViewById(R.id.spinnerCourt), 1);
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        // Before a member is chosen, the row has no assign button.
        assertEquals(View.GONE, visibility(list, R.id.card_assign));
        // Position 1 of spinnerAssign is the member that was just added.
        pick(screen.findViewById(R.id.spinnerAssign), 1);
        waitFor(() -> visibility(list, R.id.card_assign) == View.VISIBLE);

        row(list, 0).itemView.findViewById(R.id.card_assign).performClick();
        waitFor(() -> "Case assigned to Asha Rao".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("Asha Rao", text(list, 0, R.id.tv_assign_user));
        assertEquals(View.VISIBLE, visibility(list, R.id.card_unassign));
        assertEquals(member, firstCase().getString("Assigned Userid"));
        // The member's own case list now holds the assigned case.
        assertEquals(1, casesOf(member));

        row(list, 0).itemView.findViewById(R.id.card_unassign).performClick();
        waitFor(() -> "Case unassigned".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, visibility(list, R.id.lin_assign_user));
        assertEquals(View.VISIBLE, visibility(list, R.id.card_assign));
        // After unassigning, the server reports an empty Assigned Userid.
        assertEquals("", firstCase().getString("Assigned Userid"));
        assertEquals(0, casesOf(member));
    }

    /** How many cases the team member's own case list holds. */
    private static int casesOf(String member) throws Exception {
        // Signs in as the member with the password used when the member was added, and lists cases
        // with that member's token.
        JSONObject user = post("LoginCW", json("userid", member, "password", "Secret@1")).getJSONArray("data").getJSONObject(0);
        return post("MyCases", json("accesstoken", user.getString("Access_Token"), "userid", member)).getJSONArray("data").length();
    }

    @Test
    public void unassignRefusedByTheServerKeepsTheAssignee() throws Exception {
        loadWords();
        signIn();
        String member = addMember("Asha Rao");
        addScCase("7");
        String caseId = firstCase().getString("CaseId");
        // The case is assigned through the server before the screen opens, so the row shows the
        // assignee from the start.
        call("AssignCasesToUser", "caseId", caseId, "memberuserid", member);
        AssignListActivity screen = open();
        RecyclerView list = screen.findViewById(R.id.recyclerViewCaseList);
        pick(screen.findViewById(R.id.spinnerCourt), 1);
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("Asha Rao", text(list, 0, R.id.tv_assign_user));
        // The assignment is removed on the server behind the screen's back, so its unassign
        // request is refused.
        call("RemoveAssignedUser", "caseId", caseId, "memberuserid", member);

        row(list, 0).itemView.findViewById(R.id.card_unassign).performClick();
        waitFor(() -> "This case is not assigned to that team member".equals(ShadowToast.getTextOfLatestToast()));
        // After the refusal the row still shows the old assignee.
        assertEquals("Asha Rao", text(list, 0, R.id.tv_assign_user));
    }

    @Test
    public void courtFiltersAndSearchNarrowTheList() throws Exception {
        loadWords();
        signIn();
        call("AddCNRCase", "cnrno", "DLND010000122024");
        call("AddCNRCase", "cnrno", "DLND020000342024");
        call("AddCNRCase", "cnrno", "DLSE010000052023");
        addScCase("7");
        AssignListActivity screen = open();
        RecyclerView list = screen.findViewById(R.id.recyclerViewCaseList);
        pick(screen.findViewById(R.id.spinnerCourt), 3);
        // Court type 3 lists the three district cases added by CNR.
        waitFor(() -> list.getAdapter().getItemCount() == 3);
        search(screen, "south east");
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        // the user clears the search before narrowing by court
        ((Toolbar) screen.findViewById(R.id.toolbar)).getMenu().findItem(R.id.action_search).getActionView()
                .findViewById(R.id.search_close_btn).performClick();
        // Closing the search brings back all three.
        waitFor(() -> list.getAdapter().getItemCount() == 3);

        pick(screen.findViewById(R.id.spinnerCourtHC), 1);   // Delhi
        waitFor(() -> list.getAdapter().getItemCount() == 3);
        pick(screen.findViewById(R.id.spinnerCourtDC), 1);   // New Delhi
        // New Delhi keeps two of the three district cases.
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        pick(screen.findViewById(R.id.spinnerCourtSTB), 2);  // court establishments
        pick(screen.findViewById(R.id.spinnerCourtSTBByCompEst), 2);  // Chief Metropolitan Magistrate
        // Picking Chief Metropolitan Magistrate leaves one of the two New Delhi cases.
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("Chief Metropolitan Magistrate, New Delhi", text(list, 0, R.id.tv_district));
        searchOffline(screen);
    }
}
