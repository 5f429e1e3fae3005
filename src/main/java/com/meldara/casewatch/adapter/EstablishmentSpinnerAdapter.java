package com.meldara.casewatch.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.meldara.casewatch.R;
import com.meldara.casewatch.model.EstablishmentItem;

import java.util.List;

/**
 * Spinner adapter for EstablishmentItem that shows getCompEstbCodeName(). The closed view can
 * optionally be drawn in white, while the dropdown rows keep the layout's colours.
 */
public class EstablishmentSpinnerAdapter extends ArrayAdapter<EstablishmentItem> {
    Activity activity;
    List<EstablishmentItem> establishments ;
    /**
     * Set only by the four-argument constructor. False keeps the layout's own colours.
     */
    boolean showWhiteText = false;
    public EstablishmentSpinnerAdapter(Activity context, int resource, List<EstablishmentItem> objects) {
        super(context, resource, objects);

        this.activity = context;
        this.establishments = objects;
    }


    public EstablishmentSpinnerAdapter(Activity context, int resource, List<EstablishmentItem> objects,boolean whiteColor) {
        super(context, resource, objects);

        this.activity = context;
        this.establishments = objects;
        this.showWhiteText = whiteColor;
    }

     /**
      * Inflates a new dropdown row on every call and ignores convertView. The position indexes the
      * list passed to the constructor.
      */
     public View createItemView(int position, View convertView, ViewGroup parent){

         View layout = activity.getLayoutInflater().inflate(R.layout.line_dropdown_new, parent, false);

         TextView tvTitle = layout.findViewById(R.id.txt_title);

         tvTitle.setText(establishments.get(position).getCompEstbCodeName());

         return layout;
     }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
             return createItemView(position, convertView, parent);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
              // A fresh layout is inflated on every call, so when the flag is false nothing white
              // is left over from an earlier view.
              View layout = activity.getLayoutInflater().inflate(R.layout.line_spinner_season_new, parent, false);

        TextView tvTitle = layout.findViewById(R.id.txt_title);

        // The title, the arrow and the iv_view element are switched together, so the closed
        // spinner looks consistent.
        if(showWhiteText){
            tvTitle.setTextColor(activity.getResources().getColor(R.color.colorWhite));
            ImageView ivDown = layout.findViewById(R.id.iv_down);
            ivDown.setImageResource(R.drawable.ic_arrow_drop_down_white);
            View view = layout.findViewById(R.id.iv_view);
            view.setBackgroundColor(activity.getResources().getColor(R.color.colorWhite));
        }
        tvTitle.setText(establishments.get(position).getCompEstbCodeName());

        return layout      ;
    }
}
