/*
 * Robolectric tests of the admin's team-member screens: the member list, the add/edit form, the
 * form's checks, the user-id and email availability checks, and who gets the team tile. Each test
 * signs in a fresh user on the replacement server, loads the server's words so labels resolve,
 * then starts screens with the helpers shared from ContactTest. Server answers arrive on other
 * threads, so every check after a request polls with waitFor. Robolectric does not hand a finished
 * form's result back to the list, so the tests pass it with receiveResult themselves.
 */
package com.meldara.casewatch;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.meldara.casewatch.activity.AddEditMemberActivity;
import com.meldara.casewatch.activity.MemberListActivity;
import com.meldara.casewatch.api.SessionStore;
import com.meldara.casewatch.util.AppUtils;

import org.junit.Test;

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
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowToast.getTextOfLatestToast;

/** Team members, for an admin. */
public class MemberTest extends ServerTestBase {

    /**
     * Opens the form in add mode (isEdit false) directly, without going through the list screen.
     */
    private static AddEditMemberActivity addForm() {
        return start(AddEditMemberActivity.class, new Intent().putExtra("isEdit", false));
    }

    @Test
    public void adminChecksAddsAndEditsAMember() {
        signIn();
        loadWords();
        // tapTile returns the intent the dashboard tile would send, so the list starts as it would
        // from the dashboard.
        MemberListActivity screen = start(MemberListActivity.class, tapTile(MemberListActivity.class));
        RecyclerView rows = screen.findViewById(R.id.recyclerViewCaseList);
        View data = screen.findViewById(R.id.lin_data);
        // The list's first load must be answered before the add button is tapped.
        waitFor(() -> data.getVisibility() == View.VISIBLE);

        click(screen, R.id.fab_add_member);
        Intent add = nextStarted(screen);
        AddEditMemberActivity form = start(AddEditMemberActivity.class, add);
        // The nanoTime suffix keeps ids apart between tests sharing one server; a nanoTime ending
        // in 123456 gives "clerk23456".
        String id = "clerk" + System.nanoTime() % 100000;
        fill(form, R.id.et_user_id, id);
        click(form, R.id.lin_check_user_id);
        // The toast is the only sign that the availability request was answered.
        waitFor(() -> "This user ID is available".equals(getTextOfLatestToast()));
        fill(form, R.id.et_user_email, id + "@example.com");
        click(form, R.id.lin_check_email);
        waitFor(() -> "This email is available".equals(getTextOfLatestToast()));
        fill(form, R.id.et_user_name, "Ravi Clerk");
        fill(form, R.id.et_user_mobile_no, "9876500001");
        fill(form, R.id.et_password, "Clerk@123");
        click(form, R.id.tv_btn);
        waitFor(form::isFinishing);
        // Hands RESULT_OK to the list as the finished form would; the next wait expects the list
        // to reload on it.
        shadowOf(screen).receiveResult(add, Activity.RESULT_OK, new Intent());
        // A freshly signed-up admin has no members, so the new member is the only row.
        waitFor(() -> rows.getAdapter().getItemCount() == 1);
        assertEquals(id, text(row(rows, 0), R.id.tv_user_id));

        row(rows, 0).findViewById(R.id.lin_edit).performClick();
        Intent edit = nextStarted(screen);
        AddEditMemberActivity editForm = start(AddEditMemberActivity.class, edit);
        // In edit mode the user id has no key listener, so it can't be typed in, and its check
        // button is hidden.
        assertNull(((EditText) editForm.findViewById(R.id.et_user_id)).getKeyListener());
        assertEquals(View.GONE, editForm.findViewById(R.id.lin_check_user_id).getVisibility());
        fill(editForm, R.id.et_user_name, "Ravi K. Clerk");
        fill(editForm, R.id.et_password, "Clerk@456");
        click(editForm, R.id.tv_btn);
        waitFor(editForm::isFinishing);
        shadowOf(screen).receiveResult(edit, Activity.RESULT_OK, new Intent());
        waitFor(() -> "Ravi K. Clerk".equals(text(row(rows, 0), R.id.tv_full_name)));
        // Logging in with the new password straight against the server proves the edit reached the
        // server, not only the list.
        assertTrue(post("LoginCW", json("userid", id, "password", "Clerk@456")).optBoolean("Status"));
    }

    @Test
    public void formChecksEachRequiredFieldBeforeSending() {
        signIn();
        loadWords();
        AddEditMemberActivity form = addForm();
        // Each step pairs the label key of the error expected on that field with the value typed
        // in before the next tap, so every tap moves the error one field on. The password's null
        // ends the run with that field still empty.
        String[][] steps = {{"Index-1446", "x"}, {"Index-1428", "x@example.com"}, {"Index-1436", "9876500001"}, {"Index-1447", null}};
        int[] fields = {R.id.et_user_id, R.id.et_user_email, R.id.et_user_mobile_no, R.id.et_password};
        for (int i = 0; i < steps.length; i++) {
            click(form, R.id.tv_btn);
            assertEquals(AppUtils.getLabel(steps[i][0]), error(form, fields[i]));
            if (steps[i][1] != null) fill(form, fields[i], steps[i][1]);
        }
        // Gives any request time to finish, so the next checks prove nothing was sent: the form is
        // still open and the server lists no member.
        settle(300);
        assertFalse(form.isFinishing());
        assertEquals(0, data("ClientMemberList").length());
    }

    @Test
    public void takenUserIdAndEmailAreRefused() {
        String admin = signIn();
        AddEditMemberActivity form = addForm();
        fill(form, R.id.et_user_id, admin);
        click(form, R.id.lin_check_user_id);
        // The check's answer arrives later; the wait ends once the field's error no longer reads
        // "null".
        waitFor(() -> !"null".equals(error(form, R.id.et_user_id)));
        assertEquals("This user ID is already taken", error(form, R.id.et_user_id));
        fill(form, R.id.et_user_email, admin + "@example.com");
        click(form, R.id.lin_check_email);
        waitFor(() -> !"null".equals(error(form, R.id.et_user_email)));
        assertEquals("This email is already registered", error(form, R.id.et_user_email));

        // A fresh email, but the user id is still the admin's. The submit goes through, and the
        // server's refusal comes back as a toast while the form stays open.
        fill(form, R.id.et_user_email, "new" + admin + "@example.com");
        fill(form, R.id.et_user_mobile_no, "9876500001");
        fill(form, R.id.et_password, "Clerk@123");
        click(form, R.id.tv_btn);
        waitFor(() -> getTextOfLatestToast() != null);
        assertEquals("This user ID is already taken", getTextOfLatestToast());
        assertFalse(form.isFinishing());
    }

    @Test
    public void onlyAnAdminGetsTheTeamTile() {
        signIn();
        // The admin flag is turned off after sign-in, and tapTile answers null when the dashboard
        // has no tile for the list.
        SessionStore.setAdminFlag("0");
        assertNull(tapTile(MemberListActivity.class));
    }
}
