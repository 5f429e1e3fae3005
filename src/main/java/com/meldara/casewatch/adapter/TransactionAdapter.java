/*
 * Shows OrderRecord entries as rows of order details: date, order id, amount, EPG transaction id,
 * status, cases, space and licence. Every field except the date is handed to AppUtils.bindValue
 * together with its text view and surrounding layout, so how a missing value is shown is decided
 * there. replaceTransactions refills the held list. appendTransactions adds to its end. Both
 * redraw every row.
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
import com.meldara.casewatch.model.OrderRecord;
import com.meldara.casewatch.util.AppUtils;

import java.util.List;

public class TransactionAdapter extends RecyclerView.Adapter<TransactionAdapter.TransactionViewHolder> {

    List<OrderRecord> transactions ;

    /**
     * The given list is stored by reference, and both replaceTransactions and appendTransactions
     * mutate it in place.
     */
    public TransactionAdapter(Activity activity, List<OrderRecord> transactions) {

        this.transactions = transactions;
    }



    @Override
    public int getItemCount() {
        return this.transactions.size();
    }

    @Override
    public void onBindViewHolder(TransactionViewHolder transactionViewHolder, int position) {
        OrderRecord order = transactions.get(position);


        // The date is set directly and has no paired layout, so it is written on every bind
        // whatever its value.
        transactionViewHolder.dateText.setText(order.getDate());
        // Each bindValue call receives both the text view and its layout, so the layout's state
        // can be adjusted per value. Every field is rebound on each call, so a recycled row
        // carries nothing over from an earlier order.
        AppUtils.bindValue(order.getOrderID(), transactionViewHolder.orderIdText, transactionViewHolder.orderIdLayout);
        AppUtils.bindValue(order.getAmount(), transactionViewHolder.amountText, transactionViewHolder.amountLayout);
        AppUtils.bindValue(order.getEpgTxnID(), transactionViewHolder.epgText, transactionViewHolder.epgLayout);
        AppUtils.bindValue(order.getStatus(), transactionViewHolder.statusText, transactionViewHolder.statusLayout);
        AppUtils.bindValue(order.getCases(), transactionViewHolder.casesText, transactionViewHolder.casesLayout);
        AppUtils.bindValue(order.getSpaceInGB(), transactionViewHolder.spaceText, transactionViewHolder.spaceLayout);
        AppUtils.bindValue(order.getLicence(), transactionViewHolder.licenceText, transactionViewHolder.licenceLayout);

    }

    @Override
    public TransactionAdapter.TransactionViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_my_transaction_list, viewGroup, false);

        return new TransactionViewHolder(v);
    }

    /**
     * Holds eight text views and seven wrapping layouts, found once when the row is created. The
     * date has no wrapper.
     */
    public class TransactionViewHolder extends RecyclerView.ViewHolder {
        TextView dateText ;
        TextView orderIdText ;
        TextView amountText ;
        TextView epgText ;
        TextView statusText ;
        TextView casesText ;
        TextView spaceText ;
        TextView licenceText ;

        LinearLayout orderIdLayout ;
        LinearLayout amountLayout ;
        LinearLayout epgLayout ;
        LinearLayout statusLayout ;
        LinearLayout casesLayout ;
        LinearLayout spaceLayout ;
        LinearLayout licenceLayout ;

        public TransactionViewHolder(View itemView) {
            super(itemView);

            dateText = (TextView) itemView.findViewById(R.id.tv_date);
            orderIdText = (TextView) itemView.findViewById(R.id.tv_order_id);
            amountText = (TextView) itemView.findViewById(R.id.tv_amount);
            epgText = (TextView) itemView.findViewById(R.id.tv_epg);
            statusText = (TextView) itemView.findViewById(R.id.tv_status);
            casesText = (TextView) itemView.findViewById(R.id.tv_cases);
            spaceText = (TextView) itemView.findViewById(R.id.tv_space);
            licenceText = (TextView) itemView.findViewById(R.id.tv_licence);

            // No casts are needed here because findViewById is generic and infers LinearLayout
            // from the field type.
            orderIdLayout = itemView.findViewById(R.id.lin_order_id);
            amountLayout = itemView.findViewById(R.id.lin_amount);
            epgLayout = itemView.findViewById(R.id.lin_epg);
            statusLayout = itemView.findViewById(R.id.lin_status);
            casesLayout = itemView.findViewById(R.id.lin_cases);
            spaceLayout = itemView.findViewById(R.id.lin_space);
            licenceLayout = itemView.findViewById(R.id.lin_licence);

        }
    }



    /**
     * Clears the held list and refills it from transactions. Passing the held list itself would
     * empty it, because clear runs first.
     */
    public void replaceTransactions(List<OrderRecord> transactions){
        this.transactions.clear();
        this.transactions.addAll(transactions);
        this.notifyDataSetChanged();
    }

    /**
     * Adds the new orders after the existing ones without clearing. For example, 10 held plus 5
     * passed gives 11 to 15 as the new rows. notifyDataSetChanged still rebinds all 15 rows rather
     * than only the added range.
     */
    public void appendTransactions(List<OrderRecord> transactions){
        this.transactions.addAll(transactions);
        this.notifyDataSetChanged();
    }
}
