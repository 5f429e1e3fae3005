/*
 * Lists AssignedCase rows with buttons to assign or unassign each case and a row tap that opens
 * its status. The adapter holds the caller's list and a CaseStatusListener. addCases, replaceCases
 * and updateCase change that list in place and notify the RecyclerView. setAssignable flips
 * whether the assign button may appear and rebinds every row. The holder's click handlers look up
 * the case at the row's current adapter position and hand it to the listener. For assign and
 * unassign they also pass that position, so the listener can call updateCase to refresh just that
 * row.
 */
package com.meldara.casewatch.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.meldara.casewatch.R;
import com.meldara.casewatch.callback.CaseStatusListener;
import com.meldara.casewatch.model.AssignedCase;
import com.meldara.casewatch.util.AppUtils;

import java.util.List;

public class CaseAssignAdapter extends RecyclerView.Adapter<CaseAssignAdapter.CaseAssignHolder> {

    List<AssignedCase> cases;
    CaseStatusListener listener;
    /**
     * This is the screen-wide switch for the assign card. When it is false, no row shows that
     * card. Rows that already have an assigned user hide the card even when it is true.
     */
    boolean assignable;

    public CaseAssignAdapter(Activity activity, List<AssignedCase> cases, CaseStatusListener listener, boolean assignable) {
        this.cases = cases;
        this.listener = listener;
        this.assignable = assignable;
    }

    public void setAssignable(boolean assignable) {
        this.assignable = assignable;
        // A full refresh is used because the flag changes every visible row, not a single item.
        notifyDataSetChanged();
    }

    public void addCases(List<AssignedCase> cs) {
        // Appends to the held list, so the caller's list grows as well.
        cases.addAll(cs);
        notifyDataSetChanged();
    }

    /**
     * Clears and refills the same list object rather than swapping the reference, which keeps the
     * caller's list and the adapter in step.
     */
    public void replaceCases(List<AssignedCase> cs) {
        cases.clear();
        cases.addAll(cs);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return cases.size();
    }

    @Override
    public void onBindViewHolder(@NonNull CaseAssignHolder holder, final int position) {
        AssignedCase assignedCase = cases.get(position);
        AppUtils.setText(assignedCase.getCourt(), holder.district);
        AppUtils.setText(assignedCase.getCaseDiary(), holder.caseNo);
        AppUtils.setText(assignedCase.getCaseName(), holder.caseName);
        AppUtils.setTextAndVisibility(assignedCase.getAdvocate(), holder.advocate, holder.linAdvocate);
        AppUtils.setTextAndVisibility(assignedCase.getStatus(), holder.status, holder.linStatus);

        // This first pass sets the assign card from the flag alone; the assigned-user check below
        // can hide it again.
        if (assignable) {
            holder.cardAssign.setVisibility(View.VISIBLE);
        } else {
            holder.cardAssign.setVisibility(View.GONE);
        }
        // A null or whitespace-only user counts as unassigned, which hides the user label, its row
        // and the unassign card. Otherwise the name is shown, the assign card is forced hidden and
        // the unassign card is shown, so a row never offers both buttons.
        if (assignedCase.getAssignUser() == null || assignedCase.getAssignUser().trim().isEmpty()) {
            holder.assignUser.setVisibility(View.GONE);
            holder.linAssignUser.setVisibility(View.GONE);
            holder.cardUnassign.setVisibility(View.GONE);
        } else {
            holder.assignUser.setText(assignedCase.getAssignUser());
            holder.assignUser.setVisibility(View.VISIBLE);
            holder.linAssignUser.setVisibility(View.VISIBLE);
            holder.cardAssign.setVisibility(View.GONE);
            holder.cardUnassign.setVisibility(View.VISIBLE);
        }
        // Both date rows are hidden first because the holder may be recycled from a row whose
        // status showed one of them.
        holder.linNextHearing.setVisibility(View.GONE);
        holder.linDisposedDate.setVisibility(View.GONE);
        // The status decides which date row appears, using a case-insensitive substring match. For
        // example, "Case Disposed" shows the disposed date, "in process" shows neither, and any
        // other non-blank status such as "Listed" shows the next hearing. A null or blank status
        // leaves both rows hidden.
        if (assignedCase.getStatus() != null && assignedCase.getStatus().trim().isEmpty() == false) {
            // The disposed check runs first, so a status that contains both "disposed" and "in
            // process" is treated as disposed.
            if (assignedCase.getStatus().toLowerCase().contains("Disposed".toLowerCase())) {
                //show disposed date and hide next date
                holder.linDisposedDate.setVisibility(View.VISIBLE);
                AppUtils.setDisposedDate(assignedCase.getDisposedDate(), holder.disposedDate, holder.linDisposedDate);
            } else if (assignedCase.getStatus().toLowerCase().contains("Case Not Found".toLowerCase())
                    || assignedCase.getStatus().toLowerCase().contains("In Process".toLowerCase())) {
                //hide both
            } else {
                holder.linNextHearing.setVisibility(View.VISIBLE);
                AppUtils.setNextHearing(assignedCase.getNextHearing(), holder.nextHearing, holder.linNextHearing);
            }
        }
    }

