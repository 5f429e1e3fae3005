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

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static com.meldara.casewatch.LoginTest.DEVICE;
import static com.meldara.casewatch.LoginTest.dialogMessage;
import static com.meldara.casewatch.LoginTest.fingerprintDevice;
import static com.meldara.casewatch.LoginTest.sessionWorks;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

/** Jobs 6, 7 and 12: biometric log-in enabled and disabled on this device, log out. */
public class AccountTest extends ServerTestBase {

    private static MainActivity openDashboard() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle(300);
        return main;
    }

    /** Taps the drawer entry with the given id; returns its title. */
    private static String tapDrawer(MainActivity main, int listId, int itemId) {
        ListView list = main.findViewById(listId);
        for (int i = 0; i < list.getCount(); i++) {
            NavigationItem item = (NavigationItem) list.getItemAtPosition(i);
            if (item.getID() == itemId) {
                list.performItemClick(null, i, i);
                return item.getTitle();
            }
        }
        throw new AssertionError("no drawer entry " + itemId);
    }

    private static String drawerTitle(MainActivity main, int itemId) {
        ListView list = main.findViewById(R.id.left_drawer);
        for (int i = 0; i < list.getCount(); i++) {
            NavigationItem item = (NavigationItem) list.getItemAtPosition(i);
            if (item.getID() == itemId) {
                return item.getTitle();
            }
        }
        return null;
    }

    private static boolean deviceLogInWorks(String id) {
        return post("BioDeviceCredentails", json("userid", id, "mac", DEVICE)).optBoolean("Status");
    }

    private static String otpIn(CharSequence message) {
        Matcher m = Pattern.compile("\\d{6}").matcher(message);
        assertTrue(m.find());
        return m.group();
    }

    @Test
    public void firstDashboardOffersBiometricsAndEnablesThisDeviceWithItsOtp() {
        loadWords();
        fingerprintDevice();
        String id = signIn();
        MainActivity main = openDashboard();

        Dialog offer = ShadowDialog.getLatestDialog();
        offer.findViewById(R.id.tv_enable).performClick();
        settle(200);
        ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully();
        waitFor(() -> ShadowDialog.getLatestDialog() != offer);
        Dialog otpDialog = ShadowDialog.getLatestDialog();
        String otp = otpIn(ShadowToast.getTextOfLatestToast());

        ((EditText) otpDialog.findViewById(R.id.otp_view)).setText(otp);
        otpDialog.findViewById(R.id.tv_login).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        assertEquals("Biometric login is enabled on this device", dialogMessage());
        assertFalse(otpDialog.isShowing());
        assertEquals(id, AppPreferences.getInstance().getString("biometrics", ""));
        assertEquals("Disable Biometric Login", drawerTitle(main, 9));
        assertTrue(deviceLogInWorks(id));
    }

    @Test
    public void wrongDeviceOtpsAreCountedAndTheFourthTapGivesUp() {
        loadWords();
        fingerprintDevice();
        String id = signIn();
        AppPreferences.getInstance().putBoolean("FirstTimeUserCome", false);
        MainActivity main = openDashboard();
        assertEquals("Enable Biometric Login", tapDrawer(main, R.id.left_drawer, 9));
        settle(200);
        ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully();
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        Dialog otpDialog = ShadowDialog.getLatestDialog();
        String wrong = otpIn(ShadowToast.getTextOfLatestToast()).equals("000000") ? "111111" : "000000";

        ((EditText) otpDialog.findViewById(R.id.otp_view)).setText(wrong);
        for (int i = 1; i <= 3; i++) {
            otpDialog.findViewById(R.id.tv_login).performClick();
            int tries = i;
            waitFor(() -> SessionStore.getOtpTryCount() == tries);
            assertEquals("Invalid OTP", dialogMessage());
        }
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
        String message = post("AddBioDeviceCredentails", json("accesstoken", SessionStore.getToken(), "userid", id, "mac", DEVICE)).optString("Message");
        post("VerifyBioDeviceOTPCode", json("userid", id, "mac", DEVICE, "OTP", otpIn(message)));
        AppPreferences.getInstance().putString("biometrics", id);
        MainActivity main = openDashboard();

        assertEquals("Disable Biometric Login", tapDrawer(main, R.id.left_drawer, 9));
        waitFor(() -> AppPreferences.getInstance().getString("biometrics", "").isEmpty());
        assertEquals("Biometric login is disabled on this device", ShadowToast.getTextOfLatestToast());
        assertTrue(AppPreferences.getInstance().getBoolean("FirstTimeUserCome", false));
        assertEquals("Enable Biometric Login", drawerTitle(main, 9));
        assertFalse(deviceLogInWorks(id));
    }

    @Test
    public void logOutTellsServerAndClearsSessionForLogin() {
        String id = signIn();
        String token = SessionStore.getToken();
        MainActivity main = openDashboard();
        tapDrawer(main, R.id.right_drawer, 16);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        settle(100);

        Intent next = nextStarted(main);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TASK, next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK);
        assertEquals("", SessionStore.getToken());
        assertEquals("", SessionStore.getUserId());
        waitFor(() -> !post("MyProfileCW", json("accesstoken", token, "userid", id)).optBoolean("Status"));
    }

    @Test
    public void offlineListLogOutClearsSessionAndOpensLogin() {
        signIn();
        goOffline();
        DatewiseOfflineCauseListActivity offline = Robolectric.buildActivity(DatewiseOfflineCauseListActivity.class).setup().get();
        offline.findViewById(R.id.iv_logout).performClick();

        assertEquals(LoginActivity.class.getName(), nextStarted(offline).getComponent().getClassName());
        assertTrue(offline.isFinishing());
        assertFalse(AppPreferences.getInstance().getBoolean("isLogin", true));
        assertEquals("", SessionStore.getToken());
        assertEquals("", SessionStore.getUserId());
    }
}
