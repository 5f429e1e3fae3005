/*
 * Runs the file manager against a local server that serves a temp directory as the account's
 * files. Before each test the server is started, its URL is placed in a system property for the
 * app's client, and a Briefs folder is created so the first listing has one entry. After each test
 * the server is stopped and the property cleared. The helpers find folder rows, create folders
 * through the dialog and read the latest alert. The tests cover signing in and logging out,
 * creating, opening, downloading and deleting, and the refusals made on the device and by the
 * server.
 */
package com.meldara.casewatch;

import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.dropbox.client2.android.AuthActivity;
import com.dropbox.core.InvalidAccessTokenException;
import com.meldara.casewatch.activity.FileManagerListActivity;
import com.meldara.casewatch.util.AppPreferences;
import com.meldara.casewatch.util.AppUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import stubserver.DropboxServer;

import static com.meldara.casewatch.ContactTest.click;
import static com.meldara.casewatch.ContactTest.row;
import static com.meldara.casewatch.ContactTest.start;
import static com.meldara.casewatch.ContactTest.tapTile;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowToast.getTextOfLatestToast;

/** The file manager on Dropbox (here the stand-in Dropbox server, with its files in a temp dir). */
public class FileManagerTest extends ServerTestBase {
    /**
     * A fresh server is created in each test, so no files carry over between tests.
     */
    private DropboxServer dropbox;
    private Path briefs;

    @Before
    public void startDropbox() throws Exception {
        dropbox = DropboxServer.start(0);
        // The app's client reads this property for its host, and it is cleared after each test.
        System.setProperty("casewatch.dropbox.host", dropbox.baseUrl());
        briefs = Files.createDirectories(dropbox.root().resolve("Briefs"));
        // Words are loaded because the expected alert texts come from AppUtils.getLabel.
        loadWords();
    }

    @After
    public void stopDropbox() {
        dropbox.stop();
        System.clearProperty("casewatch.dropbox.host");
    }

    private static RecyclerView folders(FileManagerListActivity screen) {
        return screen.findViewById(R.id.recyclerViewFolderList);
    }

    private static View folderRow(FileManagerListActivity screen, String name) {
        for (int i = 0; i < folders(screen).getAdapter().getItemCount(); i++) {
            View row = row(folders(screen), i);
            // Scans the bound rows by folder name and fails the test if none matches.
            if (ContactTest.text(row, R.id.tvNameFolder).equals(name)) return row;
        }
        throw new AssertionError("no folder " + name);
    }

