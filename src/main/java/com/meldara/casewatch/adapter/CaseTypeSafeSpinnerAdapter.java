/*
 * Spinner adapter over CaseTypeOption that displays each option's casetypename. buildView fills
 * the dropdown rows from line_dropdown_new, and getView fills the closed spinner from
 * line_spinner_season_new, both through txt_title. Both replace a null name with an empty string
 * before setting the text, so a missing name shows as a blank row.
 */
package com.meldara.casewatch.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.meldara.casewatch.R;
import com.meldara.casewatch.model.CaseTypeOption;

import java.util.List;

public class CaseTypeSafeSpinnerAdapter extends ArrayAdapter<CaseTypeOption> {

    List<CaseTypeOption> caseTypes;
    Activity activity = null;

    public CaseTypeSafeSpinnerAdapter(@NonNull Activity context, int resource, @NonNull List<CaseTypeOption> items) {
        super(context, resource, items);
        this.activity = context;
        this.caseTypes = items;
    }

    public View buildView(int position, View convertView, ViewGroup parent) {
        // Inflates a new dropdown row on each call, using the item at position.
        convertView = activity.getLayoutInflater().inflate(R.layout.line_dropdown_new, parent, false);
        ((TextView) convertView.findViewById(R.id.txt_title)).setText(caseTypes.get(position).getCasetypename() != null ? caseTypes.get(position).getCasetypename() : "");
        return convertView;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return buildView(position, convertView, parent);
    }

    @NonNull
    @Override
    public View getView(int position, View convertView, @NonNull ViewGroup parent) {
        // The collapsed selection uses its own layout, with the same null-to-empty rule as the
        // dropdown.
        View view = activity.getLayoutInflater().inflate(R.layout.line_spinner_season_new, parent, false);
        ((TextView) view.findViewById(R.id.txt_title)).setText(caseTypes.get(position).getCasetypename() != null ? caseTypes.get(position).getCasetypename() : "");
        return view;
    }

}
