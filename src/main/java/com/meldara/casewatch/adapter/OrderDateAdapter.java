/*
 * Shows one row per OrderItem: its order date, an optional HTML-formatted status, and actions that
 * depend on whether an order file is attached. Row taps are reported to a TabListener by adapter
 * position only: order to onTabTwo, email to onTabOne and notes to onTabThree. onBindViewHolder
 * sets visibility on both branches, so a recycled row does not keep the status, order and email
 * visibility of the item it showed before.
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
import com.meldara.casewatch.callback.TabListener;
import com.meldara.casewatch.model.OrderItem;

import java.util.List;

public class OrderDateAdapter extends RecyclerView.Adapter<OrderDateAdapter.OrderDateViewHolder> {

    List<OrderItem> orders;
    TabListener listener;

    public OrderDateAdapter(Activity activity, List<OrderItem> mAnswerList, TabListener listener) {

        this.orders = mAnswerList;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return orders.size();
    }

    @Override
    public void onBindViewHolder(OrderDateViewHolder holder, int i) {
        OrderItem orderItem = orders.get(i);

        holder.dateView.setText(orderItem.getOrderDate());

        // A null, empty or whitespace-only status hides the whole status line. Otherwise the text
        // is parsed with Html.fromHtml, so markup such as <b> in the status renders as styling
        // rather than as raw tags.
        if (orderItem.getStatus() != null && !orderItem.getStatus().trim().isEmpty()) {
            holder.statusView.setText(Html.fromHtml(orderItem.getStatus()));
            holder.statusLayout.setVisibility(View.VISIBLE);
        } else
            holder.statusLayout.setVisibility(View.GONE);

        // The order and email actions need both a file name and a file path. For example, a name
        // "order.pdf" with a blank path hides both actions, because a null or blank value for
        // either field sends the check to the else branch.
        if (orderItem.getFilename() != null && orderItem.getFilepath() != null &&
                !orderItem.getFilename().trim().isEmpty() && !orderItem.getFilepath().trim().isEmpty()) {
            holder.orderLayout.setVisibility(View.VISIBLE);
            holder.emailLayout.setVisibility(View.VISIBLE);
        } else {
            holder.orderLayout.setVisibility(View.GONE);
            holder.emailLayout.setVisibility(View.GONE);
        }


    }

    @Override
    public OrderDateViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.row_order_date_list, viewGroup, false);
        return new OrderDateViewHolder(view);
    }

    public class OrderDateViewHolder extends RecyclerView.ViewHolder {

        TextView dateView, statusView;
        LinearLayout orderLayout, emailLayout, notesLayout, statusLayout;

        public OrderDateViewHolder(View itemView) {
            super(itemView);

            dateView = itemView.findViewById(R.id.tv_date);
            statusView = itemView.findViewById(R.id.tv_status);
            orderLayout = itemView.findViewById(R.id.lin_order);
            emailLayout = itemView.findViewById(R.id.lin_email);
            // onBindViewHolder has no visibility rule for the notes action, so it keeps whatever
            // visibility the layout declares.
            notesLayout = itemView.findViewById(R.id.lin_notes);
            statusLayout = itemView.findViewById(R.id.lin_status);

            orderLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onTabTwo(getAdapterPosition());
                }
            });

            emailLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onTabOne(getAdapterPosition());
                }
            });

            notesLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onTabThree(getAdapterPosition());
                }
            });

        }
    }
}
