/*
 * Tests the login screen's routes into the app against the test server: user id and password, the
 * extra OTP step, offline login from a saved login row, biometric login for an enabled device,
 * forgot password, and the information links. The helpers here (opening the screen, typing
 * credentials, reading the last started activity, checking the session directly with the server)
 * are package-visible for other tests. Success is judged by the started activity, the stored user
 * id and token, and whether the server accepts that token.
 */
package com.meldara.casewatch;

import android.hardware.biometrics.BiometricManager;
import android.provider.Settings;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.meldara.casewatch.activity.DatewiseOfflineCauseListActivity;
import com.meldara.casewatch.activity.ForgotPasswordActivity;
import com.meldara.casewatch.activity.LoginActivity;
import com.meldara.casewatch.activity.MainActivity;
import com.meldara.casewatch.activity.WebActivityActivity;
import com.meldara.casewatch.api.ResponseParser;
import com.meldara.casewatch.api.SessionStore;
import com.meldara.casewatch.database.CaseWatchDatabase;
import com.meldara.casewatch.util.AppPreferences;

import org.junit.Test;

import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBiometricManager;
import org.robolectric.shadows.ShadowBiometricPrompt;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Log in with user id and password, the login OTP, offline log-in. */
public class LoginTest extends ServerTestBase {

