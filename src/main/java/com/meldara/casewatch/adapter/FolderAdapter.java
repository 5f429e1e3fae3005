/*
 * Lists Dropbox file-metadata entries by name and forwards taps to a NoteListener together with
 * the tapped entry and its position. The three tap targets are wired once per holder in its
 * constructor. Each lookup is done at click time from the shared folders list. replaceFolders
 * refills that list in place and redraws everything.
 */
package com.meldara.casewatch.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.meldara.casewatch.R;
import com.meldara.casewatch.callback.NoteListener;

import java.util.List;

/**
 * Lists items of type Metadata and shows getName() as the name. A tap on the delete area calls
 * onNoteAdded. A tap on the icon or on the name calls onNoteRemoved.
 */
public class FolderAdapter extends RecyclerView.Adapter<FolderAdapter.FolderViewHolder> {

    /**
     * Public and held by reference. The adapter reads positions from this list, and replaceFolders
     * mutates it, so any other holder of the same list sees those changes.
     */
    public List<com.dropbox.core.v2.files.Metadata> folders;
    public NoteListener folderActionListener;


    public FolderAdapter(Activity activity, List<com.dropbox.core.v2.files.Metadata> folders, NoteListener folderClickListener) {

        this.folders = folders;
        this.folderActionListener = folderClickListener;
    }

    @Override
    public int getItemCount() {
        return this.folders.size();
    }

    @Override
    public void onBindViewHolder(FolderViewHolder viewHolder, int position) {
        com.dropbox.core.v2.files.Metadata item = folders.get(position);
        // Only the name is bound per row. All tap behaviour lives in the holder, so rebinding
        // never touches listeners.
        viewHolder.folderNameText.setText(item.getName());
    }

    @Override
    public FolderAdapter.FolderViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.raw_folder_list, parent, false);

        return new FolderViewHolder(v);
    }

    /**
     * Looks up the name, delete area and icon once, so binding only sets text.
     */
    public class FolderViewHolder extends RecyclerView.ViewHolder {
        TextView folderNameText;
        LinearLayout deleteLayout;
        ImageView folderIcon;

        public FolderViewHolder(View itemView) {
            super(itemView);

            folderNameText = (TextView) itemView.findViewById(R.id.tvNameFolder);
            deleteLayout = (LinearLayout) itemView.findViewById(R.id.lin_delete);
            folderIcon = (ImageView) itemView.findViewById(R.id.iv_folder);


            deleteLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The item is looked up by the adapter position at click time. A tap while
                    // that position is NO_POSITION (-1) is ignored.
                    if (getAdapterPosition() != RecyclerView.NO_POSITION) folderActionListener.onNoteAdded(folders.get(getAdapterPosition()), getAdapterPosition());

                }
            });

            // The icon and the name both call onNoteRemoved with the same arguments, so the
            // listener cannot tell which of the two was tapped. Both use the same NO_POSITION
            // guard as the delete area.
            folderIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (getAdapterPosition() != RecyclerView.NO_POSITION) folderActionListener.onNoteRemoved(folders.get(getAdapterPosition()), getAdapterPosition());

                }
            });

            folderNameText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (getAdapterPosition() != RecyclerView.NO_POSITION) folderActionListener.onNoteRemoved(folders.get(getAdapterPosition()), getAdapterPosition());

                }
            });
        }
    }




    /**
     * Clears and refills the held list rather than replacing the reference, so the caller's list
     * object changes too. Passing that same list here would leave it empty, because clear runs
     * before addAll.
     */
    public void replaceFolders(List<com.dropbox.core.v2.files.Metadata> folders){
        this.folders.clear();
        this.folders.addAll(folders);
        notifyDataSetChanged();
    }


}
