/*
 * Presents CourtEntry items in a spinner by their getCourtname() text. The closed view is drawn in
 * white when the four-argument constructor is given true; dropdown rows from createView never use
 * that variant.
 */
package com.meldara.casewatch.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.meldara.casewatch.R;
import com.meldara.casewatch.model.CourtEntry;

import java.util.List;

public class CourtSpinnerAdapter3 extends ArrayAdapter<CourtEntry> {
    Activity activity;
    List<CourtEntry> items;
    /**
     * False unless set by the four-argument constructor; read only in getView.
     */
    boolean whiteTheme = false;

    public CourtSpinnerAdapter3(Activity activity, int resId, List<CourtEntry> items) {
        super(activity, resId, items);
        this.activity = activity;
        this.items = items;
    }

    public CourtSpinnerAdapter3(Activity activity, int resId, List<CourtEntry> items, boolean whiteTheme) {
        super(activity, resId, items);
        this.activity = activity;
        this.items = items;
        this.whiteTheme = whiteTheme;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return createView(position, convertView, parent);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = activity.getLayoutInflater().inflate(R.layout.line_spinner_season_new, parent, false);
        TextView titleText = view.findViewById(R.id.txt_title);
        // A fresh view is inflated on each call, so when whiteTheme is false the layout's own
        // colors apply and nothing needs resetting; when true the title text turns white, the
        // arrow gets the white drawable and the iv_view element gets a white background.
        if (whiteTheme) {
            titleText.setTextColor(activity.getResources().getColor(R.color.colorWhite));
            ImageView downImage = view.findViewById(R.id.iv_down);
            downImage.setImageResource(R.drawable.ic_arrow_drop_down_white);
            View v = view.findViewById(R.id.iv_view);
            v.setBackgroundColor(activity.getResources().getColor(R.color.colorWhite));
        }
        titleText.setText(items.get(position).getCourtname());
        return view;
    }

    /**
     * Builds dropdown rows for getDropDownView and ignores whiteTheme.
     */
    public View createView(int position, View convertView, ViewGroup parent) {
        View view = activity.getLayoutInflater().inflate(R.layout.line_dropdown_new, parent, false);
        TextView titleText = view.findViewById(R.id.txt_title);
        titleText.setText(items.get(position).getCourtname());

        return view;
    }

}
