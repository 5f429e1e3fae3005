/*
 * Tests the profile screen, reached from MainActivity's right drawer. It also holds static helpers
 * that other account-screen tests use. fromDrawer gives the intent a drawer entry starts, and
 * dialogMessage finds the latest dialog of one screen. text reads a TextView's text, and laidOut
 * gives a RecyclerView a phone-sized layout so its rows exist.
 */
package com.meldara.casewatch;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.meldara.casewatch.activity.MainActivity;
import com.meldara.casewatch.activity.ProfileActivity;
import com.meldara.casewatch.api.SessionStore;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import static org.junit.Assert.assertEquals;

/** View the profile. Also the helpers the other account-screen tests share. */
public class ProfileTest extends ServerTestBase {

    /** What MainActivity's right-drawer entry with this id (11-15) starts, once the dashboard has its counts. */
    static Intent fromDrawer(int id) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The drawer is tapped only after the dashboard's data is visible.
        waitFor(() -> main.findViewById(R.id.lin_data).getVisibility() == View.VISIBLE);
        ListView drawer = main.findViewById(R.id.right_drawer);
        // Entries are numbered from 11, so the position is id minus 11: entry 13 is position 2.
        drawer.performItemClick(null, id - 11, id - 11);
        return nextStarted(main);
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The message of the dialog this screen showed last, or null. */
    static String dialogMessage(Activity screen) {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        // Walks from the newest dialog back, so the latest one of this screen wins.
        for (int i = shown.size() - 1; i >= 0; i--) {
            Context c = shown.get(i).getContext();
            while (c instanceof ContextWrapper && !(c instanceof Activity)) c = ((ContextWrapper) c).getBaseContext();
            if (c == screen) return ((TextView) shown.get(i).findViewById(android.R.id.message)).getText().toString();
        }
        return null;
    }

    /** Lays the list out on a phone-sized screen, so its rows can be read. */
    static RecyclerView laidOut(RecyclerView list) {
        // RecyclerView creates its rows only in layout, so it is measured exactly at 1080x1920 and
        // laid out at that size.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    private static ProfileActivity open(Intent intent) {
        ProfileActivity profile = Robolectric.buildActivity(ProfileActivity.class, intent).setup().get();
        waitFor(() -> profile.findViewById(R.id.lin_data).getVisibility() == View.VISIBLE);
        return profile;
    }

    @Test
    public void drawerOpensProfileWithCaseCounts() {
        // The sign-up order stays unpaid, so the plan counts read 0 of 0 and the subscription
        // start is empty.
        String id = signInUnpaid();
        loadWords();
        Intent next = fromDrawer(11);
        assertEquals(ProfileActivity.class.getName(), next.getComponent().getClassName());

        ProfileActivity profile = open(next);
        assertEquals(id, text(profile, R.id.et_user_id));
        assertEquals(id + "@example.com", text(profile, R.id.et_email));
        assertEquals("Test User", text(profile, R.id.et_name));
        assertEquals("9876543210", text(profile, R.id.et_mobile_no));
        assertEquals("You can still add 0 cases out of 0 in your plan.", text(profile, R.id.tv_line_case));
        assertEquals("You have deleted 0 cases.", text(profile, R.id.tv_line_case2));
        assertEquals("", text(profile, R.id.et_subscription_start));
    }

    @Test
    public void expiredSessionShowsServerMessage() {
        signIn();
        loadWords();
        Intent next = fromDrawer(11);
        // The token is spoiled only after fromDrawer, so the dashboard still loads and only the
        // profile request is refused.
        SessionStore.setToken("expired");
        ProfileActivity profile = open(next);

        assertEquals("Your session has expired. Please log in again.", dialogMessage(profile));
        // The refused load leaves the fields empty.
        assertEquals("", text(profile, R.id.et_user_id));
    }
}
