/*
 * Lists CaseIdentity entries as underlined case numbers and forwards four row actions to a
 * ZoomListener by adapter position. The holder wires its handlers once, when it is created: the
 * document action calls onZoomReset, share calls onZoomFit, delete calls onZoomIn, and a tap
 * elsewhere on the row calls onZoomOut. Only the position is passed, so the listener resolves the
 * item from that position itself.
 */
package com.meldara.casewatch.adapter;

import android.app.Activity;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.meldara.casewatch.R;
import com.meldara.casewatch.callback.ZoomListener;
import com.meldara.casewatch.model.CaseIdentity;

import java.util.List;

public class NoteDetailsAdapter extends RecyclerView.Adapter<NoteDetailsAdapter.NoteViewHolder> {

    /**
     * Kept by reference rather than copied. Changes the caller makes to this list appear once the
     * adapter is notified.
     */
    List<CaseIdentity> notes;
    ZoomListener listener;

    public NoteDetailsAdapter(Activity activity, List<CaseIdentity> mAnswerList, ZoomListener listener) {

        this.notes = mAnswerList;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return notes.size();
    }

    @Override
    public void onBindViewHolder(NoteViewHolder holder, int i) {
        CaseIdentity caseIdentity = notes.get(i);
        // ORs the underline flag into the existing paint flags so that any other flags stay set.
        // Repeating this on a recycled holder does no harm because the bit is already on.
        holder.caseNoView.setPaintFlags(holder.caseNoView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        holder.caseNoView.setText(caseIdentity.getCaseno());
    }

    @Override
    public NoteViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.row_notes_details_list, viewGroup, false);
        return new NoteViewHolder(view);
    }

    public class NoteViewHolder extends RecyclerView.ViewHolder {

        TextView caseNoView;
        LinearLayout documentLayout, shareLayout;
        LinearLayout deleteLayout;

        public NoteViewHolder(View itemView) {
            super(itemView);

            caseNoView = itemView.findViewById(R.id.tv_case);
            documentLayout = itemView.findViewById(R.id.lin_document);
            shareLayout = itemView.findViewById(R.id.lin_share);
            deleteLayout = itemView.findViewById(R.id.lin_delete);

            documentLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // getAdapterPosition is read when the click happens, so the position reflects
                    // any inserts or removals made since the row was bound.
                    listener.onZoomReset(getAdapterPosition());
                }
            });

            shareLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onZoomFit(getAdapterPosition());
                }
            });

            deleteLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onZoomIn(getAdapterPosition());
                }
            });

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onZoomOut(getAdapterPosition());
                }
            });

        }
    }
}
