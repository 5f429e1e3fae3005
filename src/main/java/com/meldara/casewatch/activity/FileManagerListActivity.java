/*
 * Lets the user sign in to Dropbox, browse the top-level entries of the linked account, create
 * folders, delete empty ones and sign out. A token saved under "DropBocToken" decides at start
 * whether the login panel or the data panel shows; when one exists, a shared DbxClientV2 is built
 * and LoadFolderListTask fills the adapter. Network calls run in AsyncTask subclasses whose
 * onPostExecute updates the UI, and a successful create, delete or sign-in ends by reloading the
 * list. A list of path segments is kept in step with the fragment back stack: openFolder pushes a
 * segment and onBackPressed pops one. Deleting first lists the target, and the confirm dialog
 * appears only when that listing yields no parsed entries.
 */
package com.meldara.casewatch.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dropbox.client2.android.AuthActivity;
import com.google.android.material.snackbar.Snackbar;
import com.meldara.casewatch.R;
import com.meldara.casewatch.adapter.FolderAdapter;
import com.meldara.casewatch.callback.NoteListener;
import com.meldara.casewatch.causelist.FolderListFragment;
import com.meldara.casewatch.model.CursorPage;
import com.meldara.casewatch.api.ResponseParser;
import com.meldara.casewatch.util.AppPreferences;
import com.meldara.casewatch.util.AppUtils;
import com.meldara.casewatch.util.DropboxRequestor;

