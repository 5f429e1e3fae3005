/*
 * Backs a Spinner of CourtSummary entries, labelled by getCourtname. Open-list rows are built by
 * createItemView from line_dropdown_new. The closed view is built by getView from
 * line_spinner_season_new. A flag fixed at construction switches that closed view to white text, a
 * white arrow and a white divider. The list passed in is also the ArrayAdapter's backing list.
 */
package com.meldara.casewatch.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.meldara.casewatch.R;
import com.meldara.casewatch.model.CourtSummary;

import java.util.List;

public class CourtSpinnerAdapter2 extends ArrayAdapter<CourtSummary> {
    Activity activity;
    List<CourtSummary> courts ;
    /**
     * Only the four-argument constructor can make this true, and only getView reads it.
     */
    boolean showWhiteText = false;
    public CourtSpinnerAdapter2(Activity context, int resource, List<CourtSummary> objects) {
        super(context, resource, objects);
        this.activity = context;
        this.courts = objects;
    }

    public CourtSpinnerAdapter2(Activity context, int resource, List<CourtSummary> objects, boolean show) {
        super(context, resource, objects);
        this.activity = context;
        this.courts = objects;
        this.showWhiteText = show;
    }

     /**
      * A fresh dropdown row is inflated for each position, ignoring convertView, and its txt_title
      * gets the court name.
      */
     public View createItemView(int position, View convertView, ViewGroup parent){

         View layout = activity.getLayoutInflater().inflate(R.layout.line_dropdown_new, parent, false);

         TextView tvTitle = layout.findViewById(R.id.txt_title);

         tvTitle.setText(courts.get(position).getCourtname());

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

        // White mode changes three views in the freshly inflated layout: title colour, arrow
        // drawable and divider background. No reset is needed because nothing is reused.
        if(showWhiteText){
            tvTitle.setTextColor(activity.getResources().getColor(R.color.colorWhite));
            ImageView ivDown = layout.findViewById(R.id.iv_down);
            ivDown.setImageResource(R.drawable.ic_arrow_drop_down_white);
            View view = layout.findViewById(R.id.iv_view);
            view.setBackgroundColor(activity.getResources().getColor(R.color.colorWhite));
        }
        tvTitle.setText(courts.get(position).getCourtname());

        return layout      ;
    }
}
