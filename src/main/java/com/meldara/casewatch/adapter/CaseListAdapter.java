/*
 * Binds a list of CaseDetails into RecyclerView rows and reports each row's actions to a
 * CaseFieldListener, passing the case and its position. Callers change the data through setItem,
 * updateStatus, addCases, replaceCases and removeItem. Each of these mutates the stored list and
 * then notifies the RecyclerView, so onBindViewHolder redraws the affected rows. onBindViewHolder
 * picks which optional lines appear from the case's fields, its status text, the tagEnabled flag,
 * the session admin flag and the court type. The view holder wires its click targets once, when it
 * is created, and looks up the current case by position when a click happens.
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
import com.meldara.casewatch.callback.CaseFieldListener;
import com.meldara.casewatch.model.CaseDetails;
import com.meldara.casewatch.api.SessionStore;
import com.meldara.casewatch.util.AppUtils;

import java.util.List;

public class CaseListAdapter extends RecyclerView.Adapter<CaseListAdapter.CaseViewHolder> {

    /**
     * Stored as passed rather than copied, so the mutators below also change the caller's list.
     */
    List<CaseDetails> cases;
    CaseFieldListener listener;
    /**
     * When false, onBindViewHolder shows the remove-tag action only for cases that have a tagged
     * name. When true, onBindViewHolder does not touch that view's visibility.
     */
    boolean tagEnabled = false;

    public CaseListAdapter(Activity activity, List<CaseDetails> mAnswerList, CaseFieldListener listener, boolean tagEnabled) {

        this.cases = mAnswerList;
        this.listener = listener;
        this.tagEnabled = tagEnabled;
    }

    public void setItem(CaseDetails caseDetails, int position) {
        cases.set(position, caseDetails);
        notifyItemChanged(position);
    }

    /**
     * Edits the existing CaseDetails object in place instead of replacing it, then rebinds only
     * that one row.
     */
    public void updateStatus(String disposedDate, String status, int position) {
        cases.get(position).setDisposedDate(disposedDate);
        cases.get(position).setStatus(status);
        notifyItemChanged(position);
    }


    public void addCases(List<CaseDetails> newCases) {
        cases.addAll(newCases);
        notifyDataSetChanged();
    }

    /**
     * Clears and refills the same list object, so the caller's reference is still the list the
     * adapter reads.
     */
    public void replaceCases(List<CaseDetails> newCases) {
        cases.clear();
        cases.addAll(newCases);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return cases.size();
    }

    @Override
    public void onBindViewHolder(CaseViewHolder holder, int i) {
        CaseDetails caseDetails = cases.get(i);

        AppUtils.setText(caseDetails.getCourt(), holder.districtView);

        AppUtils.setText(caseDetails.getCaseDiary(), holder.caseNoView);

        AppUtils.setText(caseDetails.getCaseName(), holder.caseNameView);

        // Each setTextOrHide call receives both the text view and the layout that encloses it.
        AppUtils.setTextOrHide(caseDetails.getCNR_No(), holder.cnrView, holder.cnrLayout);

        AppUtils.setTextOrHide(caseDetails.getAdvocate(), holder.advocateView, holder.advocateLayout);

        AppUtils.setTextOrHide(caseDetails.getTaggedName(), holder.taggedNameView, holder.taggedNameLayout);

        AppUtils.setTextOrHide(caseDetails.getStatus(), holder.statusView, holder.statusLayout);

        // Both date rows start hidden because holders are recycled. Without this, a row last bound
        // to a disposed or pending case would keep its old date line. The status checks below then
        // turn on at most one of the two rows.
        holder.nextHearingLayout.setVisibility(View.GONE);
        holder.disposedDateLayout.setVisibility(View.GONE);

        // Matching is a case-insensitive substring search. A status of "Disposed on appeal" shows
        // the disposed date. "In Process" or "Case Not Found" shows neither row. Any other
        // non-blank status, such as "Pending", shows the next hearing.
        if (caseDetails.getStatus() != null && !caseDetails.getStatus().trim().isEmpty()) {
            if (caseDetails.getStatus().toLowerCase().contains("Disposed".toLowerCase())) {
                holder.disposedDateLayout.setVisibility(View.VISIBLE);

                AppUtils.showDisposedDate(caseDetails.getDisposedDate(), holder.disposedDateView, holder.disposedDateLayout);

            } else if (!caseDetails.getStatus().toLowerCase().contains("Case Not Found".toLowerCase()) &&
                    !caseDetails.getStatus().toLowerCase().contains("In Process".toLowerCase())) {
                holder.nextHearingLayout.setVisibility(View.VISIBLE);

                AppUtils.showNextHearing(caseDetails.getNextHearing(), holder.nextHearingView, holder.nextHearingLayout);
            }
        }


        // Runs only when tagging is off. In that case a null or empty tagged name hides the
        // remove-tag action.
        if (!tagEnabled) {
            if (caseDetails.getTaggedName() == null || caseDetails.getTaggedName().isEmpty())
                holder.tagRemoveLayout.setVisibility(View.GONE);
            else
              holder.tagRemoveLayout.setVisibility(View.VISIBLE);
        }

        // Remove and archive actions are shown only when the flag is "1"
        if (!SessionStore.getAdminFlag().equalsIgnoreCase("1")) {
            holder.removeLayout.setVisibility(View.GONE);
            holder.archiveLayout.setVisibility(View.GONE);
        } else {
            holder.removeLayout.setVisibility(View.VISIBLE);
            holder.archiveLayout.setVisibility(View.VISIBLE);
        }

        // Court type "5" is checked after the status branch and overrides it. The date view and
        // the disposed date row become visible whatever the status is, and the text is set through
        // setDisposedDateText instead of showDisposedDate. getCourtType must not be null here.
        if (caseDetails.getCourtType().equalsIgnoreCase("5")) {
            holder.dateView.setVisibility(View.VISIBLE);
            holder.disposedDateLayout.setVisibility(View.VISIBLE);
            AppUtils.setDisposedDateText(caseDetails.getDisposedDate(), holder.disposedDateView);
        } else {
            holder.dateView.setVisibility(View.GONE);
        }

    }

    @Override
    public CaseViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.row_case_list, viewGroup, false);
        return new CaseViewHolder(view);
    }

    /**
     * Sends a full data-change notice after the removal, so every visible row rebinds with its new
     * position.
     */
    public void removeItem(int position) {

        cases.remove(position);
        notifyDataSetChanged();
    }


    /**
     * A non-static inner class, so its click handlers can read the adapter's cases list and
     * listener.
     */
    public class CaseViewHolder extends RecyclerView.ViewHolder {

        TextView districtView, caseNoView, caseNameView, nextHearingView, advocateView, statusView, dateView;
        TextView taggedNameView, disposedDateView, cnrView;
        LinearLayout tagLayout, reRunLayout, tagRemoveLayout, removeLayout,
                statusLayout, nextHearingLayout, advocateLayout, taggedNameLayout, disposedDateLayout, cnrLayout, archiveLayout;

        public CaseViewHolder(View itemView) {
            super(itemView);

            dateView = itemView.findViewById(R.id.tv_set_date);
            taggedNameLayout = itemView.findViewById(R.id.lin_taggedName);
            taggedNameView = itemView.findViewById(R.id.tv_taggedName);
            caseNameView = itemView.findViewById(R.id.tv_case_name);
            districtView = itemView.findViewById(R.id.tv_district);
            caseNoView = itemView.findViewById(R.id.tv_case_no);
            advocateView = itemView.findViewById(R.id.tv_advocate);
            nextHearingView = itemView.findViewById(R.id.tv_next_hearing);
            statusView = itemView.findViewById(R.id.tv_status);

            tagLayout = itemView.findViewById(R.id.lin_tag);
            reRunLayout = itemView.findViewById(R.id.lin_re_run);
            tagRemoveLayout = itemView.findViewById(R.id.lin_tag_remove);

            archiveLayout = itemView.findViewById(R.id.lin_archive);

            removeLayout = itemView.findViewById(R.id.lin_remove);

            statusLayout = itemView.findViewById(R.id.lin_status);
            nextHearingLayout = itemView.findViewById(R.id.lin_next_hearing);
            advocateLayout = itemView.findViewById(R.id.lin_advocate);
            disposedDateLayout = itemView.findViewById(R.id.lin_disposed_date);
            disposedDateView = itemView.findViewById(R.id.tv_disposed_date);
            cnrLayout = itemView.findViewById(R.id.lin_cnr_no);
            cnrView = itemView.findViewById(R.id.tv_cnr_no);

            // Each click target maps to one listener method: the whole row to onFieldFour, tag to
            // onFieldOne, remove-tag to onFieldTwo, remove to onFieldThree, re-run to onFieldFive
            // and archive to onFieldSeven. The NO_POSITION check skips clicks on a row that is
            // being removed or is not yet laid out; without it, cases would be indexed with -1.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (getAdapterPosition() != RecyclerView.NO_POSITION) listener.onFieldFour(cases.get(getAdapterPosition()), getAdapterPosition());
                }
            });

            tagLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (getAdapterPosition() != RecyclerView.NO_POSITION) listener.onFieldOne(cases.get(getAdapterPosition()), getAdapterPosition());
                }
            });

            tagRemoveLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (getAdapterPosition() != RecyclerView.NO_POSITION) listener.onFieldTwo(cases.get(getAdapterPosition()), getAdapterPosition());
                }
            });

            archiveLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (getAdapterPosition() != RecyclerView.NO_POSITION) listener.onFieldSeven(cases.get(getAdapterPosition()), getAdapterPosition());
                }
            });

            reRunLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (getAdapterPosition() != RecyclerView.NO_POSITION) listener.onFieldFive(cases.get(getAdapterPosition()), getAdapterPosition());
                }
            });

            removeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (getAdapterPosition() != RecyclerView.NO_POSITION) listener.onFieldThree(cases.get(getAdapterPosition()), getAdapterPosition());
                }
            });

            // Calls onFieldSix with the layout position, which is the index as currently drawn,
            // rather than the adapter position.
            dateView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onFieldSix(cases.get(getLayoutPosition()), getLayoutPosition());
                }
            });

        }
    }
}
