/*
 * Builds the dashboard menu as a RecyclerView of row_dashboard_item tiles, each with an icon, a
 * title, an optional count and a divider. The title comes from AppUtils.getTitleForTag, using the
 * entry's count tag. Tapping a tile starts the activity class that the entry's click action names,
 * then applies the enter and exit animations.
 */
package com.meldara.casewatch.adapter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.meldara.casewatch.R;
import com.meldara.casewatch.model.MenuEntry;
import com.meldara.casewatch.util.AppUtils;

import java.util.ArrayList;

public class DashboardAdapter extends RecyclerView.Adapter<DashboardAdapter.DashboardViewHolder> {

    private ArrayList<MenuEntry> items = null;
    Activity activity;
    public DashboardAdapter(Activity activity, ArrayList<MenuEntry> items) {
        this.activity=activity;
        this.items = items;
    }
    /**
     * The whole row is the click target, and the holder acts as its own listener.
     */
    public class DashboardViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView iconView;
        TextView titleView;
        TextView countView;
        View dividerView;

        public DashboardViewHolder(View view) {
            super(view);
            view.setOnClickListener(this);
            iconView = ((ImageView) view.findViewById(R.id.iv_option));
            titleView= (TextView) view.findViewById(R.id.tv_option);
            countView = (TextView)view.findViewById(R.id.tv_count_option);
            dividerView = view.findViewById(R.id.group_divider_end);
        }

        @Override
        public void onClick(View v) {
           // getLayoutPosition picks the entry under the tap. overridePendingTransition must
           // follow startActivity so that these animations replace the default transition.
           activity.startActivity(new Intent(activity,items.get(getLayoutPosition()).getClickAction()));
            activity.overridePendingTransition(R.anim.anim_enter, R.anim.anim_exit);
        }

    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(final DashboardViewHolder dashboardViewHolder, int position) {
        final MenuEntry item = items.get(position);
        final String title= AppUtils.getTitleForTag(item.getTextCountTag());

        dashboardViewHolder.titleView.setText(title);
        int drawableIcon = item.getDrawableIcon();
        dashboardViewHolder.iconView.setImageResource(drawableIcon);


        // The count is hidden first so a recycled tile never shows a previous entry's count; it is
        // shown only when the new count is non-empty.
        dashboardViewHolder.countView.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(item.getTextCount())) {
            dashboardViewHolder.countView.setText(item.getTextCount());
            dashboardViewHolder.countView.setVisibility(View.VISIBLE);
        }
        // The divider shows on even positions only: positions 0, 2 and 4 get it, while 1 and 3 do
        // not.
        dashboardViewHolder.dividerView.setVisibility(position % 2 == 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public DashboardViewHolder onCreateViewHolder(ViewGroup pa, int pos) {
        View view = LayoutInflater.from(pa.getContext()).inflate(R.layout.row_dashboard_item, pa, false);
        return new DashboardViewHolder(view);
    }
}
