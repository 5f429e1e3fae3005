/*
 * Shows a read-only list of CaseNote entries, one row_all_order_list row per note.
 * onCreateViewHolder inflates the row, and the holder keeps the notes and created-date text views.
 * onBindViewHolder copies each note's text and created date into them. The list comes from the
 * constructor and is read by position, and no method in this adapter changes it or sends notify
 * calls.
 */
package com.meldara.casewatch.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.meldara.casewatch.R;
import com.meldara.casewatch.model.CaseNote;

import java.util.List;

public class OrderAdapter extends RecyclerView.Adapter<OrderAdapter.OrderHolder> {

    List<CaseNote> orders;

    public OrderAdapter(Activity activity, List<CaseNote> orders) {
        this.orders = orders;
    }

    @Override
    public int getItemCount() {
        return orders.size();
    }

    @Override
    public void onBindViewHolder(@NonNull OrderHolder holder, final int pos) {
        CaseNote order = orders.get(pos);
        // Unlike the other list adapters, both fields are set directly with setText, with no
        // visibility handling for empty values.
        holder.notes.setText(order.getNotes());
        holder.createdDate.setText(order.getCreateddate());
    }

    @Override
    public OrderHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_all_order_list, parent, false);
        return new OrderHolder(view);
    }

    public class OrderHolder extends RecyclerView.ViewHolder {
        TextView notes, createdDate;

        /**
         * Only the two text views are kept as fields for binding.
         */
        public OrderHolder(View itemView) {
            super(itemView);
            notes = itemView.findViewById(R.id.tv_notes);
            LinearLayout linNotes = itemView.findViewById(R.id.lin_notes);
            createdDate = itemView.findViewById(R.id.tv_created_date);
            LinearLayout linCreatedDate = itemView.findViewById(R.id.lin_created_date);
        }
    }
}
