/*
 * Feeds StateInfo items to a spinner, displaying getStateName() in both the closed view and the
 * dropdown. The closed view inflates line_spinner_season_new and each dropdown row inflates
 * line_dropdown_new, with a new view per call.
 */
package com.meldara.casewatch.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.meldara.casewatch.R;
import com.meldara.casewatch.model.StateInfo;

import java.util.List;

public class StateSpinnerAdapter2 extends ArrayAdapter<StateInfo> {
    Activity activity;
    /**
     * Same list object given to the ArrayAdapter superclass, so positions passed in by the spinner
     * index it directly.
     */
    List<StateInfo> items;

    public StateSpinnerAdapter2(Activity activity, int resId, List<StateInfo> items) {
        super(activity, resId, items);
        this.activity = activity;
        this.items = items;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return createView(position, convertView, parent);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = activity.getLayoutInflater().inflate(R.layout.line_spinner_season_new, parent, false);
        TextView titleText = view.findViewById(R.id.txt_title);
        titleText.setText(items.get(position).getStateName());
        return view;
    }

    /**
     * Reached through getDropDownView; convertView is not reused.
     */
    public View createView(int position, View convertView, ViewGroup parent) {
        View view = activity.getLayoutInflater().inflate(R.layout.line_dropdown_new, parent, false);
        TextView titleText = view.findViewById(R.id.txt_title);
        titleText.setText(items.get(position).getStateName());

        return view;
    }
}