    static LoginActivity openLogin() {
        return Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    static void logIn(LoginActivity login, String userId, String password) {
        ((EditText) login.findViewById(R.id.et_email)).setText(userId);
        ((EditText) login.findViewById(R.id.et_password)).setText(password);
        // Fills both fields and taps log-in. Callers wait on isFinishing or a dialog, because the
        // online request completes asynchronously.
        login.findViewById(R.id.tv_login).performClick();
    }

    /** The class of the activity the given one started last. */
    static String next(android.app.Activity activity) {
        // Throws if nothing was started, since getComponent is called on the result.
        return nextStarted(activity).getComponent().getClassName();
    }

    /** True if the server accepts the session the device holds. */
    static boolean sessionWorks() {
        // Asks the server directly with the stored token. Status is true only for a session the
        // server accepts.
        return post("MyProfileCW", json("accesstoken", SessionStore.getToken(), "userid", SessionStore.getUserId()))
                .optBoolean("Status");
    }

    @Test
    public void logInKeepsSessionAndLoginThenOpensDashboard() {
        String id = signUp();
        LoginActivity login = openLogin();
        logIn(login, id, "Secret@1");
        waitFor(login::isFinishing);

        assertEquals(MainActivity.class.getName(), next(login));
        assertEquals(id, SessionStore.getUserId());
        assertTrue(sessionWorks());
        CaseWatchDatabase db = new CaseWatchDatabase(RuntimeEnvironment.getApplication());
        // The saved row matches the id and the typed password through getLoginUsers, while the raw
        // column read below must differ from the typed password.
        assertEquals(1, db.getLoginUsers(id, "Secret@1").size());
        try (android.database.Cursor stored = db.getReadableDatabase().rawQuery("SELECT Password FROM tbl_login WHERE UserId = ?", new String[] {id})) {
            assertTrue(stored.moveToFirst());
            assertNotEquals("Secret@1", stored.getString(0));
        }
    }

    @Test
    public void wrongPasswordShowsServerMessageAndEmptyPasswordSendsNothing() {
        loadWords();
        String id = signUp();
        LoginActivity login = openLogin();
        logIn(login, id, "");
        // With an empty password the field error shows and the progress bar stays GONE, so no
        // request went out.
        assertEquals("Please enter password", ((EditText) login.findViewById(R.id.et_password)).getError().toString());
        assertEquals(View.GONE, login.findViewById(R.id.progressBar).getVisibility());

        logIn(login, id, "Wrong@1");
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        assertEquals("Invalid user id or password", dialogMessage());
        // A refused login leaves no token on the device.
        assertEquals("", SessionStore.getToken());
    }

    @Test
    public void loginOtpIsComparedOnDeviceThenValidatedByServer() {
        loadWords();
        String id = signUp();
        // Makes the server demand an OTP. The finally block turns it back off so other tests log
        // in directly.
        server.setLoginOtp(true);
        try {
            LoginActivity login = openLogin();
            logIn(login, id, "Secret@1");
            TextView button = login.findViewById(R.id.tv_login);
            // The button turning into Submit marks the OTP step. sessionWorks being false shows
            // the token is not yet usable.
            waitFor(() -> button.getText().toString().equals("Submit"));
            assertEquals(View.VISIBLE, login.findViewById(R.id.lin_otp).getVisibility());
            assertFalse(sessionWorks());

            EditText otp = login.findViewById(R.id.otp_view);
            String code = ReflectionHelpers.getField(login, "expectedOtp");
            // Reads the expected code from the activity and types a code guaranteed to differ:
            // "111111" if the code is "000000", otherwise "000000".
            otp.setText(code.equals("000000") ? "111111" : "000000");
            button.performClick();
            // A wrong code is rejected on the device with a toast, and no request starts because
            // the progress bar stays GONE.
            assertEquals("Invalid OTP", ShadowToast.getTextOfLatestToast());
            assertEquals(View.GONE, login.findViewById(R.id.progressBar).getVisibility());

            otp.setText(code);
            button.performClick();
            waitFor(login::isFinishing);
            assertEquals(MainActivity.class.getName(), next(login));
            assertEquals(id, SessionStore.getUserId());
            assertTrue(sessionWorks());
        } finally {
            server.setLoginOtp(false);
        }
    }

    @Test
    public void offlineLogInChecksTheSavedLoginAndOpensOfflineCauseList() throws Exception {
        String id = signUp();
        // Logs in directly and saves the answer as an online login would, so the offline check has
        // a row to match.
        org.json.JSONObject answer = post("LoginCW", json("userid", id, "password", "Secret@1"));
        new CaseWatchDatabase(RuntimeEnvironment.getApplication())
                .saveLoginUser(ResponseParser.parseUserCredentialsList(answer), "Secret@1");
        // the row as a build before database version 21 left it, with the password itself
        android.database.sqlite.SQLiteDatabase old = new CaseWatchDatabase(RuntimeEnvironment.getApplication()).getWritableDatabase();
        old.execSQL("UPDATE tbl_login SET Password = ? WHERE UserId = ?", new Object[] {"Secret@1", id});
        // Lowering the stored version makes the helper treat the file as older on its next open,
        // so offline login has to read the row as rewritten above.
        old.setVersion(20);
        old.close();
        goOffline();
        LoginActivity login = openLogin();

        logIn(login, id, "Wrong@1");
        assertEquals(login.getString(R.string.txt_no_record_found_offline), ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());

        logIn(login, id, "Secret@1");
        // No waitFor is needed because the offline check finishes the screen synchronously.
        assertTrue(login.isFinishing());
        assertEquals(DatewiseOfflineCauseListActivity.class.getName(), next(login));
        assertEquals(id, SessionStore.getUserId());
        // The session takes its token from the saved row, the one the earlier LoginCW answer gave.
        assertEquals(answer.getJSONArray("data").getJSONObject(0).getString("Access_Token"), SessionStore.getToken());
    }

    /**
     * Used both as the device's ANDROID_ID and as the mac sent to the server, so the two agree.
     */
    static final String DEVICE = "a1b2c3d4e5f60718";

    /** This device's id and a sensor with an enrolled finger, as Robolectric's biometric shadows give them. */
    static void fingerprintDevice() {
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, DEVICE);
        BiometricManager manager = RuntimeEnvironment.getApplication().getSystemService(BiometricManager.class);
        ((ShadowBiometricManager) Shadow.extract(manager)).setCanAuthenticate(true);
    }

    static String otpIn(CharSequence message) {
        // Takes the first run of six digits in the message and fails if there is none.
        Matcher m = Pattern.compile("\\d{6}").matcher(message);
        assertTrue(m.find());
        return m.group();
    }

    /** Biometric log-in enabled on the server for this device, as MainActivity does it. */
    static void enableDevice(String id, String token) {
        // Mirrors the two-step enable: the add call answers with a message holding an OTP, which
        // is extracted and verified. The "biometrics" preference then names the user.
        String message = post("AddBioDeviceCredentails", json("accesstoken", token, "userid", id, "mac", DEVICE)).optString("Message");
        assertTrue(post("VerifyBioDeviceOTPCode", json("userid", id, "mac", DEVICE, "OTP", otpIn(message))).optBoolean("Status"));
        AppPreferences.getInstance().putString("biometrics", id);
    }

