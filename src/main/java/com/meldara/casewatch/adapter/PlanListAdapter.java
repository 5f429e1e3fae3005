/*
 * Lists PlanItem entries, each with a radio button, and keeps the selection in the items' selected
 * flags, one plan at a time. A tap on a radio button reports the position and plan id to the
 * TextListener. selectPlan then rewrites every item's flag and rebinds all rows. onBindViewHolder
 * sets each radio button from that flag.
 */
package com.meldara.casewatch.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.meldara.casewatch.R;
import com.meldara.casewatch.callback.TextListener;
import com.meldara.casewatch.model.PlanItem;

import java.util.List;

public class PlanListAdapter extends RecyclerView.Adapter<PlanListAdapter.PlanViewHolder> {

    List<PlanItem> plans;
    TextListener listener;

    public PlanListAdapter(Activity activity, List<PlanItem> mAnswerList, TextListener listener) {

        this.plans = mAnswerList;
        this.listener = listener;
    }

    public void replacePlans(List<PlanItem> newItems) {
        plans.clear();

        plans.addAll(newItems);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return plans.size();
    }

    @Override
    public void onBindViewHolder(PlanViewHolder holder, int i) {
        PlanItem item = plans.get(i);
        holder.caseText.setText(item.getCases());
        holder.priceText.setText(item.getPRICE());

        // The checked state comes from the model rather than the widget, so a recycled radio
        // button shows the correct state.
        boolean flag = item.getSelected();

        holder.planRadio.setChecked(flag);

    }

    @Override
    public PlanViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.row_plan_list, viewGroup, false);
        return new PlanViewHolder(view);
    }

    /**
     * Marks only the item at position as selected and clears all the others. For example, position
     * 2 in a four-item list leaves items 0, 1 and 3 false and item 2 true. A position outside
     * 0..size-1 clears every item.
     */
    public void selectPlan(int position) {
        int size = plans.size();
        for (int i = 0; i < size; i++) {
            plans.get(i).setSelected(i == position ? true : false);
        }
        notifyDataSetChanged();
    }

    public class PlanViewHolder extends RecyclerView.ViewHolder {

        RadioButton planRadio;
        TextView caseText, priceText;

        public PlanViewHolder(View itemView) {
            super(itemView);

            planRadio = itemView.findViewById(R.id.radioBtn);
            caseText = itemView.findViewById(R.id.tv_case);
            priceText = itemView.findViewById(R.id.tv_price);

            planRadio.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is called before the selection is updated, so at that moment
                    // the model still holds the old selection.
                    listener.onTextChanged(getAdapterPosition(), plans.get(getAdapterPosition()).getPlanId());
                    selectPlan(getAdapterPosition());
                }
            });

        }
    }
}
