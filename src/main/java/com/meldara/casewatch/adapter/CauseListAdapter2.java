/*
 * Shows cause-list entries in a RecyclerView, one row_date_wise_cause_list row per CauseListItem.
 * The adapter keeps the list it is given and changes it in place: replaceItems clears and refills
 * it, addItems appends to it, and both then redraw the whole list. onCreateViewHolder inflates a
 * row, and the holder looks up its views once. onBindViewHolder then fills those views from the
 * item at the bound position. Tapping a row's view-more text hands the item at that position to
 * the TopicListener.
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
import com.meldara.casewatch.callback.TopicListener;
import com.meldara.casewatch.model.CauseListItem;
import com.meldara.casewatch.util.AppUtils;

import java.util.List;

public class CauseListAdapter2 extends RecyclerView.Adapter<CauseListAdapter2.CauseListViewHolder> {

    /**
     * This is the same list instance the caller passed in, and both update methods mutate it
     * directly, so the caller's list changes along with the adapter.
     */
    List<CauseListItem> items;
    TopicListener listener;

    public CauseListAdapter2(Activity activity, List<CauseListItem> items, TopicListener listener) {
        this.items=items;
        this.listener=listener;
    }

    /**
     * Each text view has a wrapping LinearLayout, so binding can hide the wrapper together with
     * its text rather than only the text.
     */
    public class CauseListViewHolder extends RecyclerView.ViewHolder {
        TextView courtText, caseTypeText, caseNoText, caseYearText, benchNameText,
        courtNoText, causelistDateText,
        judgeNameText, sessionTimeText, viewMoreText, caseNameText;

        LinearLayout caseNoLayout,caseYearLayout, benchNameLayout, judgeNameLayout,
        courtNoLayout, causelistDateLayout, sessionTimeLayout;

        public CauseListViewHolder(View itemView) {
            super(itemView);

            caseNameText=itemView.findViewById(R.id.tv_case_name);
            caseTypeText =itemView.findViewById(R.id.tv_case_type);
            caseYearLayout=itemView.findViewById(R.id.lin_case_year);
            caseYearText =itemView.findViewById(R.id.tv_case_year);

            caseNoLayout=itemView.findViewById(R.id.lin_case_no);
            caseNoText =itemView.findViewById(R.id.tv_case_no);

            courtText =itemView.findViewById(R.id.tv_court);
            benchNameText =itemView.findViewById(R.id.tv_bench_name);
            benchNameLayout=itemView.findViewById(R.id.lin_bench_name);
            courtNoText =itemView.findViewById(R.id.tv_court_no);

            courtNoLayout=itemView.findViewById(R.id.lin_court_no);
            causelistDateLayout=itemView.findViewById(R.id.lin_causelist_date);
            causelistDateText=itemView.findViewById(R.id.tv_causelist_date);
            viewMoreText =itemView.findViewById(R.id.tv_view_more);

            judgeNameLayout=itemView.findViewById(R.id.lin_judge_name);
            judgeNameText =itemView.findViewById(R.id.tv_judge_name);
            sessionTimeText =itemView.findViewById(R.id.tv_session_time);

            sessionTimeLayout=itemView.findViewById(R.id.lin_session_time);

            // The listener is attached once per holder and reads the position at tap time, so it
            // reports the item the holder is bound to when tapped, not when it was created.
            viewMoreText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // While the list is changing, getAdapterPosition can be -1, and the tap
                    // is then ignored.
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    listener.onTopicChanged(items.get(position));
                }
            });
        }
    }
    /**
     * The shared list is emptied before copying, and then notifyDataSetChanged redraws every row
     * because no per-item change events are computed.
     */
    public void replaceItems(List<CauseListItem> items) {
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }
    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(CauseListViewHolder holder, int position) {
        CauseListItem item = items.get(position);

        AppUtils.setText(item.getCourt(), holder.courtText);
        AppUtils.setText(item.getCase(), holder.caseNameText);
        // A non-blank case type switches the row to one combined line, for example type "WP",
        // number "12" and year "19" shown as "WP 12/19". Html.fromHtml parses the type, and
        // concatenating it keeps only its plain text.
        if (item.getCaseType()!=null && !item.getCaseType().trim().isEmpty()){
            holder.caseTypeText.setVisibility(View.VISIBLE);
            holder.caseTypeText.setText(Html.fromHtml(item.getCaseType()) +  " " + item.getCaseno()+"/"+item.getCaseYear());
            // Number and year already appear in the combined line, so their own rows are given an
            // empty value here instead of the item's fields.
            AppUtils.setTextOrHide("",  holder.caseNoText,holder.caseNoLayout);
            AppUtils.setTextOrHide("", holder.caseYearText, holder.caseYearLayout);
        }else{
            // Without a case type, the combined line is hidden and number and year go to their own
            // rows. Visibility is set in both branches because a recycled holder may still carry
            // the other branch's state.
            holder.caseTypeText.setVisibility(View.GONE);
            AppUtils.setTextOrHide(item.getCaseno(),  holder.caseNoText,holder.caseNoLayout);
            AppUtils.setTextOrHide(item.getCaseYear(), holder.caseYearText, holder.caseYearLayout);
        }
        // Each remaining field is passed with its wrapping layout, so setTextOrHide can show or
        // hide the field and its row together.
        AppUtils.setTextOrHide(item. getBenchName(), holder.benchNameText, holder.benchNameLayout);
        AppUtils.setTextOrHide(item.getCourtNo(), holder.courtNoText, holder.courtNoLayout);

        AppUtils.setTextOrHide(item.getCauselistDate(), holder.causelistDateText,holder.causelistDateLayout );

        AppUtils.setTextOrHide(item.getJudgeName(), holder.judgeNameText, holder.judgeNameLayout);
        AppUtils.setTextOrHide(item.getSessionTime(), holder.sessionTimeText,holder.sessionTimeLayout );
    }

    @Override
    public CauseListViewHolder onCreateViewHolder(ViewGroup p, int pos) {
        View view = LayoutInflater.from(p.getContext()).inflate(R.layout.row_date_wise_cause_list, p, false);
        return new CauseListViewHolder(view);
    }

    /**
     * Appends after the existing entries, so rows already shown keep their positions; every row is
     * still redrawn.
     */
    public void addItems(List<CauseListItem> itemEntries){
        this.items.addAll(itemEntries);
        this.notifyDataSetChanged();
    }
}
