/*
 * Shows the files of one Dropbox folder in a list and lets the user download, open or delete each
 * one. onCreateView takes the Dropbox client and folder path from the hosting activity, binds a
 * FileUploadAdapter to the shared files list and starts a ListTask. The adapter's three callbacks
 * start a DownloadTask, open the local copy, or confirm and then start a DeleteTask. Each task
 * shows a progress dialog, makes its Dropbox call off the main thread and reports by toast; a
 * download refreshes the rows and a successful delete lists the folder again.
 */
package com.meldara.casewatch.causelist;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dropbox.core.DbxException;
import com.dropbox.core.v2.DbxClientV2;
import com.dropbox.core.v2.files.FileMetadata;
import com.dropbox.core.v2.files.ListFolderResult;
import com.dropbox.core.v2.files.Metadata;
import com.meldara.casewatch.R;
import com.meldara.casewatch.activity.FileManagerListActivity;
import com.meldara.casewatch.adapter.FileUploadAdapter;
import com.meldara.casewatch.callback.DocumentListener;
import com.meldara.casewatch.util.AppUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The files of the Dropbox folder FileManagerListActivity opened (its getCurrentEntry), listed in
 * the background with the activity's client. Each file can be downloaded to CaseWatch/ on external
 * storage, where FileUploadAdapter looks for it, opened from there once downloaded, or deleted.
 */
public class FolderListFragment extends Fragment {

