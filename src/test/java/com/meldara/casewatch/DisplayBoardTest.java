/*
 * Exercises the court display board under Robolectric against the test server. Each test signs in,
 * loads the words, taps the dashboard tile and builds DisplayBoardActivity from the intent that
 * MainActivity started. Entries arrive asynchronously, so the tests poll the adapter's count
 * before reading rows. card flattens one laid-out card into "key=value" strings so the tests can
 * compare them. The tests cover the first court shown by default, switching courts through the
 * spinner, and a refused token.
 */
package com.meldara.casewatch;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.meldara.casewatch.activity.DisplayBoardActivity;
import com.meldara.casewatch.activity.MainActivity;
import com.meldara.casewatch.api.SessionStore;
import com.meldara.casewatch.customspinner.SearchableSpinner;
import com.meldara.casewatch.model.CourtItem2;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The court display board. */
public class DisplayBoardTest extends ServerTestBase {

    /**
     * Taps the dashboard tile and returns the intent without opening the board, so a test can
     * change session state before the board sends its first request.
     */
    private static Intent fromDashboard() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tv_display_board).performClick();
        Intent next = nextStarted(main);
        assertEquals(DisplayBoardActivity.class.getName(), next.getComponent().getClassName());
        return next;
    }

    private static DisplayBoardActivity open(Intent intent) {
        return Robolectric.buildActivity(DisplayBoardActivity.class, intent).setup().get();
    }

    /** The shown key/value rows of one card: "key=value", or "=" for a hidden key. */
    private static List<String> card(RecyclerView list, int position) {
        // findViewHolderForAdapterPosition gives no holder for rows that were never bound, which
        // is why every caller first passes the list through ProfileTest.laidOut.
        LinearLayout rows = list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.layAdd);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < rows.getChildCount(); i++) {
            View row = rows.getChildAt(i);
            // A row whose title container is not VISIBLE is recorded as "=" whatever its texts
            // hold, so tests can count hidden keys without depending on leftover text.
            boolean keyShown = row.findViewById(R.id.lin_title).getVisibility() == View.VISIBLE;
            out.add(keyShown ? ((TextView) row.findViewById(R.id.tv_key)).getText() + "=" + ((TextView) row.findViewById(R.id.tv_value)).getText() : "=");
        }
        return out;
    }

    @Test
    public void dashboardCardOpensBoardOfFirstCourt() {
        signIn();
        loadWords();
        DisplayBoardActivity board = open(fromDashboard());
        RecyclerView list = board.findViewById(R.id.recyclerViewCaseList);
        waitFor(() -> list.getAdapter().getItemCount() > 0);

        SearchableSpinner spinner = board.findViewById(R.id.spinnerCourt);
        assertEquals("Supreme Court of India", ((CourtItem2) spinner.getSelectedItem()).getCourtname());
        // On the test server the first court has five entries.
        assertEquals(5, list.getAdapter().getItemCount());
        assertTrue(card(ProfileTest.laidOut(list), 0).contains("Case No.=SLP(C) 4521/2024"));
    }

    @Test
    public void anotherCourtReplacesEntriesAndBlankValuesHideTheirKeys() {
        signIn();
        loadWords();
        DisplayBoardActivity board = open(fromDashboard());
        RecyclerView list = board.findViewById(R.id.recyclerViewCaseList);
        waitFor(() -> list.getAdapter().getItemCount() > 0);
        // Position 4 is the last of those five entries: four rows, two with blank values whose
        // keys are hidden, and a Status row.
        List<String> notSitting = card(ProfileTest.laidOut(list), 4);
        assertEquals(4, notSitting.size());
        assertEquals(2, notSitting.stream().filter("="::equals).count());
        assertTrue(notSitting.contains("Status=Not sitting"));

        SearchableSpinner spinner = board.findViewById(R.id.spinnerCourt);
        // Choosing position 2 sends a new request. Waiting for exactly 4 entries shows the list
        // was replaced; had the entries been appended, the count would be 5 + 4 = 9.
        spinner.setSelection(2);
        waitFor(() -> list.getAdapter().getItemCount() == 4);
        assertTrue(card(ProfileTest.laidOut(list), 0).contains("Case No.=LPA 210/2024"));
    }

    @Test
    public void expiredSessionShowsServerMessage() {
        signIn();
        loadWords();
        Intent next = fromDashboard();
        // The token is swapped after the intent exists but before the board opens, so the board's
        // own first request is the one the server refuses.
        SessionStore.setToken("expired");
        DisplayBoardActivity board = open(next);
        waitFor(() -> ProfileTest.dialogMessage(board) != null);

        assertEquals("Your session has expired. Please log in again.", ProfileTest.dialogMessage(board));
        // The data container stays GONE, so no part of an empty board shows behind the message.
        assertEquals(View.GONE, board.findViewById(R.id.lin_data).getVisibility());
    }
}
