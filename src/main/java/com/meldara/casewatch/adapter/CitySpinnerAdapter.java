/*
 * Backs a Spinner of CityItem entries and shows each entry's city name. The closed spinner is
 * drawn by getView from line_spinner_season_new. Open-list rows come from getDropDownView, which
 * delegates to createItemView and line_dropdown_new. The same list is passed to ArrayAdapter, so
 * the item count and the names read here come from one source.
 */
package com.meldara.casewatch.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.meldara.casewatch.R;
import com.meldara.casewatch.model.CityItem;

import java.util.List;

public class CitySpinnerAdapter extends ArrayAdapter<CityItem> {
    Activity activity;
    List<CityItem> cities ;
    public CitySpinnerAdapter(Activity context, int resource, List<CityItem> objects) {
        super(context, resource, objects);

        this.activity = context;
        this.cities = objects;
    }

    /**
     * Inflates a new dropdown row on every call without using convertView, then writes the name at
     * position into txt_title.
     */
    public View createItemView(int position, View convertView, ViewGroup parent){

        View layout = activity.getLayoutInflater().inflate(R.layout.line_dropdown_new, parent, false);

        TextView tvTitle = layout.findViewById(R.id.txt_title);

        tvTitle.setText(cities.get(position).getCityName());

        return layout;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return createItemView(position, convertView, parent);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates a new closed-spinner layout on each call, so no state from an earlier position
        // can carry over.
        View layout = activity.getLayoutInflater().inflate(R.layout.line_spinner_season_new, parent, false);

        TextView tvTitle = layout.findViewById(R.id.txt_title);

        tvTitle.setText(cities.get(position).getCityName());

        return layout;
    }
}
