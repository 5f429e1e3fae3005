/*
 * Backs a Spinner of CourtComplexItem entries, labelled by getCourtComplex. Open-list rows come
 * from createItemView using line_dropdown_new. The closed view comes from getView using
 * line_spinner_season_new. An optional white mode, chosen only at construction, recolours the
 * closed view's title, arrow and divider for dark backgrounds, and the dropdown rows stay
 * unchanged in either mode. The same list backs both this class and ArrayAdapter.
 */
package com.meldara.casewatch.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.meldara.casewatch.R;
import com.meldara.casewatch.model.CourtComplexItem;

import java.util.List;

public class CourtComplexSpinnerAdapter extends ArrayAdapter<CourtComplexItem> {
    Activity activity;
    List<CourtComplexItem> courtComplexes ;
    /**
     * False unless the four-argument constructor sets it. It is read only in getView, so it never
     * affects dropdown rows.
     */
    boolean showWhiteText = false;
    public CourtComplexSpinnerAdapter(Activity context, int resource, List<CourtComplexItem> objects) {
        super(context, resource, objects);

        this.activity = context;
        this.courtComplexes = objects;
    }


    public CourtComplexSpinnerAdapter(Activity context, int resource, List<CourtComplexItem> objects,boolean whiteColor) {
        super(context, resource, objects);

        this.activity = context;
        this.courtComplexes = objects;
        this.showWhiteText = whiteColor;
    }

     /**
      * Inflates a new dropdown row each call, ignoring convertView, and shows the complex name at
      * position.
      */
     public View createItemView(int position, View convertView, ViewGroup parent){

         View layout = activity.getLayoutInflater().inflate(R.layout.line_dropdown_new, parent, false);

         TextView tvTitle = layout.findViewById(R.id.txt_title);

         tvTitle.setText(courtComplexes.get(position).getCourtComplex());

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

        // White mode sets the title colour, swaps the arrow for its white drawable and paints the
        // iv_view divider white. Since every call inflates a fresh layout, the default look needs
        // no branch to reset it.
        if(showWhiteText){
            tvTitle.setTextColor(activity.getResources().getColor(R.color.colorWhite));
            ImageView ivDown = layout.findViewById(R.id.iv_down);
            ivDown.setImageResource(R.drawable.ic_arrow_drop_down_white);
            View view = layout.findViewById(R.id.iv_view);
            view.setBackgroundColor(activity.getResources().getColor(R.color.colorWhite));
        }
        tvTitle.setText(courtComplexes.get(position).getCourtComplex());

        return layout      ;
    }
}