    private static void newFolder(FileManagerListActivity screen, String name) {
        click(screen, R.id.btn_new_folder);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_folder)).setText(name);
        // tv_close is the dialog's submit action, which sends the typed name.
        click(dialog, R.id.tv_close);
    }

    /** The message of the alert on screen. */
    private static String alert() {
        // The check also requires an AlertDialog that is showing, because the new-folder dialog
        // can still be the latest dialog when this is called.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
    }

    /** The screen of a user with a linked account, its listing (Briefs) loaded. */
    private static FileManagerListActivity linked() {
        // Writes the token under the key the app reads, so the screen starts already linked and
        // lists folders straight away.
        AppPreferences.getInstance().putString("DropBocToken", DropboxServer.STAND_IN_TOKEN);
        FileManagerListActivity screen = start(FileManagerListActivity.class, new Intent());
        // A single entry means only Briefs is listed.
        waitFor(() -> folders(screen).getAdapter().getItemCount() == 1);
        return screen;
    }

    @Test
    public void signInListCreateOpenDeleteAndLogOut() throws Exception {
        signIn();
        Files.write(briefs.resolve("notice.pdf"), new byte[]{1, 2, 3});
        ActivityController<FileManagerListActivity> controller = Robolectric.buildActivity(FileManagerListActivity.class,
                tapTile(FileManagerListActivity.class)).setup();
        FileManagerListActivity screen = controller.get();
        click(screen, R.id.tv_login);
        // Tapping log-in starts AuthActivity. Pausing and resuming mimics the return from it, and
        // the resumed screen stores the token and lists the folders.
        assertEquals(AuthActivity.class.getName(), nextStarted(screen).getComponent().getClassName());
        controller.pause().resume();
        assertEquals(DropboxServer.STAND_IN_TOKEN, AppPreferences.getInstance().getString("DropBocToken", ""));
        waitFor(() -> folders(screen).getAdapter().getItemCount() == 1);

        newFolder(screen, "Orders");
        waitFor(() -> folders(screen).getAdapter().getItemCount() == 2);
        assertTrue(Files.isDirectory(dropbox.root().resolve("Orders")));

        folderRow(screen, "Briefs").findViewById(R.id.tvNameFolder).performClick();
        waitFor(() -> {
            RecyclerView files = screen.findViewById(R.id.recyclerViewFileList);
            return files != null && files.getAdapter().getItemCount() == 1;
        });
        // The download lands under CaseWatch in external storage. Waiting for 3 bytes matches the
        // file written at the start.
        row(screen.findViewById(R.id.recyclerViewFileList), 0).findViewById(R.id.lin_download).performClick();
        File saved = new File(Environment.getExternalStorageDirectory(), "CaseWatch/notice.pdf");
        waitFor(() -> saved.length() == 3);
        // Back returns from the file list to the folder list.
        screen.onBackPressed();

        folderRow(screen, "Orders").findViewById(R.id.lin_delete).performClick();
        // Deleting asks for confirmation first, and the folder disappears on the server only after
        // confirm.
        assertEquals(AppUtils.getLabel("Index-2028"), alert());
        confirm();
        waitFor(() -> folders(screen).getAdapter().getItemCount() == 1);
        assertFalse(Files.exists(dropbox.root().resolve("Orders")));

        shadowOf(screen).clickMenuItem(R.id.action_remove_db);
        confirm();
        waitFor(screen::isFinishing);
        // Logging out clears the stored token and finishes the screen.
        assertEquals("", AppPreferences.getInstance().getString("DropBocToken", ""));
        try {
            // Calling the API with the old client proves the server revoked the token, not only
            // that the device forgot it.
            FileManagerListActivity.dropboxApi.files().listFolder("");
            fail("the token still works after logging out");
        } catch (InvalidAccessTokenException revoked) {
            // the stand-in Dropbox server revoked it
        }
    }

    @Test
    public void refusesNamesAlreadyListedOrEmptyFoldersThatHoldFilesAndShowsDropboxRefusals() throws Exception {
        Files.write(briefs.resolve("notice.pdf"), new byte[]{1});
        FileManagerListActivity screen = linked();
        // Both an empty name and "bRIEFS" get the same refusal, so the check against listed names
        // ignores case.
        for (String name : new String[]{"", "bRIEFS"}) {
            newFolder(screen, name);
            assertEquals(AppUtils.getLabel("Index-2137"), alert());
            confirm();
        }
        // Deleting a folder that holds a file is refused with a different label, and the file
        // stays on the server.
        folderRow(screen, "Briefs").findViewById(R.id.lin_delete).performClick();
        assertEquals(AppUtils.getLabel("Index-2040"), alert());
        settle(300);
        assertArrayEquals(new String[]{"notice.pdf"}, briefs.toFile().list());

        // Orders is created on the server behind the screen's back, so the app's own name check
        // passes and the server's conflict comes back as a toast. The list keeps its single entry.
        Files.createDirectories(dropbox.root().resolve("Orders"));
        newFolder(screen, "Orders");
        waitFor(() -> getTextOfLatestToast() != null);
        assertTrue(getTextOfLatestToast(), getTextOfLatestToast().contains("conflict"));
        settle(300);
        assertEquals(1, folders(screen).getAdapter().getItemCount());
    }
}
