/*
 * Tests biometric log-in and log-out against the test server through real screens: a dashboard is
 * built, its dialogs and drawer entries are tapped, and the outcome is checked in SessionStore,
 * the "biometrics" and "FirstTimeUserCome" preferences and fresh server calls. Each test signs in
 * before opening a screen, and the biometric tests load the texts and fingerprint the device
 * first, because the dashboard reads all of these when created. Drawer entries are found by id, so
 * a change in their order does not break the tests.
 */
package com.meldara.casewatch;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import com.meldara.casewatch.activity.DatewiseOfflineCauseListActivity;
import com.meldara.casewatch.activity.LoginActivity;
import com.meldara.casewatch.activity.MainActivity;
import com.meldara.casewatch.api.SessionStore;
import com.meldara.casewatch.model.NavigationItem;
import com.meldara.casewatch.util.AppPreferences;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowBiometricPrompt;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.meldara.casewatch.LoginTest.DEVICE;
import static com.meldara.casewatch.LoginTest.enableDevice;
import static com.meldara.casewatch.LoginTest.fingerprintDevice;
import static com.meldara.casewatch.LoginTest.next;
import static com.meldara.casewatch.LoginTest.otpIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Biometric log-in enabled and disabled on this device, log out. */
public class AccountTest extends ServerTestBase {

