/*
 * Shows SMS log entries as rows of sent time and message text, and filters them by a
 * case-insensitive substring of the message text. allItems is the source that addItems and
 * setItems change under a lock on the adapter, and displayedItems is what getItemCount and
 * onBindViewHolder read. The constructor makes both fields the same list, so until a filter has
 * published, changes to allItems show at once. After publishResults, displayedItems is a separate
 * list and added items show only after the next filter pass.
 */
package com.meldara.casewatch.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.meldara.casewatch.R;
import com.meldara.casewatch.model.SmsLog;

import java.util.ArrayList;
import java.util.List;

public class AlertAdapter extends RecyclerView.Adapter<AlertAdapter.AlertViewHolder> implements Filterable {

    // Full list used as the source for filtering; displayedItems holds the filtered result
    private List<SmsLog> allItems = null;
    private List<SmsLog> displayedItems = null;

    /**
     * activity is not kept. The given list is held by reference, so addItems and setItems also
     * write into the caller's list.
     */
    public AlertAdapter(Activity activity, List<SmsLog> items){
        this.displayedItems = items;
        allItems = items; 
    }

    @Override
    public AlertViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_alert_list, parent, false);
        return new AlertViewHolder(view);
    }

    public void addItems(List<SmsLog> items){
        // Locking on this matches the lock in performFiltering, so a filter pass never copies
        // allItems halfway through an addAll.
        synchronized (this) {
            this.allItems.addAll(items);
        }
        notifyDataSetChanged();
    }

    public void setItems(List<SmsLog> items){
        synchronized (this) {
            // Clearing and refilling keeps the same list object, so a displayedItems that still
            // points to allItems sees the new contents.
            this.allItems.clear();
            this.allItems.addAll(items);
        }
        notifyDataSetChanged();
    }


    @Override
    public int getItemCount() {
        return displayedItems.size();
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                final String filterPattern = constraint.toString().toLowerCase();

                final FilterResults results = new FilterResults();
                // The scan reads a copy of allItems and writes into a new list, so displayedItems is
                // replaced only in publishResults.
                final List<SmsLog> tempContacts;
                synchronized (AlertAdapter.this) {
                    tempContacts = new ArrayList<>(allItems);
                }

                final int count = tempContacts.size();
                final ArrayList<SmsLog> nContacts = new ArrayList<>(count);
                SmsLog filterableString;
                for (int i = 0; i < count; i++) {
                    filterableString = tempContacts.get(i);
                    // Both sides are lowercased, so pattern "Hear" matches "Next hearing fixed".
                    // An empty pattern is contained in every string and keeps all items.
                    if (filterableString.getSMSText().toLowerCase().contains(filterPattern)) {
                        nContacts.add(filterableString);
                    }
                }

                results.values = nContacts;
                results.count = nContacts.size();

                return results;
            }

            @SuppressWarnings("unchecked")
            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // Runs on the UI thread after performFiltering, so the swap happens on the same
                // thread that getItemCount and onBindViewHolder run on.
                displayedItems = (ArrayList<SmsLog>) results.values;
                notifyDataSetChanged();
            }
        };
    }


    @Override
    public void onBindViewHolder(final AlertViewHolder holder, final int position) {

        final SmsLog smsLog = displayedItems.get(position);

        holder.sentDateText.setText(smsLog.getSentOn());
        holder.messageText.setText(smsLog.getSMSText());

    }

    public class AlertViewHolder extends RecyclerView.ViewHolder {

        TextView sentDateText;
        TextView messageText;

        public AlertViewHolder(View itemView) {
            super(itemView);

            messageText = (TextView) itemView.findViewById(R.id.tv_text);
            sentDateText = (TextView) itemView.findViewById(R.id.tv_date);

        }

    }

}