    @Test
    public void biometricLogInOpensDashboardForTheEnabledDevice() {
        loadWords();
        fingerprintDevice();
        String id = signUp();
        enableDevice(id, post("LoginCW", json("userid", id, "password", "Secret@1")).optJSONArray("data").optJSONObject(0).optString("Access_Token"));
        LoginActivity login = openLogin();
        // The biometric row shows because the preference names a user and the sensor can
        // authenticate.
        assertEquals(View.VISIBLE, login.findViewById(R.id.lin_bio_login).getVisibility());
        login.findViewById(R.id.iv_biometric_login).performClick();
        // The pause lets the prompt open before its session is completed successfully.
        settle(200);
        ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully();
        waitFor(login::isFinishing);
        assertEquals(MainActivity.class.getName(), next(login));
        assertEquals(id, SessionStore.getUserId());
        assertTrue(sessionWorks());
    }

    @Test
    public void biometricLogInShowsServerRefusalForADeviceNotEnabled() {
        loadWords();
        fingerprintDevice();
        String id = signUp();
        // Only the device preference is set. The server never enabled this device, so the server
        // refuses after the fingerprint succeeds.
        AppPreferences.getInstance().putString("biometrics", id);
        LoginActivity login = openLogin();

        login.findViewById(R.id.iv_biometric_login).performClick();
        settle(200);
        ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        assertEquals("Biometric login is not enabled on this device", dialogMessage());
        // The refusal leaves isBioLogin set to true and no token stored.
        assertTrue(AppPreferences.getInstance().getBoolean("isBioLogin", false));
        assertEquals("", SessionStore.getToken());
    }

    @Test
    public void forgotPasswordSendsUserIdAndEmailAndShowsTheAnswer() {
        loadWords();
        String id = signUp();
        LoginActivity login = openLogin();
        login.findViewById(R.id.tv_forgot_password).performClick();
        ForgotPasswordActivity forgot = Robolectric.buildActivity(ForgotPasswordActivity.class, nextStarted(login)).setup().get();
        EditText userId = forgot.findViewById(R.id.et_user_id);
        EditText email = forgot.findViewById(R.id.et_email);
        TextView send = forgot.findViewById(R.id.tv_change_password);

        userId.setText(id);
        // Sending with a user id but no email is stopped by the email field's error.
        send.performClick();
        assertEquals("Please enter a valid email", email.getError().toString());

        email.setText("someone.else@example.com");
        send.performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        // A user id paired with someone else's email gets the server's message, and the screen
        // stays open.
        assertEquals("No account has this user id and email", dialogMessage());
        assertFalse(forgot.isFinishing());

        email.setText(id + "@example.com");
        send.performClick();
        waitFor(forgot::isFinishing);
        // startsWith allows the toast to carry more text after the address.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Password reset instructions have been sent to " + id + "@example.com"));
    }

    @Test
    public void aboutContactAndFaqOpenTheirPagesInTheWebScreen() {
        loadWords();
        LoginActivity login = openLogin();
        int[] links = {R.id.tv_about_us, R.id.tv_contact_us, R.id.tv_faq};
        String[] titles = {"About Us", "Contact Us", "FAQ"};
        // Each link opens the same English page at a different fragment.
        String[] urls = {"https://portal.example/?ln=en#about", "https://portal.example/?ln=en#footer", "https://portal.example/?ln=en#faq"};
        for (int i = 0; i < links.length; i++) {
            login.findViewById(links[i]).performClick();
            WebActivityActivity web = Robolectric.buildActivity(WebActivityActivity.class, nextStarted(login)).setup().get();
            assertEquals(titles[i], ((TextView) web.findViewById(R.id.tvToolbarTitle)).getText().toString());
            assertEquals(urls[i], shadowOf((WebView) web.findViewById(R.id.webview)).getLastLoadedUrl());
            // Back just finishes the web screen and starts nothing else.
            web.onBackPressed();
            assertTrue(web.isFinishing());
            assertEquals(null, nextStarted(web));
        }
    }
}