    /**
     * settle(300) gives work started while the dashboard is created time to run before the caller
     * inspects dialogs or the drawer.
     */
    private static MainActivity openDashboard() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle(300);
        return main;
    }

    /** The drawer entry with the id: taps it if tap, returns its title. */
    private static String drawer(MainActivity main, int listId, int itemId, boolean tap) {
        ListView list = main.findViewById(listId);
        for (int i = 0; i < list.getCount(); i++) {
            NavigationItem item = (NavigationItem) list.getItemAtPosition(i);
            // The tap comes before the title is read, and an id that matches no entry throws, so a
            // removed entry fails the test instead of returning null.
            if (item.getID() == itemId && tap) {
                list.performItemClick(null, i, i);
            }
            if (item.getID() == itemId) {
                return item.getTitle();
            }
        }
        throw new AssertionError("no drawer entry " + itemId);
    }

    private static boolean deviceLogInWorks(String id) {
        // Asks the server directly whether this user and DEVICE may log in; optBoolean gives false
        // when the reply has no Status key.
        return post("BioDeviceCredentails", json("userid", id, "mac", DEVICE)).optBoolean("Status");
    }

    /** Lets the sensor accept the finger and returns the OTP dialog that follows AddBioDeviceCredentails. */
    private static Dialog otpDialogAfterFinger(Dialog before) {
        // The prompt must be showing before the sensor can accept; with before null, any dialog
        // ends the wait.
        settle(200);
        ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully();
        waitFor(() -> ShadowDialog.getLatestDialog() != before);
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void firstDashboardOffersBiometricsAndEnablesThisDeviceWithItsOtp() {
        loadWords();
        fingerprintDevice();
        String id = signIn();
        MainActivity main = openDashboard();

        // The offer appears here because FirstTimeUserCome has not been cleared for this user.
        Dialog offer = ShadowDialog.getLatestDialog();
        offer.findViewById(R.id.tv_enable).performClick();
        Dialog otpDialog = otpDialogAfterFinger(offer);
        String otp = otpIn(ShadowToast.getTextOfLatestToast());

        ((EditText) otpDialog.findViewById(R.id.otp_view)).setText(otp);
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        assertEquals("Biometric login is enabled on this device", dialogMessage());
        assertFalse(otpDialog.isShowing());
        assertEquals(id, AppPreferences.getInstance().getString("biometrics", ""));
        assertEquals("Disable Biometric Login", drawer(main, R.id.left_drawer, 9, false));
        assertTrue(deviceLogInWorks(id));
    }

    @Test
    public void wrongDeviceOtpsAreCountedAndTheFourthTapGivesUp() {
        loadWords();
        fingerprintDevice();
        String id = signIn();
        // Clearing FirstTimeUserCome stops the offer dialog, so enabling starts from drawer entry
        // 9 instead.
        AppPreferences.getInstance().putBoolean("FirstTimeUserCome", false);
        MainActivity main = openDashboard();
        assertEquals("Enable Biometric Login", drawer(main, R.id.left_drawer, 9, true));
        Dialog otpDialog = otpDialogAfterFinger(null);
        // The wrong code must differ from the real one: a real 000000 gives 111111, anything else
        // gives 000000.
        String wrong = otpIn(ShadowToast.getTextOfLatestToast()).equals("000000") ? "111111" : "000000";

        EditText otpView = otpDialog.findViewById(R.id.otp_view);
        for (int i = 1; i <= 3; i++) {
            otpView.setText(wrong);
            // tries is a copy of i because the lambda needs an effectively final value; each pass
            // waits until the count reaches 1, 2, then 3.
            int tries = i;
            waitFor(() -> SessionStore.getOtpTryCount() == tries);
            assertEquals("Invalid OTP", dialogMessage());
        }
        // After three wrong codes this tap gives up, closes the dialog and leaves the device
        // without biometric log-in.
        otpDialog.findViewById(R.id.tv_login).performClick();
        assertFalse(otpDialog.isShowing());
        assertEquals("Too many wrong OTP attempts. Please try again later.", dialogMessage());
        assertEquals("", AppPreferences.getInstance().getString("biometrics", ""));
        assertFalse(deviceLogInWorks(id));
    }

    @Test
    public void drawerDisablesBiometricLogInOnThisDevice() {
        loadWords();
        fingerprintDevice();
        String id = signIn();
        // Enabling beforehand makes entry 9 read Disable, so its tap disables.
        enableDevice(id, SessionStore.getToken());
        MainActivity main = openDashboard();

        assertEquals("Disable Biometric Login", drawer(main, R.id.left_drawer, 9, true));
        waitFor(() -> AppPreferences.getInstance().getString("biometrics", "").isEmpty());
        assertEquals("Biometric login is disabled on this device", ShadowToast.getTextOfLatestToast());
        // FirstTimeUserCome turns true again, so the next dashboard offers biometrics once more.
        assertTrue(AppPreferences.getInstance().getBoolean("FirstTimeUserCome", false));
        assertEquals("Enable Biometric Login", drawer(main, R.id.left_drawer, 9, false));
        assertFalse(deviceLogInWorks(id));
    }

    @Test
    public void logOutTellsServerAndClearsSessionForLogin() {
        String id = signIn();
        String token = SessionStore.getToken();
        MainActivity main = openDashboard();
        // Entry 16 of the right drawer opens the log-out confirmation.
        drawer(main, R.id.right_drawer, 16, true);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        settle(100);

        Intent next = nextStarted(main);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TASK, next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK);
        assertEquals("", SessionStore.getToken());
        assertEquals("", SessionStore.getUserId());
        // The log-out request is not awaited, so the old token is polled until the server rejects
        // it.
        waitFor(() -> !post("MyProfileCW", json("accesstoken", token, "userid", id)).optBoolean("Status"));
    }

    @Test
    public void offlineListLogOutClearsSessionAndOpensLogin() {
        signIn();
        goOffline();
        DatewiseOfflineCauseListActivity offline = Robolectric.buildActivity(DatewiseOfflineCauseListActivity.class).setup().get();
        // The offline screen's logout asserts no confirmation, so login must have started straight
        // away.
        offline.findViewById(R.id.iv_logout).performClick();

        assertEquals(LoginActivity.class.getName(), next(offline));
        assertTrue(offline.isFinishing());
        assertFalse(AppPreferences.getInstance().getBoolean("isLogin", true));
        assertEquals("", SessionStore.getToken());
        assertEquals("", SessionStore.getUserId());
    }
}
