package com.meldara.casewatch;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.dropbox.client2.android.AuthActivity;
import com.meldara.casewatch.activity.FileManagerListActivity;
import com.meldara.casewatch.util.AppPreferences;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.nio.file.Path;

import stubserver.DropboxServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 35: the file manager on Dropbox (the stand-in Dropbox server on this machine). */
public class FileManagerTest extends ServerTestBase {
    private DropboxServer dropbox;

    @Before
    public void startDropbox() {
        dropbox = DropboxServer.start(0);
        System.setProperty("casewatch.dropbox.host", dropbox.baseUrl());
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
        RecyclerView list = folders(screen);
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = ContactTest.row(list, i);
            if (((TextView) row.findViewById(R.id.tvNameFolder)).getText().toString().equals(name)) return row;
        }
        throw new AssertionError("no folder " + name);
    }

    private static void newFolder(FileManagerListActivity screen, String name) {
        screen.findViewById(R.id.btn_new_folder).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_folder)).setText(name);
        dialog.findViewById(R.id.tv_close).performClick();
    }

    private static AlertDialog latestAlert() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void signInListCreateOpenDeleteAndLogOut() throws Exception {
        signIn();
        loadWords();
        Files.createDirectories(dropbox.root().resolve("Briefs"));
        Files.write(dropbox.root().resolve("Briefs/notice.pdf"), new byte[]{1, 2, 3});
        Intent open = ContactTest.tapTile(FileManagerListActivity.class);
        ActivityController<FileManagerListActivity> controller = Robolectric.buildActivity(FileManagerListActivity.class, open).setup();
        FileManagerListActivity screen = controller.get();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.tv_login).getVisibility());

        screen.findViewById(R.id.tv_login).performClick();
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
        screen.onBackPressed();

        folderRow(screen, "Orders").findViewById(R.id.lin_delete).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && latestAlert().isShowing());
        latestAlert().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> folders(screen).getAdapter().getItemCount() == 1);
        assertFalse(Files.exists(dropbox.root().resolve("Orders")));

        shadowOf(screen).clickMenuItem(R.id.action_remove_db);
        latestAlert().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(screen::isFinishing);
        assertEquals("", AppPreferences.getInstance().getString("DropBocToken", ""));
    }
}
