/*
 * Lists CauseListItem entries in row_cause_list rows. Each row has a "view more" control that
 * hands its item to a TopicListener. The adapter keeps the caller's list. addCauses appends to it
 * and replaceCauses refills it, and each calls notifyDataSetChanged so every row rebinds.
 * onBindViewHolder copies court and case as plain text. The five optional fields go through
 * setTextAndVisibility with their paired LinearLayouts. The view-more handler reads the item from
 * the row's current adapter position, not from the position captured at bind time.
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
import com.meldara.casewatch.callback.TopicListener;
import com.meldara.casewatch.model.CauseListItem;
import com.meldara.casewatch.util.AppUtils;

import java.util.List;

public class CauseListAdapter extends RecyclerView.Adapter<CauseListAdapter.CauseListHolder> {

    /**
     * The caller's list, changed in place by addCauses and replaceCauses.
     */
    List<CauseListItem> causes;
    TopicListener listener;

    public CauseListAdapter(Activity activity, List<CauseListItem> causes, TopicListener listener) {
        this.causes = causes;
        this.listener = listener;
    }

    public void replaceCauses(List<CauseListItem> cs) {
        // Clearing and refilling the same object keeps the caller's list and the adapter in step.
        causes.clear();
        causes.addAll(cs);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return causes.size();
    }

    @Override
    public void onBindViewHolder(@NonNull CauseListHolder holder, final int pos) {
        CauseListItem item = causes.get(pos);
        // Court and case use plain setText, so their views stay visible for every row.
        AppUtils.setText(item.getCourt(), holder.court);
        AppUtils.setText(item.getCase(), holder.caseName);
        // Each optional field is passed with its paired LinearLayout so setTextAndVisibility can
        // handle the text view and the row together.
        AppUtils.setTextAndVisibility(item.getBenchName(), holder.benchName, holder.linBenchName);
        AppUtils.setTextAndVisibility(item.getCourtNo(), holder.courtNo, holder.linCourtNo);
        AppUtils.setTextAndVisibility(item.getCauselistDate(), holder.causelistDate, holder.linCauselistDate);
        AppUtils.setTextAndVisibility(item.getJudgeName(), holder.judgeName, holder.linJudgeName);
        AppUtils.setTextAndVisibility(item.getSessionTime(), holder.sessionTime, holder.linSessionTime);
    }

    @Override
    public CauseListHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_cause_list, parent, false);
        return new CauseListHolder(view);
    }

    public void addCauses(List<CauseListItem> cs) {
        // Appends after the existing rows, so earlier items keep their positions.
        causes.addAll(cs);
        notifyDataSetChanged();
    }

    public class CauseListHolder extends RecyclerView.ViewHolder {
        TextView court, caseName, benchName, courtNo, causelistDate, viewMore, judgeName, sessionTime;
        LinearLayout linBenchName, linCourtNo, linCauselistDate, linJudgeName, linSessionTime;

        public CauseListHolder(View itemView) {
            super(itemView);
            caseName = itemView.findViewById(R.id.tv_case_name);
            court = itemView.findViewById(R.id.tv_court);
            benchName = itemView.findViewById(R.id.tv_bench_name);
            linBenchName = itemView.findViewById(R.id.lin_bench_name);
            courtNo = itemView.findViewById(R.id.tv_court_no);
            linCourtNo = itemView.findViewById(R.id.lin_court_no);
            linCauselistDate = itemView.findViewById(R.id.lin_causelist_date);
            causelistDate = itemView.findViewById(R.id.tv_causelist_date);
            // viewMore is only wired to a click listener; onBindViewHolder sets no text or
            // visibility on it.
            viewMore = itemView.findViewById(R.id.tv_view_more);
            linJudgeName = itemView.findViewById(R.id.lin_judge_name);
            judgeName = itemView.findViewById(R.id.tv_judge_name);
            sessionTime = itemView.findViewById(R.id.tv_session_time);
            linSessionTime = itemView.findViewById(R.id.lin_session_time);
            viewMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The position is read at click time, so the item stays correct after inserts
                    // or removals shifted the row.
                    int position = getAdapterPosition();
                    // NO_POSITION means the row no longer maps to an item, for example while it is
                    // being removed. Returning early keeps the list from being read at -1.
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    getOuter().listener.onTopicChanged(getOuter().causes.get(position));
                }
            });
        }

        private CauseListAdapter getOuter() {
            return CauseListAdapter.this;
        }
    }
}
