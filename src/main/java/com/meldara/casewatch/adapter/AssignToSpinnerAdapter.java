/*
 * Spinner adapter for AssignedUser entries that shows each entry's getAssignTo text, both in the
 * closed spinner and in its drop-down list. When darkTheme is set, the closed view gets a white
 * title, a white arrow and a white divider. Drop-down rows are never recolored.
 */
package com.meldara.casewatch.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.meldara.casewatch.R;
import com.meldara.casewatch.model.AssignedUser;

import java.util.List;

public class AssignToSpinnerAdapter extends ArrayAdapter<AssignedUser> {

    Activity activity;
    List<AssignedUser> notes;
    boolean darkTheme = false;

    public AssignToSpinnerAdapter(Activity activity, int textviewid, List<AssignedUser> items, boolean darkTheme) {
        super(activity, textviewid, items);
        this.activity = activity;
        this.notes = items;
        this.darkTheme=darkTheme;
    }

    /**
     * A fresh row is inflated on every call and convertView is ignored, so no recycled view is
     * reused.
     */
    public View buildDropDownRow(int position, View convertView, ViewGroup parent){
        View row = activity.getLayoutInflater().inflate(R.layout.line_dropdown_new, parent, false);
        TextView title = ((TextView) row.findViewById(R.id.txt_title));
        // position indexes notes, the same list passed to the ArrayAdapter constructor, so it
        // stays within the superclass count.
        title.setText(notes.get(position).getAssignTo());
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
        // The white styling is only applied, never reset. That holds because each row here is
        // newly inflated with default colors.
        if (darkTheme) {
            title.setTextColor(activity.getResources().getColor(R.color.colorWhite));
            ((ImageView) row.findViewById(R.id.iv_down)).setImageResource(R.drawable.ic_arrow_drop_down_white);
            row.findViewById(R.id.iv_view).setBackgroundColor(activity.getResources().getColor(R.color.colorWhite));
        }
        title.setText(notes.get(position).getAssignTo());
        return row;
    }
}
