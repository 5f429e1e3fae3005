/*
 * Lists Metadata entries by name. Each row shows either a download or an open control, depending
 * on whether a file of the same name exists in a CaseWatch folder on external storage. Clicks
 * become DocumentListener calls carrying the Metadata, and for two of them its adapter position.
 * The list is held by reference and this adapter never changes it, so code that changes the list
 * must also notify the adapter.
 */
package com.meldara.casewatch.adapter;

import android.app.Activity;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.meldara.casewatch.R;
import com.meldara.casewatch.callback.DocumentListener;
import com.dropbox.core.v2.files.Metadata;

import java.io.File;
import java.util.List;

/**
 * Lists Metadata documents with download, open and delete actions, all reported to DocumentListener.
 */
public class FileUploadAdapter extends RecyclerView.Adapter<FileUploadAdapter.FileUploadViewHolder> {
    DocumentListener listener;
    List<Metadata> files;

    /**
     * activity is not stored. The files list is kept by reference and read at bind time and at
     * click time.
     */
    public FileUploadAdapter(Activity activity, List<Metadata> files, DocumentListener listener) {
        this.files = files;
        this.listener = listener;
    }


    @Override
    public int getItemCount() {
        return files.size();
    }


    @Override
    public void onBindViewHolder(final FileUploadViewHolder holder, final int position) {

        final Metadata item = files.get(position);
        holder.fileNameText.setText(item.getName());

        // Show "open" when the file was already downloaded, otherwise "download"
        final File file = new File(Environment.getExternalStorageDirectory() + "/CaseWatch/" + item.getName());
        // Each branch sets both layouts because holders are recycled. exists() runs on every bind,
        // so a row switches from download to open once it is rebound after the file appears.
        if (file.exists()) {

            holder.downloadLayout.setVisibility(View.GONE);
            holder.openLayout.setVisibility(View.VISIBLE);

        } else {
            holder.downloadLayout.setVisibility(View.VISIBLE);
            holder.openLayout.setVisibility(View.GONE);

        }

    }


    @Override
    public FileUploadViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.raw_file_upload_list, parent, false);
        return new FileUploadViewHolder(view);
    }



    public class FileUploadViewHolder extends RecyclerView.ViewHolder {
        ImageView deleteIcon;
        TextView fileNameText;
        LinearLayout downloadLayout, openLayout;

        public FileUploadViewHolder(View v) {
            super(v);

            fileNameText = (TextView) v.findViewById(R.id.tvName);
            downloadLayout = (LinearLayout) v.findViewById(R.id.lin_download);
            openLayout = (LinearLayout) v.findViewById(R.id.lin_open);
            deleteIcon = (ImageView) v.findViewById(R.id.iv_delete);
                
            // Listeners are set once per holder and read files through getAdapterPosition() at click time. No
            // position from a single bind is captured.
            downloadLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The download control reports onDocumentSaved with the item and its current
                    // position.
                    if (getAdapterPosition() != RecyclerView.NO_POSITION) listener.onDocumentSaved(files.get(getAdapterPosition()), getAdapterPosition());
                }
            });

            openLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The open control reports onDocumentClosed with the item only, and no
                    // position.
                    if (getAdapterPosition() != RecyclerView.NO_POSITION) listener.onDocumentClosed(files.get(getAdapterPosition()));
                }
            });

            deleteIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The delete icon reports onDocumentOpened with the item and its current
                    // position.
                    if (getAdapterPosition() != RecyclerView.NO_POSITION) listener.onDocumentOpened(files.get(getAdapterPosition()), getAdapterPosition());
                }
            });

        }
    }

}
