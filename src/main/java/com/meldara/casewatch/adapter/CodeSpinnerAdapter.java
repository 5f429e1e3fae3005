/*
 * Spinner adapter that labels each CodeItem with getvCode, both in the drop-down and in the closed
 * spinner. The darkTheme flag is fixed at construction and only changes the closed view: white
 * title, white drop-down arrow and white divider. Each view is newly inflated on every call
 * instead of recycling convertView.
 */
package com.meldara.casewatch.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.meldara.casewatch.R;
import com.meldara.casewatch.model.CodeItem;

import java.util.List;

public class CodeSpinnerAdapter extends ArrayAdapter<CodeItem> {

    Activity activity;
    List<CodeItem> items;
    boolean darkTheme = false;
    public CodeSpinnerAdapter(Activity activity, int textviewid, List<CodeItem> items, boolean darkTheme) {
        super(activity, textviewid, items);
        this.activity = activity;
        this.items = items;
        this.darkTheme=darkTheme;
    }

    public View buildDropDownRow(int position, View convertView, ViewGroup parent){
        View row = activity.getLayoutInflater().inflate(R.layout.line_dropdown_new, parent, false);
        TextView title = ((TextView) row.findViewById(R.id.txt_title));
        // position comes from the spinner and indexes items, the list also handed to the
        // superclass, so its range is 0 to size minus one.
        title.setText(items.get(position).getvCode());
        return row;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return buildDropDownRow(position, convertView, parent);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = activity.getLayoutInflater().inflate(R.layout.line_spinner_season_new, parent, false);
        TextView title = ((TextView) row.findViewById(R.id.txt_title));
        // No else branch is needed to undo the styling, because the row was just inflated with
        // default colors.
        if (darkTheme) {
            title.setTextColor(activity.getResources().getColor(R.color.colorWhite));
            ((ImageView) row.findViewById(R.id.iv_down)).setImageResource(R.drawable.ic_arrow_drop_down_white);
            row .findViewById(R.id.iv_view).setBackgroundColor(activity.getResources().getColor(R.color.colorWhite));
        }
        title.setText(items.get(position).getvCode());
        return row;
    }
}
