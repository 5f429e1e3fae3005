/*
 * Lists CaseSearchResult records in a RecyclerView and forwards two kinds of taps to a
 * ContactListener: a tap on the row and a tap on its alert card. It keeps and changes the caller's
 * list in place through replaceItems and appendItems. Binding fills court, case diary and case
 * name directly, shows or hides the advocate and date fields through AppUtils, and sets the alert
 * card and alert label from the next-hearing and alert values.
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
import com.meldara.casewatch.callback.ContactListener;
import com.meldara.casewatch.model.CaseSearchResult;
import com.meldara.casewatch.util.AppUtils;

import java.util.List;

public class CaseListAdapter2 extends RecyclerView.Adapter<CaseListAdapter2.CaseViewHolder> {

    List<CaseSearchResult> items;
    ContactListener listener;

    public CaseListAdapter2(Activity activity, List<CaseSearchResult> items, ContactListener listener) {
        // The list is kept by reference, so the caller's list changes along with the adapter's.
        this.items = items;
        this.listener = listener;
    }

    /**
     * Clears before copying, so passing the adapter's own list object would leave it empty.
     */
    public void replaceItems(List<CaseSearchResult> items) {
        this.items.clear();
        this.items.addAll(items);
        this.notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(CaseViewHolder caseViewHolder, int position) {
        CaseSearchResult caseSearchResult = items.get(position);
        AppUtils.setText(caseSearchResult.getCourt(), caseViewHolder.districtText);
        AppUtils.setText(caseSearchResult.getCaseDiary(), caseViewHolder.caseNoText);
        AppUtils.setText(caseSearchResult.getCaseName(), caseViewHolder.caseNameText);
        AppUtils.setTextOrHide(caseSearchResult.getAdvocate(), caseViewHolder.advocateText, caseViewHolder.advocateLayout);

        // The alert card is shown only when getNextHearing() returns a non-empty string, so a case
        // with no next hearing has no alert tap target; the value must not be null here.
        caseViewHolder.alertCard.setVisibility(caseSearchResult.getNextHearing().isEmpty() ? View.GONE : View.VISIBLE);
        AppUtils.setDateOrHide(caseSearchResult.getNextHearing(), caseViewHolder.nextHearingText, caseViewHolder.nextHearingLayout);
        AppUtils.setDateOrHide(caseSearchResult.getDisposedDate(), caseViewHolder.disposedDateText, caseViewHolder.disposedDateLayout);
        // The alert value is a numeric string: "3" parses to 3 and shows the looked-up label,
        // while null or "0" passes an empty string to setAlertText; text that is not a whole
        // number makes Integer.parseInt throw NumberFormatException.
        if (caseSearchResult.getAlert() != null && Integer.parseInt(caseSearchResult.getAlert()) > 0) {
            AppUtils.setAlertText(AppUtils.getString("Index-143"), caseViewHolder.alertText, caseViewHolder.alertLayout);
        } else {
            AppUtils.setAlertText("", caseViewHolder.alertText, caseViewHolder.alertLayout);
        }
    }

    @Override
    public CaseViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_settings_case_list, viewGroup, false);
        return new CaseViewHolder(view);
    }

    /**
     * Appends to the held list and refreshes every row.
     */
    public void appendItems(List<CaseSearchResult> items) {
        this.items.addAll(items);
        this.notifyDataSetChanged();
    }

    public class CaseViewHolder extends RecyclerView.ViewHolder {
        TextView caseNameText, alertText;
        CardView alertCard;
        TextView districtText, caseNoText, advocateText, nextHearingText, disposedDateText;
        LinearLayout advocateLayout, nextHearingLayout, alertLayout, disposedDateLayout;

        public CaseViewHolder(View itemView) {
            super(itemView);
            caseNameText = itemView.findViewById(R.id.tv_case_name);
            districtText = itemView.findViewById(R.id.tv_district);
            caseNoText = itemView.findViewById(R.id.tv_case_no);
            advocateText = itemView.findViewById(R.id.tv_advocate);
            advocateLayout = itemView.findViewById(R.id.lin_advocate);
            nextHearingText = itemView.findViewById(R.id.tv_next_hearing);
            nextHearingLayout = itemView.findViewById(R.id.lin_next_hearing);
            alertCard = itemView.findViewById(R.id.card_alert);
            alertLayout = itemView.findViewById(R.id.lin_alert);
            alertText = itemView.findViewById(R.id.tv_alert);
            disposedDateLayout = itemView.findViewById(R.id.lin_disposed_date);
            disposedDateText = itemView.findViewById(R.id.tv_disposed_date);

            // A tap on the whole row opens the case through onContactOpened with just the item.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    if (position != RecyclerView.NO_POSITION) {
                        listener.onContactOpened(items.get(position));
                    }
                }
            });

            // Tapping the alert card calls onContactChanged with the item and its position; as in
            // the row handler, the position is read at click time and NO_POSITION taps are
            // dropped.
            alertCard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    if (position != RecyclerView.NO_POSITION) {
                        listener.onContactChanged(items.get(position), position);
                    }
                }
            });

        }
    }
}