    @Override
    public CaseAssignHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_assign_case_list, parent, false);
        return new CaseAssignHolder(view);
    }

    public class CaseAssignHolder extends RecyclerView.ViewHolder {
        TextView caseName, district, caseNo, advocate, nextHearing, status, disposedDate, assignUser;
        CardView cardAssign, cardUnassign;
        LinearLayout linAdvocate, linNextHearing, linDisposedDate, linStatus, linAssignUser;

        public CaseAssignHolder(View itemView) {
            super(itemView);
            caseName = itemView.findViewById(R.id.tv_case_name);
            district = itemView.findViewById(R.id.tv_district);
            caseNo = itemView.findViewById(R.id.tv_case_no);
            advocate = itemView.findViewById(R.id.tv_advocate);
            nextHearing = itemView.findViewById(R.id.tv_next_hearing);
            status = itemView.findViewById(R.id.tv_status);
            disposedDate = itemView.findViewById(R.id.tv_disposed_date);
            assignUser = itemView.findViewById(R.id.tv_assign_user);
            cardAssign = itemView.findViewById(R.id.card_assign);
            cardUnassign = itemView.findViewById(R.id.card_unassign);
            linAdvocate = itemView.findViewById(R.id.lin_advocate);
            linNextHearing = itemView.findViewById(R.id.lin_next_hearing);
            linDisposedDate = itemView.findViewById(R.id.lin_disposed_date);
            linStatus = itemView.findViewById(R.id.lin_status);
            linAssignUser = itemView.findViewById(R.id.lin_assign_user);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // getAdapterPosition returns NO_POSITION (-1) while the row is not tied to a
                    // current item, for example during removal. The guard keeps the list from
                    // being read at -1.
                    if (getAdapterPosition() != RecyclerView.NO_POSITION) getOuter().listener.onStatusOpen(getOuter().cases.get(getAdapterPosition()));
                }
            });

            cardAssign.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The position is passed so the listener can write the changed case back
                    // through updateCase.
                    if (getAdapterPosition() != RecyclerView.NO_POSITION) getOuter().listener.onStatusChanged(getOuter().cases.get(getAdapterPosition()), getAdapterPosition());
                }
            });
            cardUnassign.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (getAdapterPosition() != RecyclerView.NO_POSITION) getOuter().listener.onStatusCleared(getOuter().cases.get(getAdapterPosition()), getAdapterPosition());
                }
            });
        }

        private CaseAssignAdapter getOuter() {
            return CaseAssignAdapter.this;
        }
    }

    /**
     * Replaces the item at pos and rebinds only that row. pos must be below the current list size,
     * or List.set throws IndexOutOfBoundsException.
     */
    public void updateCase(AssignedCase assignedCase, int pos) {
        cases.set(pos, assignedCase);
        notifyItemChanged(pos);
    }
}
