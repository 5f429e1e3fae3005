/*
 * Tests the change-password screen, reached as drawer entry 13 through ProfileTest.fromDrawer.
 * Each test signs in a fresh user whose password is "Secret@1", fills the three fields and taps
 * the button with type. It then checks both the screen's answer and the server, by logging in
 * directly with logsIn.
 */
package com.meldara.casewatch;

import android.content.Intent;
import android.widget.EditText;

import com.meldara.casewatch.activity.ChangePasswordActivity;
import com.meldara.casewatch.util.AppPreferences;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Change the password. */
public class PasswordTest extends ServerTestBase {

    /**
     * Sets all three fields each time, so a later call overwrites every value from an earlier one.
     */
    private static void type(ChangePasswordActivity a, String old, String pw, String confirm) {
        ((EditText) a.findViewById(R.id.et_old_password)).setText(old);
        ((EditText) a.findViewById(R.id.et_new_password)).setText(pw);
        ((EditText) a.findViewById(R.id.et_confirm_password)).setText(confirm);
        a.findViewById(R.id.tv_change_password).performClick();
    }

    private static String error(ChangePasswordActivity a, int id) {
        CharSequence e = ((EditText) a.findViewById(id)).getError();
        // Null when the field shows no error.
        return e == null ? null : e.toString();
    }

    private static boolean logsIn(String id, String password) throws Exception {
        // Logs in straight against the server, past the app, so only the stored password decides
        // the result.
        return post("LoginCW", json("userid", id, "password", password)).getBoolean("Status");
    }

    @Test
    public void newPasswordIsTheOneLoginAccepts() throws Exception {
        String id = signIn();
        loadWords();
        Intent next = ProfileTest.fromDrawer(13);
        assertEquals(ChangePasswordActivity.class.getName(), next.getComponent().getClassName());

        ChangePasswordActivity screen = Robolectric.buildActivity(ChangePasswordActivity.class, next).setup().get();
        type(screen, "Secret@1", "Better@2", "Better@2");
        // The toast is the sign that the server's answer was handled.
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);

        assertEquals("Password changed successfully", ShadowToast.getTextOfLatestToast());
        // A successful change clears isLogin. The default of true makes a missing key fail too.
        assertFalse(AppPreferences.getInstance().getBoolean("isLogin", true));
        assertTrue(logsIn(id, "Better@2"));
        assertFalse(logsIn(id, "Secret@1"));
    }

    @Test
    public void wrongOldPasswordShowsServerMessageAndKeepsPassword() throws Exception {
        String id = signIn();
        loadWords();
        ChangePasswordActivity screen = Robolectric.buildActivity(ChangePasswordActivity.class, ProfileTest.fromDrawer(13)).setup().get();
        type(screen, "Wrong@9", "Better@2", "Better@2");
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);

        assertEquals("The old password is not correct", ShadowToast.getTextOfLatestToast());
        // The server's message also appears in a dialog on this screen.
        assertEquals("The old password is not correct", ProfileTest.dialogMessage(screen));
        // The default of false means the assertion needs the flag still stored as true.
        assertTrue(AppPreferences.getInstance().getBoolean("isLogin", false));
        assertTrue(logsIn(id, "Secret@1"));
    }

    @Test
    public void formChecksStopTheRequest() throws Exception {
        String id = signIn();
        loadWords();
        ChangePasswordActivity screen = Robolectric.buildActivity(ChangePasswordActivity.class, ProfileTest.fromDrawer(13)).setup().get();

        // Each tap fills a field the last step left wrong and expects the next error. The order
        // runs: empty old password, empty new password, empty confirmation, mismatch.
        type(screen, "", "Better@2", "Better@2");
        assertEquals("Please enter old password", error(screen, R.id.et_old_password));
        type(screen, "Secret@1", "", "");
        assertEquals("Please enter new password", error(screen, R.id.et_new_password));
        type(screen, "Secret@1", "Better@2", "");
        assertEquals("Please enter password", error(screen, R.id.et_confirm_password));
        type(screen, "Secret@1", "Better@2", "Better@3");
        assertEquals("Passwords do not match", error(screen, R.id.et_confirm_password));
        settle(300);
        // No toast after the wait means no request was answered, and the old password still logs
        // in.
        assertNull(ShadowToast.getTextOfLatestToast());
        assertTrue(logsIn(id, "Secret@1"));
    }
}
