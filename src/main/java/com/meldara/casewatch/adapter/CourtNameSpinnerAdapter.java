/*
 * Backs a Spinner of CourtItem entries, labelled by getCourtName. getDropDownView delegates to
 * createItemView and line_dropdown_new for open-list rows. getView builds the closed spinner from
 * line_spinner_season_new and, when the four-argument constructor enabled white text, recolours
 * the title, drop-down arrow and divider. The constructor's list is shared with ArrayAdapter, so
 * counts and lookups agree.
 */
package com.meldara.casewatch.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.meldara.casewatch.R;
import com.meldara.casewatch.model.CourtItem;

import java.util.List;

public class CourtNameSpinnerAdapter extends ArrayAdapter<CourtItem> {
    Activity activity;
    List<CourtItem> courtNames ;
    /**
     * Set only through the four-argument constructor and read only by getView, so it has no effect
     * on open-list rows.
     */
    boolean showWhiteText = false;
    public CourtNameSpinnerAdapter(Activity context, int resource, List<CourtItem> objects) {
        super(context, resource, objects);

        this.activity = context;
        this.courtNames = objects;
    }


    public CourtNameSpinnerAdapter(Activity context, int resource, List<CourtItem> objects,boolean whiteColor) {
        super(context, resource, objects);

        this.activity = context;
        this.courtNames = objects;
        this.showWhiteText = whiteColor;
    }

    /**
     * Creates a new dropdown row for every call, without reusing convertView, and shows the court
     * name at position.
     */
    public View createItemView(int position, View convertView, ViewGroup parent){

        View layout = activity.getLayoutInflater().inflate(R.layout.line_dropdown_new, parent, false);

        TextView tvTitle = layout.findViewById(R.id.txt_title);

        tvTitle.setText(courtNames.get(position).getCourtName());

        return layout;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return createItemView(position, convertView, parent);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View layout = activity.getLayoutInflater().inflate(R.layout.line_spinner_season_new, parent, false);

        TextView tvTitle = layout.findViewById(R.id.txt_title);

        // In white mode the title turns white, iv_down gets the white arrow drawable, and iv_view
        // gets a white background. Each call inflates anew, so the non-white case needs no code.
        if(showWhiteText){
            tvTitle.setTextColor(activity.getResources().getColor(R.color.colorWhite));
            ImageView ivDown = layout.findViewById(R.id.iv_down);
            ivDown.setImageResource(R.drawable.ic_arrow_drop_down_white);
            View view = layout.findViewById(R.id.iv_view);
            view.setBackgroundColor(activity.getResources().getColor(R.color.colorWhite));
        }
        tvTitle.setText(courtNames.get(position).getCourtName());

        return layout      ;
    }
}
