/*
 * Shows saved cause-list entries in an ExpandableListView, grouped by date and court flag. Each
 * CourtDateFlag group finds its children through a string key made by joining the group's date and
 * flag, so groups and childrenMap must stay in step: every group needs a list stored under its
 * key. removeChild keeps them in step by dropping a group once its list is empty. Child rows show
 * the entry's fields plus its save time. Their view-more and delete taps, like the group's delete
 * icon, go to the CaseRowListener together with the positions involved. Both collections are the
 * caller's instances and are mutated in place.
 */
package com.meldara.casewatch.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meldara.casewatch.R;
import com.meldara.casewatch.callback.CaseRowListener;
import com.meldara.casewatch.model.CauseListItem;
import com.meldara.casewatch.model.CourtDateFlag;
import com.meldara.casewatch.util.AppUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

public class CauseListExpandableAdapter extends BaseExpandableListAdapter {

    Activity activity;
    /**
     * List order defines group positions, so removing one group shifts every later group down by
     * one position.
     */
    ArrayList<CourtDateFlag> groups;
    /**
     * Each key is the date followed directly by the court flag, with no separator; for example,
     * date "D" and flag "3" give the key "D3".
     */
    HashMap<String, ArrayList<CauseListItem>> childrenMap;
    CaseRowListener listener;

    public CauseListExpandableAdapter(Activity activity, ArrayList<CourtDateFlag> groups,
                                      HashMap<String, ArrayList<CauseListItem>> children, CaseRowListener listener) {
        this.activity = activity;
        this.groups = groups;
        this.childrenMap = children;
        this.listener=listener;
    }

    /**
     * Renders a millisecond timestamp as day, short month name, year and 12-hour time with an
     * AM/PM marker, using the default locale and time zone. ms must not be null, because it is
     * unboxed for setTimeInMillis.
     */
    public  String formatTime(Long ms){
        SimpleDateFormat readFormat = new SimpleDateFormat("dd MMM yyyy hh:mm aa");
        Calendar calendar= Calendar.getInstance();
        calendar.setTimeInMillis(ms);

        return readFormat.format(calendar.getTime());
    }

