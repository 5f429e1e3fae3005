/*
 * Checks where SplashActivity routes in each start case, with the stored version, the server's
 * reachability and a saved token as the inputs. A fresh install stores the server's version and
 * words before opening login, and an equal stored version skips the word download. A server error,
 * or an offline start without a token, still reaches login, while offline with a token goes to the
 * offline cause list.
 */
package com.meldara.casewatch;

import android.content.Intent;

import com.meldara.casewatch.activity.DatewiseOfflineCauseListActivity;
import com.meldara.casewatch.activity.LoginActivity;
import com.meldara.casewatch.activity.SplashActivity;
import com.meldara.casewatch.api.SessionStore;
import com.meldara.casewatch.database.CaseWatchDatabase;
import com.meldara.casewatch.util.AppUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The start from SplashActivity. */
public class StartTest extends ServerTestBase {

    private static SplashActivity launch() {
        return Robolectric.buildActivity(SplashActivity.class).setup().get();
    }

    /**
     * Each call opens a new database helper over the application context, so the counts read the
     * rows the splash wrote.
     */
    private static CaseWatchDatabase db() {
        return new CaseWatchDatabase(RuntimeEnvironment.getApplication());
    }

    @Test
    public void freshInstallStoresVersionAndWordsThenOpensLogin() {
        SplashActivity splash = launch();
        waitFor(() -> "1.0.0".equals(SessionStore.getVersionData()));

        Intent next = nextStarted(splash);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        // The two languages and the label Index-45 come from the words the fresh start downloaded.
        assertEquals(2, db().getAllLanguages().size());
        assertEquals("Submit", AppUtils.getLabel("Index-45"));
    }

    @Test
    public void sameVersionDownloadsNoWords() {
        // Storing the same version first makes the start skip the word download, which leaves the
        // language table empty.
        SessionStore.setVersionData("1.0.0");
        SplashActivity splash = launch();
        waitFor(() -> splash.isFinishing());

        assertEquals(LoginActivity.class.getName(), nextStarted(splash).getComponent().getClassName());
        assertEquals(0, db().getAllLanguages().size());
    }

    @Test
    public void aServerErrorStillOpensLogin() {
        // The swapped base path makes the API calls fail, and routing must still reach login.
        System.setProperty("casewatch.api.base", server.baseUrl().replace("/API/Search/", "/API/Old/"));
        SplashActivity splash = launch();
        waitFor(() -> splash.isFinishing());

        assertEquals(LoginActivity.class.getName(), nextStarted(splash).getComponent().getClassName());
    }

    @Test
    public void offlineWithoutTokenOpensLogin() {
        // Offline without a saved token there is no session to resume, so login opens.
        goOffline();
        SplashActivity splash = launch();
        waitFor(() -> splash.isFinishing());

        assertEquals(LoginActivity.class.getName(), nextStarted(splash).getComponent().getClassName());
    }

    @Test
    public void offlineWithTokenOpensOfflineCauseList() {
        // A saved token is enough offline to open the offline cause list instead of login.
        SessionStore.setToken("a-token");
        goOffline();
        SplashActivity splash = launch();
        waitFor(() -> splash.isFinishing());

        assertEquals(DatewiseOfflineCauseListActivity.class.getName(),
                nextStarted(splash).getComponent().getClassName());
    }
}
