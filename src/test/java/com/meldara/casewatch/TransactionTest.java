/*
 * Tests the transaction list screen reached through drawer entry 14 with the ProfileTest helpers.
 * open builds the screen, waits for at least one row and lays the list out, and row and text then
 * read views from the row at position 0. One test opens the list again after the server marks the
 * order paid. The other swaps in an expired session token and expects the server's message in a
 * dialog.
 */
package com.meldara.casewatch;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.meldara.casewatch.activity.MyTransactionListActivity;
import com.meldara.casewatch.api.SessionStore;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;

/** My transactions. */
public class TransactionTest extends ServerTestBase {

    private static RecyclerView open(Intent intent) {
        MyTransactionListActivity screen = Robolectric.buildActivity(MyTransactionListActivity.class, intent).setup().get();
        RecyclerView list = screen.findViewById(R.id.recyclerViewCaseList);
        // Without a row and a layout, findViewHolderForAdapterPosition(0) would have no holder to
        // return.
        waitFor(() -> list.getAdapter().getItemCount() > 0);
        return ProfileTest.laidOut(list);
    }

    private static View row(RecyclerView list, int id) {
        return list.findViewHolderForAdapterPosition(0).itemView.findViewById(id);
    }

    private static String text(RecyclerView list, int id) {
        return ((TextView) row(list, id)).getText().toString();
    }

    @Test
    public void signUpOrderShowsUnpaidUntilPaid() {
        signInUnpaid();
        loadWords();
        Intent next = ProfileTest.fromDrawer(14);
        assertEquals(MyTransactionListActivity.class.getName(), next.getComponent().getClassName());

        RecyclerView list = open(next);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("Unpaid", text(list, R.id.tv_status));
        assertEquals("25 Cases", text(list, R.id.tv_cases));
        assertEquals("590.00", text(list, R.id.tv_amount));
        assertEquals(View.GONE, row(list, R.id.lin_epg).getVisibility());

        // Marks the shown order paid on the server, then builds a new screen from the same intent
        // so the list is fetched again.
        server.markOrderPaid(text(list, R.id.tv_order_id));
        list = open(next);
        assertEquals("Paid", text(list, R.id.tv_status));
        assertEquals(View.VISIBLE, row(list, R.id.lin_epg).getVisibility());
    }

    @Test
    public void expiredSessionShowsServerMessage() {
        signIn();
        loadWords();
        Intent next = ProfileTest.fromDrawer(14);
        // The token is changed after the drawer intent is taken, so only the list request carries
        // "expired".
        SessionStore.setToken("expired");
        MyTransactionListActivity screen = Robolectric.buildActivity(MyTransactionListActivity.class, next).setup().get();
        waitFor(() -> ProfileTest.dialogMessage(screen) != null);

        assertEquals("Your session has expired. Please log in again.", ProfileTest.dialogMessage(screen));
    }
}
