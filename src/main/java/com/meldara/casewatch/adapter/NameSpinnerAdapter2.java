/*
 * Adapts ParamItem entries to a spinner, labelling each row with the item's name. Drop-down rows
 * always use the plain line_dropdown_new layout. The closed view uses line_spinner_season_new, and
 * when whiteTheme is set it restyles that view's text, arrow icon and iv_view background in white.
 */
package com.meldara.casewatch.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.meldara.casewatch.R;
import com.meldara.casewatch.model.ParamItem;

import java.util.List;

public class NameSpinnerAdapter2 extends ArrayAdapter<ParamItem> {

    Activity activity;
    List<ParamItem> items;
    /**
     * Fixed when the adapter is constructed. It affects only getView, never the drop-down rows.
     */
    boolean whiteTheme = false;

    public NameSpinnerAdapter2(Activity activity, int textViewResourceId,
                               List<ParamItem> objects, boolean whiteTheme) {

        super(activity, textViewResourceId, objects);
        this.activity = activity;
        this.items = objects;
        this.whiteTheme = whiteTheme;
    }

    /**
     * Ignores convertView and whiteTheme. position indexes items directly.
     */
    public View createDropDownView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = activity.getLayoutInflater();
        View rowView = inflater.inflate(R.layout.line_dropdown_new, parent,
                false);
        TextView txtTitle = (TextView) rowView.findViewById(R.id.txt_title);
        txtTitle.setText(items.get(position).getName());
        return rowView;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return
                createDropDownView(position, convertView, parent);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = activity.getLayoutInflater();
        View rowView = inflater.inflate(R.layout.line_spinner_season_new,
                parent, false);
        TextView txtTitle = rowView.findViewById(R.id.txt_title);
        // The recolouring runs on every call because a fresh row is inflated each time. When
        // whiteTheme is false, the layout's own colours apply.
        if(whiteTheme) {
            txtTitle.setTextColor(activity.getResources().getColor(R.color.colorWhite));
            ((ImageView) rowView.findViewById(R.id.iv_down)).setImageResource(R.drawable.ic_arrow_drop_down_white);
            rowView.findViewById(R.id.iv_view).setBackgroundColor(activity.getResources().getColor(R.color.colorWhite));
        }
        txtTitle.setText(items.get(position).getName());
        return rowView;
    }


}
