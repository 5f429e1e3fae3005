/*
 * Shows DocumentRecord items, one text line per row from getDocument. Each row's download area
 * reports its adapter position to an IndexListener. The adapter reads the list passed in at
 * construction and never copies it, so the caller must notify after changing it.
 */
package com.meldara.casewatch.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.meldara.casewatch.R;
import com.meldara.casewatch.model.DocumentRecord;

import java.util.List;

public class DocumentAdapter extends RecyclerView.Adapter<DocumentAdapter.DocumentViewHolder> {


    List<DocumentRecord> documents;
    com.meldara.casewatch.callback.IndexListener actionListener;

    public DocumentAdapter(Activity activity, List<DocumentRecord> documents, com.meldara.casewatch.callback.IndexListener actionListener) {


        this.documents  = documents;
        this.actionListener = actionListener;
    }

    @Override
    public int getItemCount() {
        return this.documents.size();
    }

    @Override
    public void onBindViewHolder(DocumentViewHolder documentViewHolder, int position) {
        DocumentRecord document = documents.get(position);
        // Only the document text is bound, and the download area needs no per-item setup because
        // its listener works from position.
        documentViewHolder.documentText.setText(document.getDocument());
    }

    @Override
    public DocumentAdapter.DocumentViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_document_details_list, viewGroup, false);

        return new DocumentViewHolder(v);
    }

    public class DocumentViewHolder extends RecyclerView.ViewHolder {
        TextView documentText ;
        LinearLayout downloadLayout;
        public DocumentViewHolder(View itemView) {
            super(itemView);

            documentText = (TextView) itemView.findViewById(R.id.tv_document);

            downloadLayout = (LinearLayout) itemView.findViewById(R.id.lin_download);

            // The listener receives only the position, read with getAdapterPosition when the tap
            // happens. The receiver must look up the DocumentRecord in its own copy of the list.
            downloadLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    actionListener.onIndexChanged(getAdapterPosition());

                }
            });


        }
    }
}
