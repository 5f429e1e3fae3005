/*
 * Shows a given list of case details in a vertical RecyclerView through CalendarCaseAdapter; the
 * list comes from the constructor and is read once when the view is created.
 */
package com.meldara.casewatch.causelist;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.meldara.casewatch.R;
import com.meldara.casewatch.adapter.CalendarCaseAdapter;
import com.meldara.casewatch.model.CaseDetail;

import java.util.ArrayList;
import java.util.List;

public class CalendarCaseFragment extends BaseFragment {
    View rootView;
    RecyclerView recyclerView;
    CalendarCaseAdapter adapter;
    public List<CaseDetail> items = new ArrayList<>();

    public CalendarCaseFragment() {
    }

    /**
     * Keeps the caller's list by reference; a fragment recreated by the framework goes through the
     * no-argument constructor and so starts with an empty list.
     */
    public CalendarCaseFragment(List<CaseDetail> items) {
        this.items = items;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.rootView =
                inflater.inflate(R.layout.fragment_calender_case, container, false);
        this.recyclerView = this.rootView.findViewById(R.id.recyclerViewCaseList);

        // vertical list
        final LinearLayoutManager layoutManager =
                new LinearLayoutManager(this.activity, 1, false);

        this.recyclerView.setLayoutManager(layoutManager);
        // Uses the activity captured by BaseFragment.onAttach, which runs before onCreateView.
        this.adapter = new CalendarCaseAdapter(this.activity, this.items);
        this.recyclerView.setAdapter(this.adapter);
        return this.rootView;
    }
}
