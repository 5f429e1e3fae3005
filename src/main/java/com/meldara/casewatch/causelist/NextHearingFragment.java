/*
 * Lists a case's hearing entries and lets the user ask the server for an alert on that case. The
 * view shows the constructor's list through CalendarCaseAdapter; tapping the alert card creates a
 * progress dialog and passes it to requestAlert, whose callbacks dismiss it and report the
 * server's answer in a toast. The case id is held from construction and read at tap time.
 */
package com.meldara.casewatch.causelist;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.meldara.casewatch.R;
import com.meldara.casewatch.adapter.CalendarCaseAdapter;
import com.meldara.casewatch.api.ApiRequests;
import com.meldara.casewatch.api.ResponseParser;
import com.meldara.casewatch.model.ApiResponse;
import com.meldara.casewatch.model.CaseDetail;
import com.meldara.casewatch.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class NextHearingFragment extends BaseFragment {
    View rootView;
    RecyclerView recyclerView;
    List<CaseDetail> orderNotes = new ArrayList<>();
    String caseId;
    CardView setAlertCard;

    public NextHearingFragment() {
    }

    /**
     * Both values are kept as given; caseId stays null when the no-argument constructor is used,
     * and that null is what the alert request then receives.
     */
    public NextHearingFragment(List<CaseDetail> orderNotes, String caseId) {
        this.orderNotes = orderNotes;
        this.caseId = caseId;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.rootView =
                inflater.inflate(R.layout.fragment_next_hearing, container, false);
        this.recyclerView = this.rootView.findViewById(R.id.recyclerViewOrderNotes);
        this.setAlertCard = rootView.findViewById(R.id.tv_set_alert);
        // vertical list
        final LinearLayoutManager layoutManager =
                new LinearLayoutManager(this.activity, 1, false);

        this.recyclerView.setLayoutManager(layoutManager);
        // The adapter is local and the list is not changed afterwards, so the rows are fixed for
        // the life of this view.
        CalendarCaseAdapter adapter = new CalendarCaseAdapter(this.activity, this.orderNotes);
        this.recyclerView.setAdapter(adapter);
        this.setAlertCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new non-cancelable dialog on each tap blocks further taps until a callback
                // dismisses it. Without a network no request is sent, so it is not shown.
                ProgressDialog progressAlert = new ProgressDialog(NextHearingFragment.this.activity);
                progressAlert.setMessage(AppUtils.getLabel("Index-1394"));
                progressAlert.setCancelable(false);
                if (ApiRequests.isNetworkAvailable(NextHearingFragment.this.activity)) {
                    progressAlert.show();
                }
                requestAlert(caseId, progressAlert);
            }
        });
        return this.rootView;
    }

    /**
     * Sends the alert request for caseId and takes charge of the dialog passed in: either callback
     * dismisses it if it is showing, so a dialog never shown is left alone.
     */
    private void requestAlert(String caseId, final ProgressDialog progressDialog) {
        ApiRequests.sendCalendarCaseAlert(R.string.internet_connection_error_text,
                this.activity, caseId, new com.loopj.android.http.JsonHttpResponseHandler() {
                    // Adds nothing to the base start handling; the tap handler has already shown
                    // the dialog.
                    @Override
                    public void onStart() {
                        super.onStart();
                    }

                    // A transport failure only logs and closes the dialog; the user gets no toast
                    // on this path.
                    public void onFailure(int s1, cz.msebera.android.httpclient.Header[] headers1, String string, Throwable throwable) {
                        super.onFailure(s1, headers1, string, throwable);
                        System.out.println("jsonresponseOrder:" + throwable);
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                    }

                    public void onSuccess(int statusCode, cz.msebera.android.httpclient.Header[] headers, JSONObject response) {
                        super.onSuccess(statusCode, headers, response);

                        System.out.println("jsonresponseChangePassword:" + response);
                        ApiResponse statusResponse = ResponseParser.parseApiResponse(response);
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }

                        // The status is mapped through ResponseParser.toSortOrder: 0 shows the
                        // response data as the message, 1 shows the server's message, and any
                        // other value shows nothing.
                        int statusCode2 = ResponseParser.toSortOrder(statusResponse.getStatus());
                        switch (statusCode2) {
                            case 0:
                                Toast.makeText(NextHearingFragment.this.activity,
                                        statusResponse.getData(), Toast.LENGTH_LONG).show();
                                break;
                            case 1:
                                Toast.makeText(NextHearingFragment.this.activity,
                                        statusResponse.getMessage(), Toast.LENGTH_LONG).show();
                                break;

                        }

                    }

                });
    }
}
