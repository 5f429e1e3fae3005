/*
 * Spinner adapter over CaseTypeItem that displays each item's casetypename. Open dropdown rows are
 * built by buildView from line_dropdown_new. The closed spinner uses line_spinner_season_new. Both
 * write the name into txt_title. Positions index the list passed to the constructor.
 */
package com.meldara.casewatch.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.meldara.casewatch.R;
import com.meldara.casewatch.model.CaseTypeItem;

import java.util.List;

public class CaseTypeNameSpinnerAdapter extends ArrayAdapter<CaseTypeItem> {

    List<CaseTypeItem> caseTypes;
    Activity activity = null;

    public CaseTypeNameSpinnerAdapter(@NonNull Activity context, int resource, @NonNull List<CaseTypeItem> items) {
        super(context, resource, items);
        this.activity = context;
        this.caseTypes = items;
    }

    /**
     * Inflates a new dropdown row on each call and sets its title from the item at position.
     */
    public View buildView(int position, View convertView, ViewGroup parent) {
        convertView = activity.getLayoutInflater().inflate(R.layout.line_dropdown_new, parent, false);
        ((TextView) convertView.findViewById(R.id.txt_title)).setText(caseTypes.get(position).getCasetypename());
        return convertView;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return buildView(position, convertView, parent);
    }

    @NonNull
    @Override
    public View getView(int position, View convertView, @NonNull ViewGroup parent) {
        View view = activity.getLayoutInflater().inflate(R.layout.line_spinner_season_new, parent, false);
        ((TextView) view.findViewById(R.id.txt_title)).setText(caseTypes.get(position).getCasetypename());
        return view;
    }

}
