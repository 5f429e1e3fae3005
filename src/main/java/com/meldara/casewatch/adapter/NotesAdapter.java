/*
 * Shows CaseOrder entries as rows of HTML-rendered note text and a created date. The list is held
 * by reference and the adapter offers no method to change it. The owner that changes the list must
 * call the notify methods itself.
 */
package com.meldara.casewatch.adapter;

import android.app.Activity;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.meldara.casewatch.R;
import com.meldara.casewatch.model.CaseOrder;

import java.util.List;

public class NotesAdapter extends RecyclerView.Adapter<NotesAdapter.NotesViewHolder> {

    List<CaseOrder> notes;

    public NotesAdapter(Activity activity, List<CaseOrder> notes){
        this.notes = notes;
    }

    @Override
    public NotesViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_all_order_list, parent, false);
        return new NotesViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return notes.size();
    }

    @Override
    public void onBindViewHolder(final NotesViewHolder holder, final int position) {

        final CaseOrder note = notes.get(position);

        // Html.fromHtml turns markup in the note into styled text, so a note containing bold tags
        // around "Adjourned" shows the word in bold without the tags.
        holder.notesText.setText(Html.fromHtml(note.getNotes()));
        // The created date is shown exactly as the model returns it. No formatting or parsing
        // happens here.
        holder.createdDateText.setText(note.getCreatedDate());

    }

    public class NotesViewHolder extends RecyclerView.ViewHolder {

        TextView notesText;
        TextView createdDateText;

        public NotesViewHolder(View itemView) {
            super(itemView);

            notesText = (TextView) itemView.findViewById(R.id.tv_notes);
            LinearLayout noteLayout = (LinearLayout) itemView.findViewById(R.id.lin_notes);

            createdDateText = (TextView) itemView.findViewById(R.id.tv_created_date);
            LinearLayout createdDateLayout = (LinearLayout) itemView.findViewById(R.id.lin_created_date);
        }
    }
}
