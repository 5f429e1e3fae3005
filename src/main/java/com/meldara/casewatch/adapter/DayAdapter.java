/*
 * Supplies day entries to a Spinner. The closed row comes from line_spinner_season_new and each
 * drop-down row from line_dropdown_new, and both are titled with DayItem.getDay for that position.
 */
package com.meldara.casewatch.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.meldara.casewatch.R;
import com.meldara.casewatch.model.DayItem;

import java.util.List;

public class DayAdapter extends ArrayAdapter<DayItem> {

    List<DayItem> days;
    Activity activity;

    public DayAdapter(Activity activity, int resource,  List<DayItem> days) {
        super(activity, resource, days);
        this.activity = activity;
        this.days = days;
    }

    /**
     * Inflates a fresh row on every call; convertView is passed in but not used.
     */
    public View buildDropDownView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = activity.getLayoutInflater();
        View rowView = inflater.inflate(R.layout.line_dropdown_new, parent, false);
        TextView titleView = (TextView)rowView.findViewById(R.id.txt_title);
        titleView.setText(days.get(position).getDay());
        return rowView;
    }

    @Override
    public View getDropDownView(final int position, View convertView, ViewGroup parent) {
        return buildDropDownView(position, convertView, parent);
    }

    /**
     * Works the same way as the drop-down path, but uses the closed-spinner layout.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        final LayoutInflater inflater = activity.getLayoutInflater();
        View rowView = inflater.inflate(R.layout.line_spinner_season_new, parent, false);
        TextView titleView = (TextView)rowView.findViewById(R.id.txt_title);
        titleView.setText(days.get(position).getDay());
        return rowView;
    }

}
