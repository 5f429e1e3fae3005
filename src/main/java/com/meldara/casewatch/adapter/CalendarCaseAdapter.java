/*
 * Shows a read-only RecyclerView list of CaseDetail entries, one row_calender_case_list row per
 * entry. onCreateViewHolder inflates a row, and its holder looks up the row's views once.
 * onBindViewHolder then fills those views from the entry at the bound position through the
 * AppUtils helpers. The adapter keeps the list passed to the constructor, so the row count and row
 * contents follow that list, but edits to it appear only after the owner calls a notify method.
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
import com.meldara.casewatch.model.CaseDetail;
import com.meldara.casewatch.util.AppUtils;

import java.util.List;

public class CalendarCaseAdapter extends RecyclerView.Adapter<CalendarCaseAdapter.CalendarCaseHolder> {

    /**
     * This is the caller's list object, kept as given; nothing in this adapter adds to it or
     * removes from it.
     */
    List<CaseDetail> entries;

    public CalendarCaseAdapter(Activity activity, List<CaseDetail> entries) {
        this.entries = entries;
    }

    @Override
    public int getItemCount() {
        return entries.size();
    }

    @Override
    public void onBindViewHolder(@NonNull CalendarCaseHolder holder, final int pos) {
        CaseDetail entry = entries.get(pos);
        AppUtils.setText(entry.getCourtState(), holder.district);
        // Joins the number and the year with a slash, so "45" and "7" give "45/7". String
        // concatenation turns a null part into the text "null".
        AppUtils.setText(entry.getCaseNo() + "/" + entry.getCaseYear(), holder.caseNo);
        AppUtils.setText(entry.getCaseType(), holder.caseName);
        // The optional fields go through setTextAndVisibility, which gets both the text view and
        // its paired LinearLayout. District, case number and case name use plain setText instead.
        AppUtils.setTextAndVisibility(entry.getAdvocateName(), holder.advocate, holder.linAdvocate);
        AppUtils.setTextAndVisibility(entry.getViewNextHearing(), holder.nextHearing, holder.linNextHearing);
        AppUtils.setTextAndVisibility(entry.getPartyName(), holder.partyName, holder.linPartyName);
        // The year appears twice in a row: inside the case-number text and in its own row.
        AppUtils.setTextAndVisibility(entry.getCaseYear(), holder.year, holder.linYear);
    }

    @Override
    public CalendarCaseHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_calender_case_list, parent, false);
        return new CalendarCaseHolder(view);
    }

    public class CalendarCaseHolder extends RecyclerView.ViewHolder {
        TextView district, caseNo, caseName, nextHearing, advocate, year, partyName;
        LinearLayout linAdvocate, linNextHearing, linYear, linPartyName;

        /**
         * Each view is looked up once per inflated row, so binding does no findViewById calls.
         */
        public CalendarCaseHolder(View itemView) {
            super(itemView);
            year = itemView.findViewById(R.id.tv_year);
            linYear = itemView.findViewById(R.id.lin_year);
            caseName = itemView.findViewById(R.id.tv_case_name);
            linPartyName = itemView.findViewById(R.id.lin_party_name);
            partyName = itemView.findViewById(R.id.tv_party_name);
            district = itemView.findViewById(R.id.tv_district);
            linAdvocate = itemView.findViewById(R.id.lin_advocate);
            caseNo = itemView.findViewById(R.id.tv_case_no);
            advocate = itemView.findViewById(R.id.tv_advocate);
            nextHearing = itemView.findViewById(R.id.tv_next_hearing);
            linNextHearing = itemView.findViewById(R.id.lin_next_hearing);
            linAdvocate = itemView.findViewById(R.id.lin_advocate);
        }
    }
}