    /**
     * Removes one child, and when its list becomes empty also removes the map entry and the group,
     * so no group is left without children. The key is rebuilt from the child's own date and court
     * flag and must equal the key of the group at groupPosition; childPosition indexes that
     * group's list. Below Android N (API 24) nothing is removed, but the list is still refreshed.
     */
    public void removeChild(CauseListItem child, int groupPosition , int childPosition){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            String key= child.getCauselistDate() + child.getCourtFlag();
            ArrayList<CauseListItem> itemList= childrenMap.get(key);
            if (itemList!=null && itemList.size()>0 ) {
                itemList.remove(childPosition);
                if (itemList.size()==0){
                    childrenMap.remove(key);
                    groups.remove(groupPosition);
                }
            }
        }
        notifyDataSetChanged();
    }
    /**
     * Drops only the group; its child list stays in childrenMap under the same key. Below API 24
     * the group is kept.
     */
    public void removeGroup(int groupPosition){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            groups.remove(groupPosition);
        }
        notifyDataSetChanged();
    }
    /**
     * Copies into the existing collections instead of swapping references, so the adapter keeps
     * working on the instances it was built with.
     */
    public void replaceData(ArrayList<CourtDateFlag> groups, HashMap<String, ArrayList<CauseListItem>> childrenMap ){
        this.groups.clear();
        this.childrenMap.clear();
        this.groups.addAll(groups);
        this.childrenMap.putAll(childrenMap);
        notifyDataSetChanged();
    }

    /**
     * Rebuilds the group's date-plus-flag key, fetches that list and indexes it by childPosition.
     */
    @Override
    public Object getChild(final int groupPosition, final int childPosition) {
        return childrenMap.get(groups.get(groupPosition).getDate() + groups.get(groupPosition).getCoutrtFlag()).get(childPosition);
    }

    @Override
    public long getChildId(final int groupPosition, final int childPosition) {
        // Ids are plain positions, which matches hasStableIds returning false.
        return childPosition;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {
        // A recycled row is reused as it is. Its views are looked up again on every call, and all
        // fields, visibility and listeners are reset for the new child.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) activity
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.row_date_wise_offline_cause_list, null);
        }

        TextView courtText =convertView.findViewById(R.id.tv_court);
        TextView caseNameText =convertView.findViewById(R.id.tv_case_name);
        TextView caseTypeText =convertView.findViewById(R.id.tv_case_type);
        TextView caseNoText =convertView.findViewById(R.id.tv_case_no);
        TextView caseYearText =convertView.findViewById(R.id.tv_case_year);

        TextView benchNameText =convertView.findViewById(R.id.tv_bench_name);
        TextView courtNoText =convertView.findViewById(R.id.tv_court_no);

        TextView causelistDateText=convertView.findViewById(R.id.tv_causelist_date);
        TextView saveDateText =convertView.findViewById(R.id.tv_Causelist_savedate);

        TextView judgeNameText =convertView.findViewById(R.id.tv_judge_name);
        TextView sessionTimeText =convertView.findViewById(R.id.tv_session_time);
        TextView viewMoreText =convertView.findViewById(R.id.tv_view_more);
        TextView deleteText=convertView.findViewById(R.id.tv_delete);

        LinearLayout  caseNoLayout =convertView.findViewById(R.id.lin_case_no);
        LinearLayout caseYearLayout=convertView.findViewById(R.id.lin_case_year);

        LinearLayout benchNameLayout=convertView.findViewById(R.id.lin_bench_name);
        LinearLayout courtNoLayout=convertView.findViewById(R.id.lin_court_no);
        LinearLayout causelistDateLayout=convertView.findViewById(R.id.lin_causelist_date);

        LinearLayout saveDateLayout=convertView.findViewById(R.id.lin_Causelist_savedate);
        LinearLayout judgeNameLayout=convertView.findViewById(R.id.lin_judge_name);
        LinearLayout sessionTimeLayout=convertView.findViewById(R.id.lin_session_time);

        CauseListItem item= childrenMap.get(groups.get(groupPosition).getDate() + groups.get(groupPosition).getCoutrtFlag()).get(childPosition);

        AppUtils.setText(item.getCourt(), courtText);
        AppUtils.setText(item.getCase(), caseNameText);
        // Same rule as CauseListAdapter2: a non-blank case type gives one combined "type
        // number/year" line, and the separate number and year rows get an empty value.
        if (item.getCaseType()!=null && !item.getCaseType().trim().isEmpty()){
            caseTypeText.setVisibility(View.VISIBLE);
            caseTypeText.setText(Html.fromHtml(item.getCaseType()) +  " " + item.getCaseno()+"/"+item.getCaseYear());
            AppUtils.setTextOrHide("", caseNoText,caseNoLayout);
            AppUtils.setTextOrHide("", caseYearText, caseYearLayout);
        }else{
            caseTypeText.setVisibility(View.GONE);
            AppUtils.setTextOrHide(item.getCaseno(), caseNoText,caseNoLayout);
            AppUtils.setTextOrHide(item.getCaseYear(), caseYearText, caseYearLayout);
        }
        AppUtils.setTextOrHide(item. getBenchName(), benchNameText, benchNameLayout);
        AppUtils.setTextOrHide(item.getCourtNo(), courtNoText, courtNoLayout);
        AppUtils.setTextOrHide(item.getCauselistDate(), causelistDateText,causelistDateLayout );
        // The save time comes from the item's stored milliseconds, formatted by formatTime.
        AppUtils.setTextOrHide(formatTime(item.getTimeInMillSec()), saveDateText,saveDateLayout );
        AppUtils.setTextOrHide(item.getJudgeName(), judgeNameText,judgeNameLayout);
        AppUtils.setTextOrHide(item.getSessionTime(), sessionTimeText,sessionTimeLayout );

        // Both listeners capture this bind's group and child positions and look the item up in the
        // map at tap time.
        viewMoreText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onRowSelected(
                        childrenMap.get(groups.get(groupPosition).getDate() + groups.get(groupPosition).getCoutrtFlag())
                                .get(childPosition));
            }
        });

        // Reports the item together with its group and child positions, the same pair of positions
        // that removeChild takes.
        deleteText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               listener.onRowRange(
                       childrenMap.get(groups.get(groupPosition).getDate() + groups.get(groupPosition).getCoutrtFlag())
                       .get(childPosition), groupPosition,childPosition);
            }
        });

        return convertView;
    }

    @Override
    public int getChildrenCount(final int groupPosition) {
        // Returns 0 when the lookup throws, for example when no list is stored under the group's
        // key, instead of letting the exception escape from the list layout.
        int count=0;
        try {
            count=childrenMap.get(groups.get(groupPosition).getDate()+ groups.get(groupPosition).getCoutrtFlag()).size();
        }catch (Exception e){
            e.printStackTrace();
        }
        return count;
    }

    @Override
    public Object getGroup(final int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public long getGroupId(final int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(final int groupPosition, final boolean isExpanded,
                             View convertView, ViewGroup parent) {
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) activity
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.expandable_list_group, null);
        }
        CourtDateFlag group= groups.get(groupPosition);

        TextView itemText = convertView.findViewById(R.id.listTitle);
        TextView itemSubText = convertView.findViewById(R.id.listSubTitle);
        ImageView ivDelete = convertView.findViewById(R.id.iv_delete);

        itemText.setText(group.getDate());
        // Court flags "1", "4" and "3" each map to a fixed court-category label under the date.
        if(group.getCoutrtFlag().equalsIgnoreCase("1")) {
            itemSubText.setText("SUPREME COURT/HIGH COURT");
        } else if (group.getCoutrtFlag().equalsIgnoreCase("4")) {
            itemSubText.setText("TRIBUNAL");
        } else if (group.getCoutrtFlag().equalsIgnoreCase("3")) {
            itemSubText.setText("DISTRICT COURT");
        }

        // The group's delete icon reports the group object and its current position.
        ivDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onRowAction(groups.get(groupPosition), groupPosition);
            }
        });

        return convertView;
    }

    /**
     * Ids are positions, which shift after any removal, so they cannot be stable.
     */
    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(final int arg0, final int arg1) {
        return true;
    }
}