    DbxClientV2 dropboxApi;
    String folderPath;
    /**
     * The adapter is given this same list instance, so ListTask refills it in place with clear and
     * addAll rather than assigning a new list, which would leave the adapter showing the old one.
     */
    List<Metadata> files = new ArrayList<>();
    FileUploadAdapter adapter;
    TextView emptyView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_folder_list, container, false);
        // The cast ties this fragment to FileManagerListActivity; any other host throws
        // ClassCastException here.
        FileManagerListActivity host = (FileManagerListActivity) requireActivity();
        dropboxApi = host.getDropboxApi();
        Metadata folder = host.getCurrentEntry();
        // Falls back to the activity's path string when no entry is current or the entry has no
        // lower-case path.
        folderPath = folder != null && folder.getPathLower() != null ? folder.getPathLower() : host.getPathString();

        emptyView = view.findViewById(R.id.tv_no_files);
        emptyView.setText(AppUtils.getLabel("Index-1395"));
        // Hidden until a listing succeeds with no files, so it stays hidden while loading and
        // after a failed listing.
        emptyView.setVisibility(View.GONE);
        RecyclerView fileList = view.findViewById(R.id.recyclerViewFileList);
        fileList.setLayoutManager(new LinearLayoutManager(host, RecyclerView.VERTICAL, false));
        adapter = new FileUploadAdapter(host, files, new DocumentListener() {
            @Override
            public void onDocumentSaved(Metadata file, int position) {
                // Starts a background download of the tapped file; the position is not used.
                new DownloadTask(file).execute();
            }

            @Override
            public void onDocumentClosed(Metadata file) {
                // Opens the copy at localFile; nothing here checks that the file was downloaded
                // first.
                openFile(localFile(file));
            }

            @Override
            public void onDocumentOpened(Metadata file, int position) {
                // This callback leads to deleting the file on Dropbox, after confirmation.
                confirmDelete(file);
            }
        });
        fileList.setAdapter(adapter);
        // Runs on every view creation, so the folder is listed again each time the view is
        // rebuilt.
        new ListTask().execute();
        return view;
    }

    /** The path FileUploadAdapter checks to tell a downloaded file. */
    static File localFile(Metadata file) {
        return new File(Environment.getExternalStorageDirectory() + "/CaseWatch/" + file.getName());
    }

    void openFile(File file) {
        // The extension is taken from the file URI and lower-cased, so a file named report.PDF
        // gives pdf and then application/pdf.
        String extension = MimeTypeMap.getFileExtensionFromUrl(Uri.fromFile(file).toString()).toLowerCase(Locale.ROOT);
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // The authority is the package name plus .provider; getUriForFile throws if no
        // FileProvider with that authority covers the file's directory.
        intent.setDataAndType(FileProvider.getUriForFile(requireContext(), requireContext().getPackageName() + ".provider", file),
                type == null ? "*/*" : type);
        // Lets the receiving app read the content URI, which it could not do otherwise.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(requireContext(), "" + e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    void confirmDelete(final Metadata file) {
        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext());
        builder.setTitle(AppUtils.getLabel("Index-2027"));
        builder.setMessage(AppUtils.getLabel("Index-2028"));
        // Only the two buttons close the dialog, so a delete happens only after an explicit yes.
        builder.setCancelable(false);
        builder.setPositiveButton(AppUtils.getLabel("Index-1399"), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                new DeleteTask(file).execute();
            }
        });
        builder.setNegativeButton(AppUtils.getLabel("Index-1400"), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
            }
        });
        builder.create().show();
    }

    /** Lists the folder's files (sub-folders are left out); null when the call fails. */
    class ListTask extends AsyncTask<Void, Void, List<Metadata>> {
        /**
         * Built in the field initializer, so the task must be created while the fragment is
         * attached or requireContext throws.
         */
        final ProgressDialog progressDialog = new ProgressDialog(requireContext());
        /**
         * Set on the background thread when the call fails and read in onPostExecute to build the
         * toast.
         */
        String error = "";

        @Override
        protected void onPreExecute() {
            progressDialog.setMessage(AppUtils.getLabel("Index-2035"));
            progressDialog.show();
        }

        @Override
        protected List<Metadata> doInBackground(Void... params) {
            try {
                List<Metadata> found = new ArrayList<>();
                // Results come in pages: with three pages, this call reads the first and the loop
                // calls listFolderContinue twice, stopping when getHasMore is false.
                ListFolderResult page = dropboxApi.files().listFolder(folderPath);
                while (true) {
                    for (Metadata entry : page.getEntries()) {
                        // Sub-folders and any other non-file entries are skipped.
                        if (entry instanceof FileMetadata) {
                            found.add(entry);
                        }
                    }
                    if (!page.getHasMore()) {
                        break;
                    }
                    page = dropboxApi.files().listFolderContinue(page.getCursor());
                }
                return found;
            } catch (DbxException ex) {
                ex.printStackTrace();
                error = "" + ex.getMessage();
                return null;
            }
        }

        @Override
        protected void onPostExecute(List<Metadata> result) {
            // Dismissed before the isAdded check so the dialog is closed even if the fragment has
            // left its activity.
            progressDialog.dismiss();
            if (!isAdded()) {
                return;
            }
            // Null signals a failed call; an empty list is a success and shows the empty view.
            if (result == null) {
                Toast.makeText(requireContext(), error, Toast.LENGTH_SHORT).show();
                return;
            }
            files.clear();
            files.addAll(result);
            adapter.notifyDataSetChanged();
            emptyView.setVisibility(files.isEmpty() ? View.VISIBLE : View.GONE);
        }
    }

    /** Saves one file under CaseWatch/; a failed download leaves no partial file behind. */
    class DownloadTask extends AsyncTask<Void, Void, String> {
        final Metadata file;
        final ProgressDialog progressDialog;

        DownloadTask(Metadata file) {
            this.file = file;
            progressDialog = new ProgressDialog(requireContext());
            progressDialog.setMessage(AppUtils.getLabel("Index-1394"));
        }

        @Override
        protected void onPreExecute() {
            progressDialog.show();
        }

        @Override
        protected String doInBackground(Void... params) {
            File target = localFile(file);
            // Creates CaseWatch/ if it does not exist yet.
            target.getParentFile().mkdirs();
            try {
                // Opening the stream truncates any earlier copy, so a re-download replaces it.
                OutputStream out = new FileOutputStream(target);
                try {
                    dropboxApi.files().download(file.getPathLower()).download(out);
                } finally {
                    out.close();
                }
                return "";
            } catch (Exception ex) {
                ex.printStackTrace();
                target.delete();
                // A null message becomes the text null, so a failure never returns the empty
                // string that marks success.
                return "" + ex.getMessage();
            }
        }

        @Override
        protected void onPostExecute(String error) {
            progressDialog.dismiss();
            if (!isAdded()) {
                return;
            }
            Toast.makeText(requireContext(), error.isEmpty() ? "Download Successfully" : error, Toast.LENGTH_SHORT).show();
            // Lets the adapter redraw rows, which can now find the downloaded file at localFile.
            adapter.notifyDataSetChanged();
        }
    }

    class DeleteTask extends AsyncTask<Void, Void, String> {
        final Metadata file;
        final ProgressDialog progressDialog;

        DeleteTask(Metadata file) {
            this.file = file;
            progressDialog = new ProgressDialog(requireContext());
            progressDialog.setMessage(AppUtils.getLabel("Index-2030"));
        }

        @Override
        protected void onPreExecute() {
            progressDialog.show();
        }

        @Override
        protected String doInBackground(Void... params) {
            try {
                // Only the Dropbox copy is deleted here; the file under CaseWatch/ stays.
                dropboxApi.files().deleteV2(file.getPathLower());
                return "";
            } catch (DbxException ex) {
                ex.printStackTrace();
                return "" + ex.getMessage();
            }
        }

        @Override
        protected void onPostExecute(String error) {
            progressDialog.dismiss();
            if (!isAdded()) {
                return;
            }
            Toast.makeText(requireContext(), error.isEmpty() ? AppUtils.getLabel("Index-2029") : error, Toast.LENGTH_SHORT).show();
            if (error.isEmpty()) {
                // The folder is listed again from Dropbox instead of removing the row locally, so
                // the list matches the server.
                new ListTask().execute();
            }
        }
    }
}
