/*
 * Supplies court names to a Spinner. getView builds the closed spinner row from
 * line_spinner_season_new, and getDropDownView builds each drop-down row from line_dropdown_new;
 * both rows are titled with the court name at that position. The useWhiteTheme flag turns the
 * closed row's text, arrow icon and divider white.
 */
package com.meldara.casewatch.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.meldara.casewatch.R;
import com.meldara.casewatch.model.CourtItem2;

import java.util.List;

public class CourtAdapter extends ArrayAdapter<CourtItem2> {

    /**
     * The same list passed to the ArrayAdapter superclass; it is read directly by position to get
     * court names.
     */
    List<CourtItem2> courts;
    Activity activity;
    boolean useWhiteTheme=false;

    public CourtAdapter(Activity activity, int resource,  List<CourtItem2> courts,
                        boolean useWhiteTheme) {
        super(activity, resource, courts);
        this.activity = activity;
        this.courts = courts;
        this.useWhiteTheme=useWhiteTheme;
    }

    /**
     * Inflates a new row on every call; convertView is passed in but not reused.
     */
    public View buildDropDownView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = activity.getLayoutInflater();
        View rowView = inflater.inflate(R.layout.line_dropdown_new, parent, false);
        TextView titleView = (TextView)rowView.findViewById(R.id.txt_title);
        titleView.setText(courts.get(position).getCourtname());
        return rowView;
    }

    @Override
    public View getDropDownView(final int position, View convertView, ViewGroup parent) {
        return buildDropDownView(position, convertView, parent);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        final LayoutInflater inflater = activity.getLayoutInflater();
        final View rowView = inflater.inflate(R.layout.line_spinner_season_new, parent, false);
        TextView titleView = (TextView)rowView.findViewById(R.id.txt_title);
        // Only the white theme changes colours; otherwise the layout's own text colour, arrow and
        // divider are left as they are.
        if (useWhiteTheme) {
            titleView.setTextColor(activity.getResources().getColor(R.color.colorWhite));
            ImageView down = (ImageView) rowView.findViewById(R.id.iv_down);
            down.setImageResource(R.drawable.ic_arrow_drop_down_white);
            View view = rowView.findViewById(R.id.iv_view);
            view.setBackgroundColor(activity.getResources().getColor(R.color.colorWhite));
        }
        titleView.setText(courts.get(position).getCourtname());
        return rowView;
    }
}
