/*
 * Supplies DistrictItem entries to a spinner, labelling each row with its district text. The
 * closed spinner and the drop-down list use different row layouts. Each call inflates a new row
 * rather than reusing convertView.
 */
package com.meldara.casewatch.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.meldara.casewatch.R;
import com.meldara.casewatch.model.DistrictItem;

import java.util.List;

public class DistrictSpinnerAdapter extends ArrayAdapter<DistrictItem> {

    Activity activity;
    /**
     * The same list object that is handed to the ArrayAdapter superclass, so the superclass's
     * count and this lookup agree.
     */
    List<DistrictItem> districts;

    public DistrictSpinnerAdapter(Activity activity, int textViewResourceId,
                                  List<DistrictItem> objects) {

        super(activity, textViewResourceId, objects);
        this.activity = activity;
        this.districts = objects;
    }

    /**
     * Inflates line_dropdown_new with attachToRoot false, leaving the spinner to add the row
     * itself. position must be a valid index into districts.
     */
    public View createDropDownView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = activity.getLayoutInflater();
        View rowView = inflater.inflate(R.layout.line_dropdown_new, parent,
                false);
        TextView txtTitle = (TextView) rowView.findViewById(R.id.txt_title);
        txtTitle.setText(districts.get(position).getDistrict());
        return rowView;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return
                createDropDownView(position, convertView, parent);
    }

    /**
     * The closed-state view, built from line_spinner_season_new.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = activity.getLayoutInflater();
        View rowView = inflater.inflate(R.layout.line_spinner_season_new,
                parent, false);
        TextView txtTitle = rowView.findViewById(R.id.txt_title);
        txtTitle.setText(districts.get(position).getDistrict());
        return rowView;
    }


}
