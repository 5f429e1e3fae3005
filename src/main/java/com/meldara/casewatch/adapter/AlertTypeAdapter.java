/*
 * Feeds AlertItem entries to a spinner, labelling each row with the item's alert type text. The
 * closed spinner and the open drop-down list use different row layouts. Both getView and
 * getDropDownView inflate a new row on every call instead of reusing convertView, and both read
 * the label from the same list the ArrayAdapter was built with.
 */
package com.meldara.casewatch.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.meldara.casewatch.R;
import com.meldara.casewatch.model.AlertItem;

import java.util.List;

public class AlertTypeAdapter extends ArrayAdapter<AlertItem> {

    Activity activity;
    List<AlertItem> alertTypes;

    public AlertTypeAdapter(Activity activity, int textViewResourceId,
                        List<AlertItem> objects) {

        super(activity, textViewResourceId, objects);
        this.activity = activity;
        this.alertTypes = objects;
    }

    /**
     * Builds a drop-down row from line_dropdown_new. position indexes alertTypes directly, so it
     * must be below the list size.
     */
    public View createDropDownView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = activity.getLayoutInflater();
        View rowView = inflater.inflate(R.layout.line_dropdown_new, parent,
                false);
        TextView txtTitle = (TextView) rowView.findViewById(R.id.txt_title);
        txtTitle.setText(alertTypes.get(position).getAlertType());
        return rowView;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return
                createDropDownView(position, convertView, parent);
    }

    /**
     * The closed spinner shows the same label but uses line_spinner_season_new.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = activity.getLayoutInflater();
        View rowView = inflater.inflate(R.layout.line_spinner_season_new,
                parent, false);
        TextView txtTitle = rowView.findViewById(R.id.txt_title);
        txtTitle.setText(alertTypes.get(position).getAlertType());
        return rowView;
    }


}
