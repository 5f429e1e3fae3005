/*
 * Spinner adapter that labels each BenchItem with getBenchName, using one layout for drop-down
 * rows and another for the closed spinner. Rows are inflated anew on each call. items is the same
 * list given to the ArrayAdapter superclass, so spinner positions index it directly.
 */
package com.meldara.casewatch.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.meldara.casewatch.R;
import com.meldara.casewatch.model.BenchItem;

import java.util.List;

public class BenchSpinnerAdapter extends ArrayAdapter<BenchItem> {

    Activity activity;
    List<BenchItem> items;

    public BenchSpinnerAdapter(Activity activity, int textviewid, List<BenchItem> items) {
        super(activity, textviewid, items);
        this.activity = activity;
        this.items = items;
    }

    /**
     * convertView is not reused. parent is passed only for layout parameters, and attachToRoot is
     * false, so the spinner attaches the returned row itself.
     */
    public View buildDropDownRow(int position, View convertView, ViewGroup parent){
        View row = activity.getLayoutInflater().inflate(R.layout.line_dropdown_new, parent, false);
        TextView title = ((TextView) row.findViewById(R.id.txt_title));
        title.setText(items.get(position).getBenchName());
        return row;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return buildDropDownRow(position, convertView, parent);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = activity.getLayoutInflater().inflate(R.layout.line_spinner_season_new, parent, false);
        TextView title = ((TextView) row.findViewById(R.id.txt_title));
        title.setText(items.get(position).getBenchName());
        return row;
    }
}
