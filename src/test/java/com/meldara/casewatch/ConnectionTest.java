/*
 * Checks how screens react to a lost network. A covered screen shows a dialog that cannot be
 * cancelled: its retry restarts the screen once a connection exists, and its log-out clears the
 * session. The dashboard shows no such dialog, and the offline cause list goes back online on a
 * connectivity broadcast. Network state is changed on the Robolectric shadows, and broadcasts are
 * sent by hand with the main looper idled, so receivers run before the assertions.
 */
package com.meldara.casewatch;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.meldara.casewatch.activity.ContactListActivity;
import com.meldara.casewatch.activity.DatewiseOfflineCauseListActivity;
import com.meldara.casewatch.activity.LoginActivity;
import com.meldara.casewatch.activity.MainActivity;
import com.meldara.casewatch.activity.SplashActivity;
import com.meldara.casewatch.api.SessionStore;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The no-connection dialog of BaseActivity and the offline cause list's way back online. */
public class ConnectionTest extends ServerTestBase {

    private static void goOnline() {
        // Only the shadow network state changes here; no broadcast is sent.
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        for (NetworkInfo info : cm.getAllNetworkInfo()) {
            shadowOf(info).setConnectionStatus(NetworkInfo.State.CONNECTED);
        }
    }

    /** The no-connection dialog showing last, or null. */
    private static Dialog noConnectionDialog() {
        // The scan does not stop at the first match, so when several matching dialogs are showing,
        // the one shown last is returned; null means none is showing.
        Dialog found = null;
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && d.findViewById(R.id.rel_no_internet) != null) {
                found = d;
            }
        }
        return found;
    }

    private static void connectivityBroadcast() {
        // Idling the main looper delivers the broadcast to the registered receivers before this
        // returns.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void coveredScreenOfflineBlocksUntilRetryFindsConnection() {
        signIn();
        goOffline();
        ContactListActivity screen = Robolectric.buildActivity(ContactListActivity.class).setup().get();
        Dialog dialog = noConnectionDialog();
        assertFalse(shadowOf(dialog).isCancelable());

        // Retrying while still offline keeps the screen open with its loading dialog up.
        dialog.findViewById(R.id.rel_no_internet).performClick();
        assertFalse(screen.isFinishing());
        assertTrue(screen.loadingDialog.isShowing());

        goOnline();
        // The dialog is looked up again rather than reused, so the one showing last is tapped;
        // this time the retry dismisses it, finishes the screen and starts it again.
        Dialog last = noConnectionDialog();
        last.findViewById(R.id.rel_no_internet).performClick();
        assertFalse(last.isShowing());
        assertTrue(screen.isFinishing());
        Intent again = nextStarted(screen);
        assertEquals(ContactListActivity.class.getName(), again.getComponent().getClassName());

        // The restarted screen, built from the intent it was given, creates no loading dialog and
        // shows its data once the server answers.
        ContactListActivity reopened = Robolectric.buildActivity(ContactListActivity.class, again).setup().get();
        View list = reopened.findViewById(R.id.lin_data);
        assertNull(reopened.loadingDialog);
        waitFor(() -> list.getVisibility() == View.VISIBLE);
    }

    @Test
    public void logOutFromNoConnectionDialogClearsSessionAndOpensLogin() {
        signIn();
        goOffline();
        ContactListActivity screen = Robolectric.buildActivity(ContactListActivity.class).setup().get();
        // Log-out asks for confirmation first. After the positive button, the session strings are
        // expected to be empty, not null.
        noConnectionDialog().findViewById(R.id.tv_logout).performClick();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();

        assertEquals("", SessionStore.getToken());
        assertEquals("", SessionStore.getUserId());
        Intent login = nextStarted(screen);
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // FLAG_ACTIVITY_CLEAR_TASK is expected, so the login screen starts in a new task without
        // the signed-out screen behind it.
        assertTrue((login.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
    }

    @Test
    public void dashboardIsNotCoveredByTheDialog() {
        signIn();
        goOffline();
        Robolectric.buildActivity(MainActivity.class).setup();
        // The dashboard is built while offline, yet no dialog holding the retry view is showing.
        assertNull(noConnectionDialog());
    }

    @Test
    public void offlineCauseListGoesBackOnlineWhenTheNetworkReturns() {
        SessionStore.setToken("a-token");
        goOffline();
        DatewiseOfflineCauseListActivity screen = Robolectric.buildActivity(DatewiseOfflineCauseListActivity.class).setup().get();
        screen.findViewById(R.id.tv_onlineCaseList).performClick();

        // While offline, the broadcast only shows the connect prompt and starts nothing.
        connectivityBroadcast();
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertEquals("Please connect to the internet.", ((TextView) prompt.findViewById(R.id.tv_intro)).getText().toString());
        assertNull(nextStarted(screen));

        goOnline();
        connectivityBroadcast();
        Intent splash = nextStarted(screen);
        assertEquals(SplashActivity.class.getName(), splash.getComponent().getClassName());
        assertTrue(splash.getBooleanExtra("FromOfflineCause", false));
        // The flags are compared exactly, so no other flag may be set on the splash intent.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, splash.getFlags());
    }
}
