/*
 * Shows DisplayBoardItem entries whose content is a map from label to value. Each bind clears the
 * row's container and inflates one sub-view per map entry, rendering label and value as HTML.
 * Entries whose value is blank keep their sub-view but hide its lin_title block. replaceItems
 * swaps the contents of the held list in place and redraws every row.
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
import com.meldara.casewatch.model.DisplayBoardItem;

import java.util.HashMap;
import java.util.List;
import java.util.Set;

public class DisplayBoardAdapter extends RecyclerView.Adapter<DisplayBoardAdapter.BoardViewHolder> {


    Activity activity;
    List<DisplayBoardItem> boardItems;

    public DisplayBoardAdapter(Activity activity, List<DisplayBoardItem> boardItems) {
        this.activity = activity;
        this.boardItems = boardItems;
    }


    @Override
    public int getItemCount() {
        return this.boardItems.size();
    }

    @Override
    public void onBindViewHolder(BoardViewHolder boardViewHolder, int position) {
        DisplayBoardItem boardItem = boardItems.get(position);
        HashMap<String,String> data = boardItem.getDataString();
        // Rows appear in the map's iteration order, which is the order in which the keys are
        // walked below.
        Set<String> keys = data.keySet();

        // A recycled holder still holds sub-views from the item it showed before. Clearing them
        // first stops entries from piling up across binds.
        boardViewHolder.container.removeAllViews();



        for(String s:keys){
            String value = data.get(s);
             // Inflated with a null parent, so the XML root's layout params are dropped and
             // addView gives the sub-view the container's default params.
             View view = activity.getLayoutInflater().inflate(R.layout.raw_display_board_data, null);
             boardViewHolder.container.addView(view);
             TextView tvKey = view.findViewById(R.id.tv_key);
             TextView tvValue = view.findViewById(R.id.tv_value);
             LinearLayout lin_title = view.findViewById(R.id.lin_title);
             // A null, empty or whitespace-only value hides lin_title, so the label is hidden as
             // well. For example, a value of "  " trims to "" and its sub-view shows nothing in
             // that block.
             if(value != null && !value.trim().isEmpty()) {
                 tvKey.setText(Html.fromHtml(s));
                 tvValue.setText(Html.fromHtml(value));
             }
             else
                 lin_title.setVisibility(View.GONE);
        }


    }

    @Override
    public DisplayBoardAdapter.BoardViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_display_board_list, viewGroup, false);

        return new BoardViewHolder(v);
    }

    public class BoardViewHolder extends RecyclerView.ViewHolder {
        LinearLayout container ;

        public BoardViewHolder(View itemView) {
            super(itemView);

            container = (LinearLayout) itemView.findViewById(R.id.layAdd);
        }
    }


    /**
     * Clears the held list and refills it from items. This changes the very list object the caller
     * passed to the constructor. If items is that same list, clear empties it first and the board
     * ends up empty.
     */
    public void replaceItems(List<DisplayBoardItem> items){
        boardItems.clear();
        boardItems.addAll(items);
        this.notifyDataSetChanged();
    }
}
