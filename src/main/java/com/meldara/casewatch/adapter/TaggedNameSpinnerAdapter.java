/*
 * Spinner adapter that labels each TaggedNameItem with getvTaggedName, both in the drop-down list
 * and in the closed spinner. The darkTheme flag is set once in the constructor and only affects
 * the closed view, giving it a white title, a white arrow and a white divider. No view is
 * recycled, because every call inflates a new row.
 */
package com.meldara.casewatch.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.meldara.casewatch.R;
import com.meldara.casewatch.model.TaggedNameItem;

import java.util.List;

public class TaggedNameSpinnerAdapter extends ArrayAdapter<TaggedNameItem> {
    Activity activity;
    List<TaggedNameItem> items;
    boolean darkTheme = false;
    public TaggedNameSpinnerAdapter(Activity activity, int textviewid, List<TaggedNameItem> items, boolean darkTheme) {
        super(activity, textviewid, items);
        this.activity = activity;
        this.items = items;
        this.darkTheme=darkTheme;
    }

    public View buildDropDownRow(int position, View convertView, ViewGroup parent){
        View row = activity.getLayoutInflater().inflate(R.layout.line_dropdown_new, parent, false);
        TextView title = ((TextView) row.findViewById(R.id.txt_title));
        // position indexes items, which is also the superclass's list, so it ranges from 0 to the
        // spinner's count minus one.
        title.setText(items.get(position).getvTaggedName());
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
        // Nothing resets these colors, and nothing needs to, because the row was inflated just
        // above with its default styling.
        if (darkTheme) {
            title.setTextColor(activity.getResources().getColor(R.color.colorWhite));
            ((ImageView) row.findViewById(R.id.iv_down)).setImageResource(R.drawable.ic_arrow_drop_down_white);
            row.findViewById(R.id.iv_view).setBackgroundColor(activity.getResources().getColor(R.color.colorWhite));
        }
        title.setText(items.get(position).getvTaggedName());
        return row;
    }
}
