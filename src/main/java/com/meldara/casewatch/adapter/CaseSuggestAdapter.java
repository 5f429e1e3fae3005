/*
 * Shows AppealRecord suggestions in a RecyclerView and reports taps to a HearingListener. A tap on
 * the row calls onHearingCleared with the record, while a tap on the add card calls
 * onHearingSelected with the record and its position. The held list is the caller's own and is
 * changed in place by replaceItems and appendItems.
 */
package com.meldara.casewatch.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.meldara.casewatch.R;
import com.meldara.casewatch.callback.HearingListener;
import com.meldara.casewatch.model.AppealRecord;
import com.meldara.casewatch.util.AppUtils;

import java.util.List;

public class CaseSuggestAdapter extends RecyclerView.Adapter<CaseSuggestAdapter.CaseSuggestViewHolder> {
    List<AppealRecord> items;
    HearingListener listener;

    public CaseSuggestAdapter(Activity activity, List<AppealRecord> items, HearingListener listener) {
        this.items = items;
        this.listener = listener;
    }

    /**
     * Clears then copies, so the argument must not be the held list itself.
     */
    public void replaceItems(List<AppealRecord> items) {
        this.items.clear();
        this.items.addAll(items);
        this.notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(CaseSuggestViewHolder caseSuggestViewHolder, int position) {
        AppealRecord item = items.get(position);
        AppUtils.setText(item.getCourt(), caseSuggestViewHolder.courtText);
        // The appeal number fills the case-number view and the party name fills the case-name
        // view; the district goes through setTextOrHide with its layout.
        AppUtils.setText(item.getAppealNo(), caseSuggestViewHolder.caseNoText);
        AppUtils.setText(item.getPartyName(), caseSuggestViewHolder.caseNameText);
        AppUtils.setTextOrHide(item.getDistrict(), caseSuggestViewHolder.districtText, caseSuggestViewHolder.districtLayout);
        // Set on every bind, so a recycled holder shows the add card whatever state it was left
        // in.
        caseSuggestViewHolder.addCard.setVisibility(View.VISIBLE);
    }

    @Override
    public CaseSuggestViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_case_suggest_list, viewGroup, false);
        return new CaseSuggestViewHolder(view);
    }

    /**
     * Appends to the held list and refreshes all rows.
     */
    public void appendItems(List<AppealRecord> items) {
        this.items.addAll(items);
        this.notifyDataSetChanged();
    }

    public class CaseSuggestViewHolder extends RecyclerView.ViewHolder {
        TextView courtText, caseNoText,
                 caseNameText, districtText;
        CardView addCard;
        LinearLayout districtLayout;

        public CaseSuggestViewHolder(View itemView) {
            super(itemView);

            caseNameText = itemView.findViewById(R.id.tv_case_name);
            courtText = itemView.findViewById(R.id.tv_court);
            districtText = itemView.findViewById(R.id.tv_district);
            caseNoText = itemView.findViewById(R.id.tv_case_no);
            TextView advocateText = itemView.findViewById(R.id.tv_advocate);
            addCard = itemView.findViewById(R.id.card_add);
            districtLayout = itemView.findViewById(R.id.lin_district);

            // Both handlers read the position at click time and return on NO_POSITION, which
            // occurs while the holder is detached from an item, so the listener never receives -1.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) return;
                    listener.onHearingCleared(items.get(position));
                }
            });

            // The add card has its own handler, so a tap on it goes to onHearingSelected and not
            // to the row's handler.
            addCard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) return;
                    listener.onHearingSelected(items.get(position), position);
                }
            });
        }
    }
}