import com.dropbox.core.v2.files.ListFolderResult;
import com.dropbox.core.v2.files.Metadata;
import com.dropbox.core.DbxRequestConfig;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FileManagerListActivity extends BaseActivity {
    Toolbar toolbar;
    /**
     * Set only when the login panel is tapped; onResume checks it to finish the OAuth flow once
     * the auth screen returns to this activity.
     */
    public com.dropbox.client2.DropboxAPI<com.dropbox.client2.android.AndroidAuthSession> authHelper;
    private MenuItem removeDbMenuItem;
    com.dropbox.client2.session.AppKeyPair appConfig;
    LinearLayout newFolderButton;
    LinearLayout loginLayout;
    LinearLayout dataLayout;
    TextView pathText;
    TextView yourFilesText;
    RecyclerView folderList;
    FolderAdapter adapter;
    /**
     * Entries of the last root listing, in reversed order; getLowercaseFolderNames reads it to
     * reject duplicate names, so it must be reassigned whenever the adapter gets new data.
     */
    List<Metadata> folders = new ArrayList<>();
    /**
     * Breadcrumb segments; element 0 is a root label that updatePathText shows but getPathString
     * skips.
     */
    List<String> pathSegments = new ArrayList<>();
    /**
     * Static, so it is shared by all instances; it stays null until a token exists, and the
     * new-folder click checks it before opening the dialog.
     */
    public static com.dropbox.core.v2.DbxClientV2 dropboxApi;
    Snackbar snackbar;
    /**
     * Last entry passed to openFolder, exposed with its index through getCurrentEntry and
     * getSelectedIndex.
     */
    Metadata currentEntry;
    int selectedIndex;
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_file_manager);

        toolbar = findViewById(R.id.toolbar);
        toolbar.inflateMenu(R.menu.menu_file_manager);
        setupToolbar(AppUtils.getLabel("Index-2012"), true);


        ProgressBar progressBar = findViewById(R.id.progressBar);

        loginLayout = (LinearLayout) findViewById(R.id.tv_login);
        dataLayout = (LinearLayout) findViewById(R.id.lin_data);
        yourFilesText = (TextView) findViewById(R.id.tv_your_files);
        pathText = (TextView) findViewById(R.id.tv_files_path);
        // The root label must be added before the first updatePathText so the path text has a
        // start and getPathString yields "" at the root.
        pathSegments.add(AppUtils.getLabel("Index-2031"));
        updatePathText();

        newFolderButton = (LinearLayout) findViewById(R.id.btn_new_folder);

        yourFilesText.setVisibility(View.GONE);
        folderList = findViewById(R.id.recyclerViewFolderList);
        folderList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        // onNoteAdded starts the empty-folder check that leads to delete, and onNoteRemoved opens
        // the entry as a folder.
        adapter = new FolderAdapter(this, folders, new NoteListener() {
            @Override
            public void onNoteAdded(Metadata entry, int position) {
                // At the root getPathString() is "", so the path is "/" followed by entry.getName(). The
                // listing of that path decides whether the delete prompt or the not-empty dialog
                // appears.
                String toPath = getPathString() + "/" + entry.getName();
                new LoadSubFolderTask(FileManagerListActivity.this, entry, position, toPath).execute();
            }

            @Override
            public void onNoteRemoved(Metadata entry, int position) {
                openFolder(entry, position);
            }
        });
        folderList.setAdapter(adapter);

        snackbar = Snackbar.make(findViewById(android.R.id.content), AppUtils.getLabel("Index-2020"), Snackbar.LENGTH_LONG);
        snackbar.getView().setBackgroundColor(ContextCompat.getColor(FileManagerListActivity.this, R.color.colorPrimary));

        // Dropbox app key and secret
        appConfig = new com.dropbox.client2.session.AppKeyPair("YOUR_DROPBOX_APP_KEY", "YOUR_DROPBOX_APP_SECRET");
        // An empty string is the default, so a missing token and a cleared token both lead to the
        // login panel.
        if (!AppPreferences.getInstance().getString("DropBocToken", "").isEmpty()) {

            // The client uses DropboxRequestor.forSetting() as its HTTP requestor; onResume builds
            // the client the same way after a fresh sign-in.
            DbxRequestConfig config = DbxRequestConfig.newBuilder("dropbox/java-tutorial").withHttpRequestor(DropboxRequestor.forSetting()).build();
            dropboxApi = new com.dropbox.core.v2.DbxClientV2(config, AppPreferences.getInstance().getString("DropBocToken", ""));
            dataLayout.setVisibility(View.VISIBLE);
            loginLayout.setVisibility(View.GONE);
            LoadFolderListTask task = new LoadFolderListTask(FileManagerListActivity.this, "");
            task.execute();
        } else {
            loginLayout.setVisibility(View.VISIBLE);
            dataLayout.setVisibility(View.GONE);

        }
        newFolderButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Before sign-in there is no client, so tapping the button does nothing.
                if (dropboxApi != null) {
                    showNewFolderDialog();
                }
            }
        });

        loginLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only starts OAuth2; the token is collected in onResume when the activity comes
                // back to the front.
                com.dropbox.client2.android.AndroidAuthSession webAuth = new com.dropbox.client2.android.AndroidAuthSession(appConfig);
                authHelper = new com.dropbox.client2.DropboxAPI<>(webAuth);
                authHelper.getSession().startOAuth2Authentication(FileManagerListActivity.this);
            }
        });

    }

    /**
     * Keeps the entry and its index for getCurrentEntry and getSelectedIndex, and pushes entry.getName()
     * onto the path. popBackStackImmediate with flag 0 returns to an existing back stack entry of
     * that name and keeps it; a new fragment for frame_folder is built only when no such entry
     * exists.
     */
    public void openFolder(Metadata entry, int position) {
        currentEntry = entry;
        selectedIndex = position;
        pushPathSegment(entry.getName());
        Fragment fragment = new FolderListFragment();
        String backStateName = "main_folder";
        FragmentManager fm = getSupportFragmentManager();
        if (!fm.popBackStackImmediate(backStateName, 0)) {
            FragmentTransaction ft = fm.beginTransaction();
            ft.replace(R.id.frame_folder, fragment, "main_folder");
            ft.addToBackStack("main_folder");
            ft.commit();
        }
    }

    /**
     * Shown when a new folder name is empty or already used; it cannot be cancelled, and its one
     * button only closes it.
     */
    public void showInvalidNameDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(AppUtils.getLabel("Index-67"));
        builder.setMessage(AppUtils.getLabel("Index-2137"));
        builder.setCancelable(false);
        builder.setPositiveButton(AppUtils.getLabel("Index-1399"), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
            }
        });
        AlertDialog alert2 = builder.create();
        alert2.show();

    }

    /**
     * Reached from LoadSubFolderTask when the listed folder has no entries; confirming starts
     * DeleteFolderTask with just the entry name.
     */
    public void confirmDelete(Metadata entry, int position) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(AppUtils.getLabel("Index-2027"));
        builder.setMessage(AppUtils.getLabel("Index-2028"));
        builder.setCancelable(false);
        builder.setPositiveButton(AppUtils.getLabel("Index-1399"), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                new DeleteFolderTask(FileManagerListActivity.this, entry.getName(), position).execute();
            }
        });
        builder.setNegativeButton(AppUtils.getLabel("Index-1400"), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
            }
        });
        AlertDialog alert2 = builder.create();
        alert2.show();

    }

    public com.dropbox.core.v2.DbxClientV2 getDropboxApi() {
        return dropboxApi;
    }

    /**
     * Lowercased so the duplicate check in showNewFolderDialog ignores case: an existing "Docs"
     * also blocks "docs" and "DOCS".
     */
    public List<String> getLowercaseFolderNames() {
        List<String> folderNames = new ArrayList<>();
        for (int i = 0; i < folders.size(); i++)
            folderNames.add(folders.get(i).getName().toLowerCase());
        return folderNames;
    }

    public Metadata getCurrentEntry() {
        return currentEntry;
    }
    public int getSelectedIndex() {
        return selectedIndex;
    }
    public List<String> getPathSegments() {
        return pathSegments;
    }
    public void setPathSegments(List<String> segments) {
        pathSegments = segments;
    }

    /**
     * The button found as tv_close acts as submit: a valid name starts CreateFolderTask and closes
     * the dialog, and an invalid one keeps the dialog open behind the error.
     */
    public void showNewFolderDialog() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);

        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface arg0) {
                // Cancel and dismiss both force the soft keyboard hidden on the activity window,
                // so it does not stay open after the dialog goes.
                FileManagerListActivity.this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            }
        });
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.setContentView(R.layout.dialog_new_folder);
        final EditText folderNameInput = (EditText) dialog.findViewById(R.id.et_folder);
        View closeButton = dialog.findViewById(R.id.tv_close);

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Example: with "Docs" listed, entering "docs" fails the contains check and shows
                // the invalid-name dialog; entering "" fails the first test.
                if (!folderNameInput.getText().toString().isEmpty() && !getLowercaseFolderNames().contains(folderNameInput.getText().toString().toLowerCase())) {
                    new CreateFolderTask(FileManagerListActivity.this, folderNameInput.getText().toString()).execute();
                    AppUtils.hideKeyboard(FileManagerListActivity.this, folderNameInput);
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                } else {
                    showInvalidNameDialog();
                }
            }
        });

        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public  void onDismiss(DialogInterface arg0) {
                FileManagerListActivity.this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            }
        });

        dialog.show();

    }

    /**
     * Builds the Dropbox path by skipping the root label and prefixing each later segment with
     * "/": [label, "A", "B"] gives "/A/B", and [label] alone gives "".
     */
    public String getPathString() {
        List<String> segments = getPathSegments();
        String path = "";
        for (int i = 0; i < segments.size(); i++) {
            if (i == 0)
                path = "";
            else
                path = path + "/" + segments.get(i);
        }
        return path;
    }

    /**
     * Confirming starts LogoutTask, which revokes the token and closes the screen.
     */
    public void confirmLogout() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(AppUtils.getLabel("Index-2038"));
        builder.setMessage(AppUtils.getLabel("Index-2039"));
        builder.setCancelable(false);
        builder.setPositiveButton(AppUtils.getLabel("Index-1399"), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                new LogoutTask(FileManagerListActivity.this).execute();
            }
        });
        builder.setNegativeButton(AppUtils.getLabel("Index-1400"), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
            }
        });
        AlertDialog alert2 = builder.create();
        alert2.show();
    }

    /**
     * Joins every segment, the root label included, with " > ": [label, "A", "B"] shows "label > A
     * > B".
     */
    public void updatePathText() {
        List<String> segments = getPathSegments();
        String path = "";
        for (int i = 0; i < segments.size(); i++) {
            if (i == 0)
                path = segments.get(i);
            else
                path = path + " > " + segments.get(i);
        }
        pathText.setText(path);
    }

    /**
     * Changes the shared list in place; setPathSegments gets back the same list, and the text is
     * refreshed so the breadcrumb shows the new segment.
     */
    public void pushPathSegment(String segment) {
        List<String> segments = getPathSegments();
        segments.add(segment);
        setPathSegments(segments);
        updatePathText();
    }

    /**
     * Shown instead of the delete prompt when the folder still has entries.
     */
    public void showNotEmptyDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(AppUtils.getLabel("Index-67"));
        builder.setMessage(AppUtils.getLabel("Index-2040"));
        builder.setCancelable(false);
        builder.setPositiveButton(AppUtils.getLabel("Index-1399"), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
            }
        });
        AlertDialog alert2 = builder.create();
        alert2.show();
    }

    /**
     * Pops the last segment before the default back handling so the breadcrumb follows the
     * fragment back stack; at the root this also removes the label as the activity closes.
     */
    @Override
    public void onBackPressed() {
        List<String> segments = getPathSegments();
        if (segments.size() == 0) {
        } else {
            segments.remove(segments.size() - 1);
            setPathSegments(segments);
            updatePathText();
        }
        super.onBackPressed();
    }

    /**
     * Returns "" on success or the exception message on failure, and onPostExecute branches on
     * whether that string is empty.
     */
    public class CreateFolderTask extends AsyncTask<Void, Void, String> {
        private ProgressDialog progressDialog;
        private String folderName;

        CreateFolderTask(Context context, String folderName) {
            this.folderName = folderName;
            progressDialog = new ProgressDialog(context);
            progressDialog.setMessage(AppUtils.getLabel("Index-2025"));
        }

        @Override
        protected void onPreExecute() {
            progressDialog.show();
        }

        @Override
        protected String doInBackground(Void... params) {
            try {

                // File.separator is "/" on Android, so the folder is created as "/name" at the top
                // of the account.
                dropboxApi.files().createFolderV2(File.separator + folderName);
                return "";
            } catch (com.dropbox.core.DbxException ex) {
                ex.printStackTrace();
                return ex.getMessage();
            }
        }

        @Override
        protected void onPostExecute(String value) {
            progressDialog.dismiss();
            if (value.isEmpty()) {
                Toast.makeText(FileManagerListActivity.this, AppUtils.getLabel("Index-2024"), Toast.LENGTH_SHORT).show();
                // Reloads the root listing so the new folder appears and the duplicate-name check
                // sees it.
                new LoadFolderListTask(FileManagerListActivity.this, "").execute();
            } else {
                Toast.makeText(FileManagerListActivity.this, "" + value, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Follows the same "" or error-message contract as CreateFolderTask; the position argument is
     * not kept.
     */
    public class DeleteFolderTask extends AsyncTask<Void, Void, String> {
        private ProgressDialog progressDialog;
        private String folderName;

        DeleteFolderTask(Context context, String folderName, int selectedPosition) {
            this.folderName = folderName;
            progressDialog = new ProgressDialog(context);
            progressDialog.setMessage(AppUtils.getLabel("Index-2030"));
        }

        @Override
        protected void onPreExecute() {
            progressDialog.show();
        }

        @Override
        protected String doInBackground(Void... params) {
            try {

                // Deletes "/name" at the top of the account, matching the path CreateFolderTask
                // uses.
                dropboxApi.files().deleteV2(File.separator + folderName);
                return "";
            } catch (com.dropbox.core.DbxException ex) {
                ex.printStackTrace();
                return ex.getMessage();
            }
        }

        @Override
        protected void onPostExecute(String value) {
            progressDialog.dismiss();
            if (value.isEmpty()) {
                Toast.makeText(FileManagerListActivity.this, AppUtils.getLabel("Index-2029"), Toast.LENGTH_SHORT).show();
                new LoadFolderListTask(FileManagerListActivity.this, "").execute();
            } else {
                Toast.makeText(FileManagerListActivity.this, "" + value, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * The path argument is not stored; doInBackground lists "", which the Dropbox v2 API treats as
     * the root.
     */
    public class LoadFolderListTask extends AsyncTask<Void, Void, ListFolderResult> {

        private ProgressDialog progressDialog;
        ListFolderResult result;

        LoadFolderListTask(Context context, String path) {
            progressDialog = new ProgressDialog(context);
            progressDialog.setMessage(AppUtils.getLabel("Index-2035"));
        }

        @Override
        protected void onPreExecute() {
            progressDialog.show();
        }

        @Override
        protected ListFolderResult doInBackground(Void... params) {
            try {
                // On DbxException, result stays null, and onPostExecute turns that into the "No
                // Folder" toast.
                result = dropboxApi.files().listFolder("");
            } catch (com.dropbox.core.DbxException ex) {
                ex.printStackTrace();
            }
            return result;
        }

        @Override
        protected void onPostExecute(ListFolderResult value) {
            progressDialog.dismiss();
            if (value != null) {
                // The list from the result is kept in folders so later duplicate checks see the
                // current entries; reversing it changes the order the adapter shows.
                folders = value.getEntries();
                Collections.reverse(folders);
                adapter.replaceFolders(folders);
            } else {
                Toast.makeText(FileManagerListActivity.this, "No Folder", Toast.LENGTH_SHORT).show();
            }

        }

    }

    /**
     * Lists the folder at toPath only to decide between confirmDelete and showNotEmptyDialog; it
     * does not change the adapter.
     */
    public class LoadSubFolderTask extends AsyncTask<Void, Void, ListFolderResult> {

        private ProgressDialog progressDialog;
        ListFolderResult result;
        String path;
        Metadata entry;
        int position;
        LoadSubFolderTask(Context context, Metadata entry, int position, String toPath) {
            progressDialog = new ProgressDialog(context);
            progressDialog.setMessage(AppUtils.getLabel("Index-2035"));
            this.entry = entry;
            this.position = position;
            this.path = toPath;
        }

        @Override
        protected void onPreExecute() {
            progressDialog.show();
        }

        @Override
        protected ListFolderResult doInBackground(Void... params) {
            try {
                result = dropboxApi.files().listFolder(path);
            } catch (com.dropbox.core.DbxException ex) {
                ex.printStackTrace();
            }
            return result;
        }

        @Override
        protected void onPostExecute(ListFolderResult value) {
            progressDialog.dismiss();
            if (value != null) {
                List<Metadata> f = new ArrayList<>();
                List<Metadata> filter = new ArrayList<>();
                List<CursorPage> Pagedata=new ArrayList<>();
                List<Metadata> subfolder = value.getEntries();
                CursorPage page;
                // The result's text form is parsed into a CursorPage whose entries carry a tag,
                // which is used to tell folders from files.
                page = ResponseParser.parseObject(value.toString());
                filter.clear();
                f.clear();
                // Index i addresses both the parsed entries and value.getEntries(), so both must hold the
                // same entries in the same order and with the same length.
                if (page!=null) {

                    // Split the entries into folders and files by their tag
                    for (int i = 0; i < page.getEntries().size(); i++) {
                        // A tag equal to "folder" in any case counts as a subfolder, and anything
                        // else counts as a file.
                        if (page.getEntries().get(i).getTag().equalsIgnoreCase("folder")) {
                            filter.add(subfolder.get(i));
                        } else {
                            f.add(subfolder.get(i));
                        }
                    }
                }
                // If parsing returns null, both counts stay 0 and the delete prompt is shown.
                int o1 = filter.size();
                int o2 = f.size();
                if (o1 == 0 && o2 == 0)
                    confirmDelete(entry, position);
                else {
                    showNotEmptyDialog();
                }

            } else {
                Toast.makeText(FileManagerListActivity.this, "No Sub Folder", Toast.LENGTH_SHORT).show();
            }

        }

    }

    /**
     * Revokes the token on the server, then clears local sign-in state and finishes the activity.
     */
    public class LogoutTask extends AsyncTask<Void, Void, String> {
        private ProgressDialog progressDialog;

        LogoutTask(Context context) {
            progressDialog = new ProgressDialog(context);
            progressDialog.setMessage(getString(R.string.txt_logout));
        }

        @Override
        protected void onPreExecute() {
            progressDialog.show();
        }

        @Override
        protected String doInBackground(Void... params) {
            try {
                dropboxApi.auth().tokenRevoke();
                return "";
            } catch (com.dropbox.core.DbxException ex) {
                ex.printStackTrace();
                return ex.getMessage();
            }
        }

        @Override
        protected void onPostExecute(String value) {
            progressDialog.dismiss();
            if (value != null) {
                // Clearing AuthActivity.result and storing "" as the token makes the next onCreate
                // show the login panel.
                AuthActivity.result = null;
                AppPreferences.getInstance().putString("DropBocToken", "");
                finish();
                FileManagerListActivity.this.overridePendingTransition(R.anim.anim_back_enter, R.anim.anim_back_exit);
            } else {
                Toast.makeText(FileManagerListActivity.this, "No Folder", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * The remove-account item is visible only while a token is stored; onResume shows or hides it
     * again when sign-in succeeds or fails.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_file_manager, menu);
        removeDbMenuItem = menu.findItem(R.id.action_remove_db);
        if (!AppPreferences.getInstance().getString("DropBocToken", "").isEmpty()) {
            removeDbMenuItem.setVisible(true);
        } else {
            removeDbMenuItem.setVisible(false);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case android.R.id.home:
                // Routed through onBackPressed so the breadcrumb segment is popped as well.
                onBackPressed();
                return true;

            case R.id.action_remove_db:
                confirmLogout();
                return true;

        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // authHelper is set only after the login panel is tapped, so this block runs only on
        // returning from that flow.
        if (authHelper != null && authHelper.getSession().authenticationSuccessful()) {
            try {
                authHelper.getSession().finishAuthentication();
                String token = authHelper.getSession().getOAuth2AccessToken();
                // A token is saved only when none is stored yet; the client, panels, menu item and
                // list are then set up the same way onCreate does at start.
                if (AppPreferences.getInstance().getString("DropBocToken", "").isEmpty()) {
                    AppPreferences.getInstance().putString("DropBocToken", token);
                    DbxRequestConfig config = DbxRequestConfig.newBuilder("dropbox/java-tutorial").withHttpRequestor(DropboxRequestor.forSetting()).build();
                    dropboxApi = new com.dropbox.core.v2.DbxClientV2(config, token);
                    dataLayout.setVisibility(View.VISIBLE);
                    loginLayout.setVisibility(View.GONE);
                    // onCreateOptionsMenu may not have run yet, so the menu item can still be null
                    // here.
                    if (removeDbMenuItem != null)
                        removeDbMenuItem.setVisible(true);
                    LoadFolderListTask task = new LoadFolderListTask(FileManagerListActivity.this, "");
                    task.execute();
                }
            } catch (IllegalStateException e) {
                Log.i("DbAuthLog", "Error authenticating", e);
                Toast.makeText(FileManagerListActivity.this, "" + e.getMessage(), Toast.LENGTH_SHORT).show();
                if (removeDbMenuItem != null)
                    removeDbMenuItem.setVisible(false);
                dataLayout.setVisibility(View.GONE);
                loginLayout.setVisibility(View.VISIBLE);
            }
        }

    }
}
