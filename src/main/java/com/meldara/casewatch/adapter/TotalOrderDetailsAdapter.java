/*
 * Lists CaseOrder2 records as an underlined case number plus an order date, and routes three tap
 * targets to a SortListener by adapter position. The list is taken by reference and nothing here
 * modifies it, so the caller must change it and notify the adapter itself.
 */
package com.meldara.casewatch.adapter;

import android.app.Activity;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.meldara.casewatch.R;
import com.meldara.casewatch.callback.SortListener;
import com.meldara.casewatch.model.CaseOrder2;

import java.util.List;

public class TotalOrderDetailsAdapter extends RecyclerView.Adapter<TotalOrderDetailsAdapter.OrderDetailsViewHolder> {

    List<CaseOrder2> items;
    SortListener listener;

    public TotalOrderDetailsAdapter(Activity activity, List<CaseOrder2> items, SortListener listener) {
        this.items = items;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(OrderDetailsViewHolder orderDetailsViewHolder, int position) {
        CaseOrder2 caseOrder2 = items.get(position);
        // The underline flag is OR-ed into the existing flags, so rebinding a recycled holder
        // leaves them unchanged: flags that already contain UNDERLINE_TEXT_FLAG stay the same
        // after the OR.
        orderDetailsViewHolder.caseText.setPaintFlags(orderDetailsViewHolder.caseText.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        orderDetailsViewHolder.caseText.setText(caseOrder2.getCaseno());
        orderDetailsViewHolder.orderDateText.setText(caseOrder2.getOrderdate());
    }

    @Override
    public OrderDetailsViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_total_order_details_list, viewGroup, false);
        return new OrderDetailsViewHolder(view);
    }

    public class OrderDetailsViewHolder extends RecyclerView.ViewHolder {
        TextView caseText, orderDateText;
        LinearLayout documentLayout, deleteLayout;

        public OrderDetailsViewHolder(View itemView) {
            super(itemView);

            caseText = itemView.findViewById(R.id.tv_case);
            orderDateText = itemView.findViewById(R.id.tv_order_date);
            documentLayout = itemView.findViewById(R.id.lin_document);
            deleteLayout = itemView.findViewById(R.id.lin_delete);

            // The document area goes to onSortThree, the delete area to onSortOne and the rest of
            // the row to onSortTwo; the child areas handle their own taps, so they do not also
            // trigger the row handler.
            documentLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // None of the three handlers checks for NO_POSITION, so the listener may
                    // receive -1 for a tap on a holder that is not bound to an item.
                    listener.onSortThree(getAdapterPosition());
                }
            });

            deleteLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onSortOne(getAdapterPosition());
                }
            });

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onSortTwo(getAdapterPosition());
                }
            });
        }
    }
}
