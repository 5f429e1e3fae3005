/*
 * Shows archived UserCase rows with court, case diary, name, advocate and status, plus either a
 * disposal date or a next hearing date chosen from the status text. Row taps and taps on the
 * unarchive card go to the CaseActionListener. The adapter changes the list only through addItems,
 * setItems and removeItem. The cases list is the caller's list held by reference, so those changes
 * are seen by the caller too.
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
import com.meldara.casewatch.callback.CaseActionListener;
import com.meldara.casewatch.model.UserCase;
import com.meldara.casewatch.util.AppUtils;

import java.util.List;

public class ArchiveAdapter extends RecyclerView.Adapter<ArchiveAdapter.ArchiveViewHolder> {

    List<UserCase> cases;
    CaseActionListener listener;

    /**
     * activity is not stored. listener must be non-null, because both click handlers call it
     * without a check.
     */
    public ArchiveAdapter(Activity activity, List<UserCase> cases, CaseActionListener listener) {
        this.cases = cases;
        this.listener = listener;
    }

    /**
     * Appends and redraws every row. Duplicates are not checked, so a case added twice shows
     * twice.
     */
    public void addItems(List<UserCase> cases) {
        this.cases.addAll(cases);
        notifyDataSetChanged();
    }

    /**
     * Replaces the contents in place, so the list reference shared with the caller stays valid.
     */
    public void setItems(List<UserCase> cases) {
        this.cases.clear();
        this.cases.addAll(cases);
        notifyDataSetChanged();
    }


    @Override
    public int getItemCount() {
        return cases.size();
    }


    @Override
    public void onBindViewHolder(final ArchiveViewHolder holder, final int position) {

        final UserCase userCase = cases.get(position);

        AppUtils.setText(userCase.getCourt(), holder.districtText);
        AppUtils.setText(userCase.getCaseDiary(), holder.caseNoText);
        AppUtils.setText(userCase.getCaseName(), holder.caseNameText);

        AppUtils.setTextInLayout(userCase.getAdvocate(), holder.advocateText, holder.advocateLayout);
        AppUtils.setTextInLayout(userCase.getStatus(), holder.statusText, holder.statusLayout);

        // Both date rows are hidden first because holders are recycled. Without this, a row last
        // bound to a disposed case would keep its disposal date when rebound to an active one.
        holder.nextHearingLayout.setVisibility(View.GONE);
        holder.disposedDateLayout.setVisibility(View.GONE);

        // Disposed cases show the disposal date; active ones show the next hearing
        if (userCase.getStatus() != null) {
            // Matching is by lowercase substring. Status "Disposed (Withdrawn)" shows the disposal
            // date and "Pending" shows the next hearing. "Case Not Found", "In Process" or a null
            // status leave both rows hidden.
            if (userCase.getStatus().toLowerCase().contains("Disposed".toLowerCase())) {

                holder.disposedDateLayout.setVisibility(View.VISIBLE);
                AppUtils.setDisposedDate(userCase.getDisposedDate(), holder.disposedDateText, holder.disposedDateLayout);

            } else if (!userCase.getStatus().toLowerCase().contains("Case Not Found".toLowerCase()) && !userCase.getStatus().toLowerCase().contains("In Process".toLowerCase())) {

                holder.nextHearingLayout.setVisibility(View.VISIBLE);
                AppUtils.setNextHearingDate(userCase.getNextHearing(), holder.nextHearingText, holder.nextHearingLayout);
            }
        }
    }

    @Override
    public ArchiveViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_archive_list, parent, false);
        return new ArchiveViewHolder(view);
    }


    public class ArchiveViewHolder extends RecyclerView.ViewHolder {

        TextView districtText;
        TextView caseNoText;
        TextView caseNameText;
        TextView advocateText;
        TextView nextHearingText;
        TextView disposedDateText;
        TextView statusText;

        CardView unarchiveCard;

        LinearLayout statusLayout;
        LinearLayout nextHearingLayout;
        LinearLayout advocateLayout;
        LinearLayout disposedDateLayout;

        public ArchiveViewHolder(View itemView) {
            super(itemView);

            caseNameText = (TextView) itemView.findViewById(R.id.tv_case_name);
            districtText = (TextView) itemView.findViewById(R.id.tv_district);
            caseNoText = (TextView) itemView.findViewById(R.id.tv_case_no);
            advocateText = (TextView) itemView.findViewById(R.id.tv_advocate);
            nextHearingText = (TextView) itemView.findViewById(R.id.tv_next_hearing);
            disposedDateText = (TextView) itemView.findViewById(R.id.tv_disposed_date);
            statusText = (TextView) itemView.findViewById(R.id.tv_status);

            unarchiveCard = (CardView) itemView.findViewById(R.id.card_unarchive);

            statusLayout = (LinearLayout) itemView.findViewById(R.id.lin_status);
            nextHearingLayout = (LinearLayout) itemView.findViewById(R.id.lin_next_hearing);
            advocateLayout = (LinearLayout) itemView.findViewById(R.id.lin_advocate);
            disposedDateLayout = (LinearLayout) itemView.findViewById(R.id.lin_disposed_date);

            // Handlers are set once per holder and look up the case through getAdapterPosition()
            // when tapped, so they follow the row after insertions and removals. The NO_POSITION
            // check skips taps on a row that has no current adapter position.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Tapping the row body reports onItemRemoved with the case only. The unarchive
                    // card reports onItemAction with the case and getAdapterPosition().
                    if (getAdapterPosition() != RecyclerView.NO_POSITION) listener.onItemRemoved(cases.get(getAdapterPosition()));

                }
            });

            unarchiveCard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (getAdapterPosition() != RecyclerView.NO_POSITION) listener.onItemAction(cases.get(getAdapterPosition()), getAdapterPosition());

                }
            });
        }
    }

    /**
     * Notifies the removal at position, then drops that case from the list, so later cases shift
     * down by one index. position must be within 0 to size minus one, or remove throws
     * IndexOutOfBoundsException.
     */
    public void removeItem(int position) {
        this.notifyItemRemoved(position);
        this.cases.remove(position);
    }
}
