/*
 * Covers the change-language screen reached from the drawer. open signs in and stores the server's
 * regional words in the local database before opening the screen. The tests check that picking
 * another language persists it and restarts through SplashActivity into a dashboard with
 * translated titles, and that the current language is marked and picking it does nothing.
 */
package com.meldara.casewatch;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.meldara.casewatch.activity.ChangeLanguageActivity;
import com.meldara.casewatch.activity.MainActivity;
import com.meldara.casewatch.activity.SplashActivity;
import com.meldara.casewatch.api.ResponseParser;
import com.meldara.casewatch.api.SessionStore;
import com.meldara.casewatch.database.CaseWatchDatabase;
import com.meldara.casewatch.model.NavigationItem;
import com.meldara.casewatch.util.LocaleHelper;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** Change the language. */
public class LanguageTest extends ServerTestBase {

    /** A signed-in user whose device holds the server's words in tbl_language, as SplashActivity leaves it. */
    private static ChangeLanguageActivity open() {
        signIn();
        // Stores the AllRegionalWords answer in the local database, where the relaunched app looks
        // up its words.
        new CaseWatchDatabase(RuntimeEnvironment.getApplication())
                .saveTranslations(ResponseParser.parseNestedStringMap(post("AllRegionalWords", new JSONObject())));
        SessionStore.setVersionData("1.0.0");
        // Drawer position 15 is the language entry.
        Intent next = ProfileTest.fromDrawer(15);
        assertEquals(ChangeLanguageActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(ChangeLanguageActivity.class, next).setup().get();
    }

    /** The name in the row showing this language. */
    private static TextView row(ChangeLanguageActivity screen, String language) {
        RecyclerView list = ProfileTest.laidOut(screen.findViewById(R.id.recyclerLanguageList));
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // Needs the list laid out, since unbound rows have no holder.
            TextView name = list.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.tv_language);
            if (name.getText().toString().equals(language)) return name;
        }
        throw new AssertionError("no " + language);
    }

    private static void tap(ChangeLanguageActivity screen, String language) {
        ((android.view.View) row(screen, language).getParent()).performClick();
    }

    @Test
    public void pickingHindiRelaunchesTheAppInHindi() {
        ChangeLanguageActivity screen = open();
        // The test server offers exactly two languages.
        assertEquals(2, ((RecyclerView) screen.findViewById(R.id.recyclerLanguageList)).getAdapter().getItemCount());
        tap(screen, "Hindi");

        // Picking Hindi persists "hi" and relaunches through SplashActivity, which then hands over
        // to the dashboard.
        Intent relaunch = nextStarted(screen);
        assertEquals(SplashActivity.class.getName(), relaunch.getComponent().getClassName());
        assertEquals("hi", LocaleHelper.getPersistedLanguage(screen));
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, relaunch).setup().get();
        waitFor(splash::isFinishing);
        Intent dashboard = nextStarted(splash);
        assertEquals(MainActivity.class.getName(), dashboard.getComponent().getClassName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, dashboard).setup().get();
        ListView drawer = main.findViewById(R.id.right_drawer);
        // The drawer's first title now comes from the stored Hindi words.
        assertEquals("मेरी प्रोफ़ाइल", ((NavigationItem) drawer.getItemAtPosition(0)).getTitle());
    }

    @Test
    public void currentLanguageIsMarkedAndPickingItChangesNothing() {
        ChangeLanguageActivity screen = open();
        // Only the current language is drawn in the primary colour.
        assertEquals(screen.getResources().getColor(R.color.colorPrimary), row(screen, "English").getCurrentTextColor());
        assertEquals(screen.getResources().getColor(R.color.colorUnSelect), row(screen, "Hindi").getCurrentTextColor());

        tap(screen, "English");
        // Picking the current language starts nothing and leaves both the session language and the
        // persisted locale as English.
        assertNull(nextStarted(screen));
        assertEquals("English", SessionStore.getLanguage());
        assertEquals("en", LocaleHelper.getPersistedLanguage(screen));
    }
}
