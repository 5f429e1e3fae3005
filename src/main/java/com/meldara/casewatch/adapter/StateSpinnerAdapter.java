/*
 * Supplies StateItem entries to a spinner, labelling each row with its state name. Drop-down rows
 * use line_dropdown_new and the closed view uses line_spinner_season_new, and each is inflated
 * anew on every call. The closed view is restyled in white when whiteTheme is true.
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
import com.meldara.casewatch.model.StateItem;

import java.util.List;

public class StateSpinnerAdapter extends ArrayAdapter<StateItem> {

    Activity activity;
    List<StateItem> states;
    /**
     * Defaults to false, and the constructor does not set it. Because it is package-private, other
     * code in this package can change it before the spinner draws.
     */
    boolean whiteTheme = false;

    public StateSpinnerAdapter(Activity activity, int textViewResourceId,
                               List<StateItem> objects) {

        super(activity, textViewResourceId, objects);
        this.activity = activity;
        this.states = objects;
    }

    /**
     * position indexes states directly and must be within the list's size.
     */
    public View createDropDownView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = activity.getLayoutInflater();
        View rowView = inflater.inflate(R.layout.line_dropdown_new, parent,
                false);
        TextView txtTitle = (TextView) rowView.findViewById(R.id.txt_title);
        txtTitle.setText(states.get(position).getStateName());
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
        // Sets the text colour to white, swaps in the white arrow drawable and paints the iv_view
        // background white. A fresh row is inflated on every call, so nothing needs to be reset
        // when the flag is off.
        if (whiteTheme) {
            txtTitle.setTextColor(activity.getResources().getColor(R.color.colorWhite));
            ((ImageView) rowView.findViewById(R.id.iv_down)).setImageResource(R.drawable.ic_arrow_drop_down_white);
            rowView.findViewById(R.id.iv_view).setBackgroundColor(activity.getResources().getColor(R.color.colorWhite));
        }
        txtTitle.setText(states.get(position).getStateName());
        return rowView;
    }


}
