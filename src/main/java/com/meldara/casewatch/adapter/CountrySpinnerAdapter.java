/*
 * Backs a Spinner of CountryItem entries and shows each entry's country name. getView draws the
 * closed spinner from line_spinner_season_new. getDropDownView routes to createItemView, which
 * builds each open-list row from line_dropdown_new. The list handed to the constructor also goes
 * to ArrayAdapter, so the superclass's count matches the positions looked up here.
 */
package com.meldara.casewatch.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.meldara.casewatch.R;
import com.meldara.casewatch.model.CountryItem;

import java.util.List;

public class CountrySpinnerAdapter extends ArrayAdapter<CountryItem> {
    Activity activity;
    List<CountryItem> countries ;
    public CountrySpinnerAdapter(Activity context, int resource, List<CountryItem> objects) {
        super(context, resource, objects);

        this.activity = context;
        this.countries = objects;
    }

     /**
      * Builds a fresh dropdown row per position, ignoring convertView, and sets txt_title to that
      * country's name.
      */
     public View createItemView(int position, View convertView, ViewGroup parent){

         View layout = activity.getLayoutInflater().inflate(R.layout.line_dropdown_new, parent, false);

         TextView tvTitle = layout.findViewById(R.id.txt_title);

         tvTitle.setText(countries.get(position).getCountryName());

         return layout;
     }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
             return createItemView(position, convertView, parent);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
              // A new layout is inflated on every call, so the closed view always starts from the
              // XML defaults.
              View layout = activity.getLayoutInflater().inflate(R.layout.line_spinner_season_new, parent, false);

        TextView tvTitle = layout.findViewById(R.id.txt_title);

        tvTitle.setText(countries.get(position).getCountryName());

        return layout      ;
    }
}
