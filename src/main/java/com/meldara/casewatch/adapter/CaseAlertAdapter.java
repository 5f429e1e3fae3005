/*
 * Shows CaseAlert records in a RecyclerView and reports taps on a row's delete area to an
 * AlertListener. The adapter keeps a reference to the caller's list and changes it in place
 * through appendItems, replaceItems and removeItem, so that list must accept adds, clears and
 * removals. onCreateViewHolder inflates row_settings_case_alert_list, the view holder looks up
 * every view once, and onBindViewHolder fills those views from the item at the bound position.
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
import com.meldara.casewatch.callback.AlertListener;
import com.meldara.casewatch.model.CaseAlert;
import com.meldara.casewatch.util.AppUtils;

import java.util.List;

public class CaseAlertAdapter extends RecyclerView.Adapter<CaseAlertAdapter.CaseAlertViewHolder> {
    List<CaseAlert> items;
    AlertListener listener;

    public CaseAlertAdapter(Activity activity, List<CaseAlert> items, AlertListener listener) {
        // Kept by reference, so every change the adapter makes is also seen by whoever passed this
        // list in.
        this.items = items;
        this.listener = listener;
    }

    /**
     * Adds to the end of the held list and redraws all rows, not only the new ones.
     */
    public void appendItems(List<CaseAlert> items) {
        this.items.addAll(items);
        this.notifyDataSetChanged();
    }

    /**
     * Because clear runs before addAll, the argument must be a different list object from the one
     * held, or the result is empty.
     */
    public void replaceItems(List<CaseAlert> items) {
        this.items.clear();
        this.items.addAll(items);
        this.notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(CaseAlertViewHolder caseAlertViewHolder, int position) {
        CaseAlert caseAlert = items.get(position);
        // Court, case number and case name are written unconditionally through AppUtils.setText;
        // the remaining fields go through setTextOrHide together with their container layout, so
        // each is handled per row.
        AppUtils.setText(caseAlert.getCourt(), caseAlertViewHolder.districtText);
        AppUtils.setText(caseAlert.getCase(), caseAlertViewHolder.caseNoText);
        AppUtils.setText(caseAlert.getCaseName(), caseAlertViewHolder.caseNameText);
        AppUtils.setTextOrHide(caseAlert.getHearingDate(), caseAlertViewHolder.hearingDateText, caseAlertViewHolder.hearingDateLayout);
        AppUtils.setTextOrHide(caseAlert.getMobileNo(), caseAlertViewHolder.mobileNoText, caseAlertViewHolder.mobileNoLayout);
        AppUtils.setTextOrHide(caseAlert.getEmailId(), caseAlertViewHolder.emailText, caseAlertViewHolder.emailLayout);
        AppUtils.setTextOrHide(caseAlert.getCreatedDate(), caseAlertViewHolder.createdDateText, caseAlertViewHolder.createdDateLayout);
        AppUtils.setTextOrHide(caseAlert.getAlertOn(), caseAlertViewHolder.alertOnText, caseAlertViewHolder.alertOnLayout);
        AppUtils.setTextOrHide(caseAlert.getSent(), caseAlertViewHolder.sentText, caseAlertViewHolder.sentLayout);
        AppUtils.setTextOrHide(caseAlert.getAlertFor(), caseAlertViewHolder.alertForText, caseAlertViewHolder.alertForLayout);
    }

    @Override
    public CaseAlertViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_settings_case_alert_list, viewGroup, false);
        return new CaseAlertViewHolder(view);
    }

    /**
     * Inner (non-static) class so its click handler can read the adapter's items and listener.
     */
    public class CaseAlertViewHolder extends RecyclerView.ViewHolder {
        TextView mobileNoText, emailText,
                caseNameText, hearingDateText,
                districtText, caseNoText, alertForText,
                createdDateText, alertOnText, sentText;
        LinearLayout deleteLayout, hearingDateLayout, mobileNoLayout, emailLayout,
                createdDateLayout, alertOnLayout, sentLayout, alertForLayout;

        public CaseAlertViewHolder(View itemView) {
            super(itemView);

            districtText = itemView.findViewById(R.id.tv_district);
            caseNoText = itemView.findViewById(R.id.tv_case_no);
            caseNameText = itemView.findViewById(R.id.tv_case_name);
            hearingDateText = itemView.findViewById(R.id.tv_hearing_date);
            emailText = itemView.findViewById(R.id.tv_email);
            mobileNoText = itemView.findViewById(R.id.tv_mobile_no);
            alertForText = itemView.findViewById(R.id.tv_alert_for);
            deleteLayout = itemView.findViewById(R.id.lin_delete);
            hearingDateLayout = itemView.findViewById(R.id.lin_hearing_date);
            mobileNoLayout = itemView.findViewById(R.id.lin_mobile_no);
            emailLayout = itemView.findViewById(R.id.lin_email);
            createdDateText = itemView.findViewById(R.id.tv_created_date);
            createdDateLayout = itemView.findViewById(R.id.lin_created_date);
            alertOnText = itemView.findViewById(R.id.tv_alert_on);
            alertOnLayout = itemView.findViewById(R.id.lin_alert_on);
            sentLayout = itemView.findViewById(R.id.lin_sent);
            sentText = itemView.findViewById(R.id.tv_sent);
            alertForLayout = itemView.findViewById(R.id.lin_alert_for);

            // The listener gets both the CaseAlert and its position, read at click time rather
            // than bind time so that earlier insertions or removals do not make it point at the
            // wrong item.
            deleteLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    // NO_POSITION means the holder is no longer tied to an item, for example after
                    // its item was removed but before layout finished; such taps are ignored.
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    listener.onAlertChanged(items.get(position), position);
                }
            });
        }
    }

    /**
     * Notifies RecyclerView of the removal at this position and then removes the item from the
     * held list; position must lie between 0 and size minus one or List.remove throws
     * IndexOutOfBoundsException.
     */
    public void removeItem(int position) {
        notifyItemRemoved(position);
        items.remove(position);
    }
}
