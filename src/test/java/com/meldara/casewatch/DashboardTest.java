/*
 * Checks the dashboard against the test server. After the splash hands over to MainActivity, the
 * first grid tile and the second drawer item show the case count. Added cases are copied into
 * CaseWatchDatabase for offline use, and a pause and resume refreshes the counts. An expired token
 * instead shows the server's message in a toast and an alert, hides the data and stores no offline
 * cases.
 */
package com.meldara.casewatch;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.meldara.casewatch.activity.MainActivity;
import com.meldara.casewatch.activity.SplashActivity;
import com.meldara.casewatch.api.SessionStore;
import com.meldara.casewatch.database.CaseWatchDatabase;
import com.meldara.casewatch.model.CaseDetails;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The dashboard counts and the cases kept for offline use. */
public class DashboardTest extends ServerTestBase {

    private static void addCase(String caseNo) {
        // The reply is not checked, so a refused add shows up later as a wrong count.
        post("AddCaseCW", json("accesstoken", SessionStore.getToken(), "court", "SC", "casetype", "3",
                "caseno", caseNo, "caseyear", "2024", "iflag", "0"));
    }

    /** The count the "My cases" tile (the grid's first) shows. */
    private static String myCasesTile(MainActivity main) {
        RecyclerView grid = main.findViewById(R.id.recycle_dashboard);
        // Measuring and laying out the grid creates its view holders, so the first tile's count
        // view can be read.
        grid.measure(0, 0);
        grid.layout(0, 0, 1000, 3000);
        return ((TextView) grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_count_option)).getText().toString();
    }

    @Test
    public void countsFollowAddedCasesAndCasesAreKeptOffline() {
        signIn();
        loadWords();
        SessionStore.setVersionData("1.0.0");
        addCase("11");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The splash is expected to finish and start the dashboard; its intent is then used to
        // build MainActivity as it was started.
        waitFor(splash::isFinishing);
        Intent intent = nextStarted(splash);
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());

        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        MainActivity main = controller.get();
        waitFor(() -> main.findViewById(R.id.lin_data).getVisibility() == View.VISIBLE);
        settle(300);
        assertEquals("1", myCasesTile(main));
        assertEquals("1", main.leftDrawerItems.get(1).getUnread());
        // The case is expected in the offline store, with diary and court text built from the
        // fields sent in addCase.
        List<CaseDetails> offline = new CaseWatchDatabase(RuntimeEnvironment.getApplication()).getAllOfflineCases();
        assertEquals(1, offline.size());
        assertEquals("CIVIL APPEAL 11/2024", offline.get(0).getCaseDiary());
        assertEquals("Supreme Court of India", offline.get(0).getCourt());

        // back on the dashboard after adding another case
        addCase("12");
        // Pausing and resuming the same activity is expected to reload the counts without
        // rebuilding the screen.
        controller.pause().resume();
        waitFor(() -> "2".equals(myCasesTile(main)));
        assertEquals("2", main.leftDrawerItems.get(1).getUnread());
    }

    @Test
    public void expiredSessionShowsTheServerMessage() {
        signIn();
        loadWords();
        SessionStore.setToken("expired");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The test waits for any dialog, then settles, so both the toast and the alert are up
        // before they are read.
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        settle(300);
        String message = "Your session has expired. Please log in again.";
        assertEquals(message, ShadowToast.getTextOfLatestToast());
        AlertDialog alert = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(alert.isShowing());
        assertEquals(message, ((TextView) alert.findViewById(android.R.id.message)).getText().toString());
        // For the refused session, the data section stays hidden and nothing is stored offline.
        assertEquals(View.GONE, main.findViewById(R.id.lin_data).getVisibility());
        assertEquals(0, new CaseWatchDatabase(RuntimeEnvironment.getApplication()).getAllOfflineCases().size());
    }
}
