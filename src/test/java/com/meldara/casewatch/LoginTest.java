package com.meldara.casewatch;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.meldara.casewatch.activity.DatewiseOfflineCauseListActivity;
import com.meldara.casewatch.activity.LoginActivity;
import com.meldara.casewatch.activity.MainActivity;
import com.meldara.casewatch.api.ResponseParser;
import com.meldara.casewatch.api.SessionStore;
import com.meldara.casewatch.database.CaseWatchDatabase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Jobs 2-4: log in with user id and password, the login OTP, offline log-in. */
public class LoginTest extends ServerTestBase {

    static LoginActivity openLogin() {
        return Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    static void logIn(LoginActivity login, String userId, String password) {
        ((EditText) login.findViewById(R.id.et_email)).setText(userId);
        ((EditText) login.findViewById(R.id.et_password)).setText(password);
        login.findViewById(R.id.tv_login).performClick();
    }

    /** True if the server accepts the session the device holds. */
    static boolean sessionWorks() {
        return post("MyProfileCW", json("accesstoken", SessionStore.getToken(), "userid", SessionStore.getUserId()))
                .optBoolean("Status");
    }

    static String dialogMessage() {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void logInKeepsSessionAndLoginThenOpensDashboard() {
        String id = signUp();
        LoginActivity login = openLogin();
        logIn(login, id, "Secret@1");
        waitFor(login::isFinishing);

        assertEquals(MainActivity.class.getName(), nextStarted(login).getComponent().getClassName());
        assertEquals(id, SessionStore.getUserId());
        assertTrue(sessionWorks());
        assertEquals(1, new CaseWatchDatabase(RuntimeEnvironment.getApplication()).getLoginUsers(id, "Secret@1").size());
    }

    @Test
    public void wrongPasswordShowsServerMessageAndEmptyFieldsSendNothing() {
        loadWords();
        String id = signUp();
        LoginActivity login = openLogin();
        logIn(login, "", "Secret@1");
        assertEquals("Please enter user ID", ((EditText) login.findViewById(R.id.et_email)).getError().toString());
        logIn(login, id, "");
        assertEquals("Please enter password", ((EditText) login.findViewById(R.id.et_password)).getError().toString());
        assertEquals(View.GONE, login.findViewById(R.id.progressBar).getVisibility());

        logIn(login, id, "Wrong@1");
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        assertEquals("Invalid user id or password", dialogMessage());
        assertFalse(login.isFinishing());
        assertEquals("", SessionStore.getToken());
    }

    @Test
    public void loginOtpIsComparedOnDeviceThenValidatedByServer() {
        loadWords();
        String id = signUp();
        server.setLoginOtp(true);
        try {
            LoginActivity login = openLogin();
            logIn(login, id, "Secret@1");
            TextView button = login.findViewById(R.id.tv_login);
            waitFor(() -> button.getText().toString().equals("Submit"));
            assertEquals(View.VISIBLE, login.findViewById(R.id.lin_otp).getVisibility());
            assertFalse(sessionWorks());

            EditText otp = login.findViewById(R.id.otp_view);
            String code = ReflectionHelpers.getField(login, "expectedOtp");
            otp.setText(code.equals("000000") ? "111111" : "000000");
            button.performClick();
            assertEquals("Invalid OTP", ShadowToast.getTextOfLatestToast());
            assertFalse(login.isFinishing());

            otp.setText(code);
            button.performClick();
            waitFor(login::isFinishing);
            assertEquals(MainActivity.class.getName(), nextStarted(login).getComponent().getClassName());
            assertEquals(id, SessionStore.getUserId());
            assertTrue(sessionWorks());
        } finally {
            server.setLoginOtp(false);
        }
    }

    @Test
    public void offlineLogInChecksTheSavedLoginAndOpensOfflineCauseList() throws Exception {
        String id = signUp();
        org.json.JSONObject answer = post("LoginCW", json("userid", id, "password", "Secret@1"));
        new CaseWatchDatabase(RuntimeEnvironment.getApplication())
                .saveLoginUser(ResponseParser.parseUserCredentialsList(answer), "Secret@1");
        goOffline();
        LoginActivity login = openLogin();

        logIn(login, id, "Wrong@1");
        assertEquals(login.getString(R.string.txt_no_record_found_offline), ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());

        logIn(login, id, "Secret@1");
        assertTrue(login.isFinishing());
        assertEquals(DatewiseOfflineCauseListActivity.class.getName(), nextStarted(login).getComponent().getClassName());
        assertEquals(id, SessionStore.getUserId());
        assertEquals(answer.getJSONArray("data").getJSONObject(0).getString("Access_Token"), SessionStore.getToken());
    }
}
